/*
 * Reports the result of an auto-login started from AutoLoginAdapter. Success first shows the
 * account name in a success strip, then hands the same data to the game's callback; failure passes
 * only the message.
 */
package com.dalterio.sdk.core;

import android.os.Bundle;

import com.dalterio.sdk.app.login.AutoLoginSuccessDialog;
import com.dalterio.sdk.core.interfaces.ResultCallback;
import com.dalterio.sdk.core.interfaces.SdkActionCallback;

class SdkResultAdapter implements ResultCallback {
    final AutoLoginAdapter loginListener;
    private final SdkActionCallback callback;

    SdkResultAdapter(AutoLoginAdapter loginListener, SdkActionCallback callback) {
        this.loginListener = loginListener;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Bundle data) {
        // The auto-login went through: show the account in the success strip.
        AutoLoginSuccessDialog successDialog = new AutoLoginSuccessDialog(SdkManager.appContext);
        successDialog.show();
        // The name is set after show(), the same order showAutoLogin uses for its dialog.
        successDialog.setMessage(data.getString("vname"));
        callback.onSuccess(data);
    }

    @Override
    public void onFail(String msg) {
        callback.onFailed(msg);
    }
}
