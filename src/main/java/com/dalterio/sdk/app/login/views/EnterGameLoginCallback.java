/*
 * First stage of the enter-game login. A failure re-enables the enter button and shows the
 * message. On success, the raw response goes to handleLoginResponse with an
 * EnterGameAccountCallback that carries the same password and visitor flag.
 */
package com.dalterio.sdk.app.login.views;

import com.dalterio.sdk.core.interfaces.HttpCallBack;

class EnterGameLoginCallback implements HttpCallBack {

    final EnterGameClickListener click;
    private final String password;
    private final boolean visitor;

    EnterGameLoginCallback(EnterGameClickListener click, String password, boolean visitor) {
        this.click = click;
        this.password = password;
        this.visitor = visitor;
    }

    @Override
    public void onFail(int code, String msg) {
        click.panel.enterGameButton.setEnabled(true);
        click.panel.showToast(msg);
    }

    @Override
    public void onSuccess(String result) {
        click.panel.container.getHttpClient().handleLoginResponse(result, new EnterGameAccountCallback(this, password, visitor));
    }
}
