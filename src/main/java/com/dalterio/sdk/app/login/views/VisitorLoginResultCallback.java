/*
 * Last stage of a fetched-visitor login. Failures show their message on the home panel. On
 * success, completeLogin is called with an empty password and the visitor flag set to true, and
 * the outcome goes to the container's result callback.
 */
package com.dalterio.sdk.app.login.views;

import com.dalterio.sdk.core.interfaces.HttpCallBack;

class VisitorLoginResultCallback implements HttpCallBack {

    final VisitorLoginFetchCallback fetch;

    VisitorLoginResultCallback(VisitorLoginFetchCallback fetch) {
        this.fetch = fetch;
    }

    @Override
    public void onFail(int code, String msg) {
        fetch.click.panel.showToast(msg);
    }

    @Override
    public void onSuccess(String result) {
        fetch.click.panel.container.getHttpClient().completeLogin(result, "", true, fetch.click.panel.container.getResultCallback());
    }
}
