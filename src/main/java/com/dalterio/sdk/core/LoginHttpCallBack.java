/*
 * First stage of the account login. ApiClient.parseResponse parses the raw reply of the login
 * request, and a LoginResultCallBack carrying the password and visitor flag receives the outcome.
 * Failures at this stage go straight to the callback with the message only.
 */
package com.dalterio.sdk.core;

import com.dalterio.sdk.core.interfaces.HttpCallBack;
import com.dalterio.sdk.core.interfaces.ResultCallback;

class LoginHttpCallBack implements HttpCallBack {
    private final ResultCallback callback;
    private final String password;
    private final Boolean visitor;
    final SdkManager sdkManager;

    LoginHttpCallBack(SdkManager sdkManager, ResultCallback callback, String password, Boolean visitor) {
        this.sdkManager = sdkManager;
        this.callback = callback;
        this.password = password;
        this.visitor = visitor;
    }

    @Override
    public void onFail(int code, String msg) {
        callback.onFail(msg);
    }

    @Override
    public void onSuccess(String result) {
        sdkManager.apiClient.parseResponse(result, new LoginResultCallBack(this, password, visitor, callback));
    }
}
