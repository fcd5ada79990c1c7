/*
 * First stage of the home panel's login. A failure shows the message. On success, the response
 * goes to handleLoginResponse with a LoginPanelAccountCallback that keeps the password for the
 * last step.
 */
package com.dalterio.sdk.app.login.views;

import com.dalterio.sdk.core.interfaces.HttpCallBack;

class LoginPanelLoginCallback implements HttpCallBack {

    final LoginPanel panel;
    private final String password;

    LoginPanelLoginCallback(LoginPanel panel, String password) {
        this.panel = panel;
        this.password = password;
    }

    @Override
    public void onFail(int code, String msg) {
        panel.showToast(msg);
    }

    @Override
    public void onSuccess(String result) {
        panel.container.getHttpClient().handleLoginResponse(result, new LoginPanelAccountCallback(this, password));
    }
}
