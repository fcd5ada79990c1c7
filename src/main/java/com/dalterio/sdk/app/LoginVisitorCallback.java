package com.dalterio.sdk.app;

import android.content.Context;
import android.os.Bundle;

import com.dalterio.sdk.core.interfaces.SdkActionCallback;
import com.dalterio.sdk.core.model.CommonDataConfig;

/**
 * Wraps a login callback. It marks the session logged in, shows visitors the visitor tips and
 * everyone else to the float, and then notifies the caller.
 */
class LoginVisitorCallback implements SdkActionCallback {

    final SJoySdkCore core;
    private final SdkActionCallback callback;
    private final Context context;

    LoginVisitorCallback(SJoySdkCore core, Context context, SdkActionCallback callback) {
        this.core = core;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onCancel(String message) {
        callback.onCancel(message);
        core.showFloat(context);
    }

    @Override
    public void onFailed(String message) {
        callback.onFailed(message);
    }

    @Override
    public void onSuccess(Bundle bundle) {
        // This is set before the caller's onSuccess runs, so the caller already sees a logged-in
        // state.
        SJoySdkCore.loggedIn = true;
        boolean isVisitor = CommonDataConfig.getUserIsVisitor(context);
        if (isVisitor) {
            core.sdk.showVisitorTips(context);
        } else {
            core.showFloat(context);
        }
        callback.onSuccess(bundle);
    }
}
