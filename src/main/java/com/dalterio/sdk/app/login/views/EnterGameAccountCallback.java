package com.dalterio.sdk.app.login.views;

import com.dalterio.sdk.core.interfaces.HttpCallBack;

/**
 * Final stage of a switch-account login. A failure here (e.g. a refused password) shows the
 * message and enables the enter button again.
 */
class EnterGameAccountCallback implements HttpCallBack {

    final EnterGameLoginCallback loginCallback;
    private final String password;
    private final boolean existing;

    EnterGameAccountCallback(EnterGameLoginCallback loginCallback, String password, boolean existing) {
        this.loginCallback = loginCallback;
        this.password = password;
        this.existing = existing;
    }

    @Override
    public void onFail(int i, String s) {
        loginCallback.click.panel.enterGameButton.setEnabled(true);
        loginCallback.click.panel.showToast(s);
    }

    @Override
    public void onSuccess(String s) {
        loginCallback.click.panel.container.getHttpClient().completeLogin(s, password, existing, loginCallback.click.panel.container.getResultCallback());
    }
}
