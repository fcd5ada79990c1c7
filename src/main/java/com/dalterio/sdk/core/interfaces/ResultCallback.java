/*
 * Callback for a parsed step: a Bundle on success, and only a message on failure.
 */
package com.dalterio.sdk.core.interfaces;

import android.os.Bundle;

/**
 * Result of an SDK step: data on success, a message on failure.
 */
public interface ResultCallback {

    void onSuccess(Bundle data);

    void onFail(String msg);
}
