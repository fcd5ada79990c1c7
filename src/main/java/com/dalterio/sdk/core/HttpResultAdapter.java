/*
 * Adapts the init request's HTTP callback to a ResultCallback. Success forwards an empty Bundle
 * and drops the reply text; failure forwards only the message and drops the code.
 */
package com.dalterio.sdk.core;

import android.os.Bundle;

import com.dalterio.sdk.core.interfaces.HttpCallBack;
import com.dalterio.sdk.core.interfaces.ResultCallback;

class HttpResultAdapter implements HttpCallBack {
    private final ResultCallback resultCallback;
    final SdkManager sdkManager;

    HttpResultAdapter(SdkManager sdkManager, ResultCallback result) {
        this.sdkManager = sdkManager;
        this.resultCallback = result;
    }

    @Override
    public void onSuccess(String result) {
        resultCallback.onSuccess(new Bundle());
    }

    @Override
    public void onFail(int code, String msg) {
        resultCallback.onFail(msg);
    }
}
