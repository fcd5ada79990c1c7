package com.dalterio.sdk.app.login.views;

import com.dalterio.sdk.core.interfaces.HttpCallBack;

/**
 * First login stage. On success the raw response and the password go to the container's client. On
 * failure the server message is shown.
 */
class LoginPanelLoginCallback implements HttpCallBack {

    final LoginPanel panel;
    private final String password;

    LoginPanelLoginCallback(LoginPanel panel, String password) {
        this.panel = panel;
        this.password = password;
    }

    @Override
    public void onFail(int i, String s) {
        panel.showToast(s);
    }

    @Override
    public void onSuccess(String s) {
        panel.container.getHttpClient().handleLoginResponse(s, new LoginPanelAccountCallback(this, password));
    }
}
