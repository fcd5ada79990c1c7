package com.dalterio.sdk.app.login.views;

import com.dalterio.sdk.core.interfaces.HttpCallBack;

/**
 * Receives a newly fetched visitor account. Fetch failures are silent, so the user gets no
 * message.
 */
class VisitorLoginFetchCallback implements HttpCallBack {

    final VisitorLoginClickListener click;

    VisitorLoginFetchCallback(VisitorLoginClickListener click) {
        this.click = click;
    }

    @Override
    public void onFail(int i, String s) {
    }

    @Override
    public void onSuccess(String s) {
        click.panel.container.getHttpClient().handleLoginResponse(s, new VisitorLoginResultCallback(this));
    }
}
