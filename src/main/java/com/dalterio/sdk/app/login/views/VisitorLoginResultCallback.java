package com.dalterio.sdk.app.login.views;

import com.dalterio.sdk.core.interfaces.HttpCallBack;

/**
 * Completes a fetched visitor login. No local password is known on this path, so an empty string
 * is passed.
 */
class VisitorLoginResultCallback implements HttpCallBack {

    final VisitorLoginFetchCallback fetch;

    VisitorLoginResultCallback(VisitorLoginFetchCallback fetch) {
        this.fetch = fetch;
    }

    @Override
    public void onFail(int i, String s) {
        fetch.click.panel.showToast(s);
    }

    @Override
    public void onSuccess(String s) {
        fetch.click.panel.container.getHttpClient().completeLogin(s, "", true, fetch.click.panel.container.getResultCallback());
    }
}
