/*
 * Ends the login chain that SdkManager.loginWithAccount starts through LoginHttpCallBack.
 * ApiClient.handleLogin, not this class, reports success to the caller's callback, while a failure
 * here reports the message alone and drops the code.
 */
package com.dalterio.sdk.core;

import com.dalterio.sdk.core.interfaces.HttpCallBack;
import com.dalterio.sdk.core.interfaces.ResultCallback;

/**
 * Second login stage: a parsed reply goes to handleLogin with the password and the visitor flag.
 */
class LoginResultCallBack implements HttpCallBack {
    private final ResultCallback callback;
    private final String password;
    private final Boolean visitor;
    /**
     * Held only to reach SdkManager's ApiClient.
     */
    final LoginHttpCallBack loginCallBack;

    LoginResultCallBack(LoginHttpCallBack loginCallBack, String password, Boolean visitor, ResultCallback callback) {
        this.loginCallBack = loginCallBack;
        this.password = password;
        this.visitor = visitor;
        this.callback = callback;
    }

    @Override
    public void onFail(int code, String msg) {
        callback.onFail(msg);
    }

    @Override
    public void onSuccess(String result) {
        loginCallBack.sdkManager.apiClient.handleLogin(result, password, visitor, callback);
    }
}
