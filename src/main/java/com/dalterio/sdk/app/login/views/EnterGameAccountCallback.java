package com.dalterio.sdk.app.login.views;

import com.dalterio.sdk.core.interfaces.HttpCallBack;

/**
 * Final stage of a switch-account login. A failure here (e.g. a refused password) shows the
 * message and enables the enter button again.
 */
class EnterGameAccountCallback implements HttpCallBack {

    final EnterGameLoginCallback loginCallback;
    private final String password;
    private final boolean visitor;

    EnterGameAccountCallback(EnterGameLoginCallback loginCallback, String password, boolean visitor) {
        this.loginCallback = loginCallback;
        this.password = password;
        this.visitor = visitor;
    }

    @Override
    public void onFail(int code, String msg) {
        loginCallback.click.panel.enterGameButton.setEnabled(true);
        loginCallback.click.panel.showToast(msg);
    }

    @Override
    public void onSuccess(String result) {
        loginCallback.click.panel.container.getHttpClient().completeLogin(result, password, visitor, loginCallback.click.panel.container.getResultCallback());
    }
}
