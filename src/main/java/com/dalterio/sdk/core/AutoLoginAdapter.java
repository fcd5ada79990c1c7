/*
 * Bridges the auto-login dialog to SdkManager. When the dialog reports its end, it logs in with
 * the saved account and password. When the user taps switch, it opens the full login dialog
 * instead. Both paths report to the game's callback.
 */
package com.dalterio.sdk.core;

import com.dalterio.sdk.app.login.AutoLoginDialog;
import com.dalterio.sdk.core.interfaces.SdkActionCallback;

class AutoLoginAdapter implements AutoLoginDialog.AutoLoginListener {
    final SdkManager sdkManager;
    private final String password;
    private final SdkActionCallback callback;
    private final String account;
    private final boolean isVisitor;

    AutoLoginAdapter(SdkManager sdkManager, SdkActionCallback callback, String account, String password, boolean isVisitor) {
        this.sdkManager = sdkManager;
        this.callback = callback;
        this.account = account;
        this.password = password;
        this.isVisitor = isVisitor;
    }

    @Override
    public void autoEnd() {
        // The reply goes through SdkResultAdapter, which shows the account strip before passing
        // success on.
        sdkManager.loginWithAccount(account, password, isVisitor, new SdkResultAdapter(this, callback));
    }

    @Override
    public void clickSwitch() {
        sdkManager.showLoginDialog(sdkManager.appContext, callback);
    }
}
