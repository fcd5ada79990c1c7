package com.dalterio.sdk.app.login.views;

import com.dalterio.sdk.core.interfaces.HttpCallBack;

/**
 * Final login stage. It completes the login with the kept password and passes true as the flag
 * that EnterGameClickListener fills from visitor matching.
 */
class LoginPanelAccountCallback implements HttpCallBack {

    final LoginPanelLoginCallback loginCallback;
    private final String password;

    LoginPanelAccountCallback(LoginPanelLoginCallback loginCallback, String password) {
        this.loginCallback = loginCallback;
        this.password = password;
    }

    @Override
    public void onFail(int i, String s) {
        loginCallback.panel.showToast(s);
    }

    @Override
    public void onSuccess(String s) {
        loginCallback.panel.container.getHttpClient().completeLogin(s, password, true, loginCallback.panel.container.getResultCallback());
    }
}
