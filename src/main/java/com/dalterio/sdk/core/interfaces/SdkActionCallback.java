/*
 * Three-way result back to the game: a data Bundle on success, and a message on failure or cancel.
 */
package com.dalterio.sdk.core.interfaces;

import android.os.Bundle;

/**
 * Result of a user action (login, switch, pay, exit) handed back to the game.
 */
public interface SdkActionCallback {

    void onSuccess(Bundle data);

    void onFailed(String msg);

    void onCancel(String msg);
}
