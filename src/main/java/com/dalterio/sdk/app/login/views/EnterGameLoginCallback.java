package com.dalterio.sdk.app.login.views;

import com.dalterio.sdk.core.interfaces.HttpCallBack;

/**
 * First stage of a switch-account login. On failure it re-enables the enter button and shows the
 * message. On success it forwards the password and the visitor-match flag.
 */
class EnterGameLoginCallback implements HttpCallBack {

    final EnterGameClickListener click;
    private final String password;
    private final boolean existing;

    EnterGameLoginCallback(EnterGameClickListener click, String password, boolean existing) {
        this.click = click;
        this.password = password;
        this.existing = existing;
    }

    @Override
    public void onFail(int i, String s) {
        click.panel.enterGameButton.setEnabled(true);
        click.panel.showToast(s);
    }

    @Override
    public void onSuccess(String s) {
        click.panel.container.getHttpClient().handleLoginResponse(s, new EnterGameAccountCallback(this, password, existing));
    }
}
