/*
 * First stage of payment: SdkManager.userPay sends the order request with this callback.
 * ApiClient.parseResponse parses a successful reply into PayUrlCallBack, which in turn leads to
 * PayResultCallBack and the pay page. The later stages reach SdkManager through this object's
 * sdkManager field.
 */
package com.dalterio.sdk.core;

import android.content.Context;

import com.dalterio.sdk.core.interfaces.HttpCallBack;
import com.dalterio.sdk.core.interfaces.SdkActionCallback;
import com.dalterio.sdk.core.model.bean.PayInfoBean;

class PayOrderCallBack implements HttpCallBack {
    private final SdkActionCallback callback;
    private final PayInfoBean payInfo;
    final SdkManager sdkManager;
    private final Context context;

    PayOrderCallBack(SdkManager sdkManager, SdkActionCallback callback, Context context, PayInfoBean payInfo) {
        this.sdkManager = sdkManager;
        this.callback = callback;
        this.context = context;
        this.payInfo = payInfo;
    }

    @Override
    public void onFail(int code, String msg) {
        callback.onFailed(msg);
    }

    @Override
    public void onSuccess(String result) {
        sdkManager.apiClient.parseResponse(result, new PayUrlCallBack(this, context, callback, payInfo));
    }
}
