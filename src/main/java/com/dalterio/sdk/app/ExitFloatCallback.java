/*
 * Wraps the game's exit callback so that the SDK float comes back when the player stays in the
 * game and the login state is cleared when they leave; every outcome is then passed on unchanged
 * to the wrapped callback.
 */
package com.dalterio.sdk.app;

import android.content.Context;
import android.os.Bundle;

import com.dalterio.sdk.core.interfaces.SdkActionCallback;
import com.dalterio.sdk.core.model.CommonDataConfig;

/**
 * On cancel or failure the float is shown before forwarding. Only success ends the session.
 */
class ExitFloatCallback implements SdkActionCallback {
    /**
     * Package-visible; also the source of the context used for the token, which can differ from
     * the context given to showFloat.
     */
    final SJoySdkCore core;
    private final SdkActionCallback callback;
    private final Context context;

    ExitFloatCallback(SJoySdkCore core, SdkActionCallback callback, Context context) {
        this.core = core;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onCancel(String msg) {
        // Shown before forwarding, so the float is already back when the game's onCancel runs.
        core.showFloat(context);
        callback.onCancel(msg);
    }

    @Override
    public void onFailed(String msg) {
        core.showFloat(context);
        callback.onFailed(msg);
    }

    @Override
    public void onSuccess(Bundle bundle) {
        // Clears the login flag and overwrites the stored token with an empty string. The float is
        // not re-shown here.
        SJoySdkCore.loggedIn = false;
        CommonDataConfig.setUserToken(core.context, "");
        callback.onSuccess(bundle);
    }
}
