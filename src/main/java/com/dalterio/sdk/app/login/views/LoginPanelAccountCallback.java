/*
 * Second stage of a visitor login from the home panel. A failure shows its message. On success,
 * the response and the kept password go to completeLogin with the visitor flag set to true, along
 * with the container's result callback.
 */
package com.dalterio.sdk.app.login.views;

import com.dalterio.sdk.core.interfaces.HttpCallBack;

class LoginPanelAccountCallback implements HttpCallBack {

    final LoginPanelLoginCallback loginCallback;
    private final String password;

    LoginPanelAccountCallback(LoginPanelLoginCallback loginCallback, String password) {
        this.loginCallback = loginCallback;
        this.password = password;
    }

    @Override
    public void onFail(int code, String msg) {
        loginCallback.panel.showToast(msg);
    }

    @Override
    public void onSuccess(String result) {
        loginCallback.panel.container.getHttpClient().completeLogin(result, password, true, loginCallback.panel.container.getResultCallback());
    }
}
