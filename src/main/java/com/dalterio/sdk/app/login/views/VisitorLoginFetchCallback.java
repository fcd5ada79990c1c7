/*
 * Success sends the fetched account response through the container's handleLoginResponse to a
 * VisitorLoginResultCallback, which keeps this callback in order to reach the home panel.
 */
package com.dalterio.sdk.app.login.views;

import com.dalterio.sdk.core.interfaces.HttpCallBack;

/**
 * Receives a newly fetched visitor account. A fetch failure shows its message.
 */
class VisitorLoginFetchCallback implements HttpCallBack {

    final VisitorLoginClickListener click;

    VisitorLoginFetchCallback(VisitorLoginClickListener click) {
        this.click = click;
    }

    @Override
    public void onFail(int code, String msg) {
        click.panel.showToast(msg);
    }

    @Override
    public void onSuccess(String result) {
        click.panel.container.getHttpClient().handleLoginResponse(result, new VisitorLoginResultCallback(this));
    }
}
