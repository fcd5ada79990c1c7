/*
 * Wraps a ResultCallback so that success first empties the stored user token and sets loggedIn to
 * false, then forwards the bundle; failure is forwarded unchanged.
 */
package com.dalterio.sdk.app;

import android.os.Bundle;

import com.dalterio.sdk.core.interfaces.ResultCallback;
import com.dalterio.sdk.core.model.CommonDataConfig;

class TokenClearingCallback implements ResultCallback {
    final SJoySdkCore core;
    private final ResultCallback callback;

    TokenClearingCallback(SJoySdkCore core, ResultCallback callback) {
        this.core = core;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Bundle bundle) {
        // Uses core.context, which init sets; the token is cleared before the wrapped callback
        // runs, so that callback already sees the logged-out state.
        CommonDataConfig.setUserToken(core.context, "");
        SJoySdkCore.loggedIn = false;
        callback.onSuccess(bundle);
    }

    @Override
    public void onFail(String msg) {
        callback.onFail(msg);
    }

}
