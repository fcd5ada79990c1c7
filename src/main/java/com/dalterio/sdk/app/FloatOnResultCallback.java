/*
 * Wraps an SdkActionCallback so that, after the wrapped callback hears of a cancel, failure or
 * success, core.showFloat is called with the stored context. In all three outcomes the caller is
 * notified first and the float is shown second.
 */
package com.dalterio.sdk.app;

import android.content.Context;
import android.os.Bundle;

import com.dalterio.sdk.core.interfaces.SdkActionCallback;

class FloatOnResultCallback implements SdkActionCallback {

    final SJoySdkCore core;
    private final SdkActionCallback callback;
    private final Context context;

    FloatOnResultCallback(SJoySdkCore core, SdkActionCallback callback, Context context) {
        this.core = core;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onCancel(String message) {
        callback.onCancel(message);
        core.showFloat(context);
    }

    @Override
    public void onFailed(String message) {
        callback.onFailed(message);
        core.showFloat(context);
    }

    @Override
    public void onSuccess(Bundle bundle) {
        callback.onSuccess(bundle);
        core.showFloat(context);
    }
}
