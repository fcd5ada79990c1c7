/*
 * Second payment stage: the parsed order reply goes to ApiClient.parsePayOrder, and
 * PayResultCallBack turns its result into an opened pay page.
 */
package com.dalterio.sdk.core;

import android.content.Context;

import com.dalterio.sdk.core.interfaces.HttpCallBack;
import com.dalterio.sdk.core.interfaces.SdkActionCallback;
import com.dalterio.sdk.core.model.bean.PayInfoBean;
import com.dalterio.sdkbase.utils.CommonUtil;

class PayUrlCallBack implements HttpCallBack {
    private final SdkActionCallback callback;
    private final PayInfoBean payInfo;
    /**
     * Used only to reach SdkManager's ApiClient, since this stage holds no SdkManager of its own.
     */
    final PayOrderCallBack orderCallBack;
    private final Context context;

    PayUrlCallBack(PayOrderCallBack orderCallBack, Context context, SdkActionCallback callback, PayInfoBean payInfo) {
        this.orderCallBack = orderCallBack;
        this.context = context;
        this.callback = callback;
        this.payInfo = payInfo;
    }

    @Override
    public void onFail(int code, String msg) {
        // Code 5014 also shows the server's message as a toast. Every failure, that one included,
        // ends in callback.onFailed with the message.
        if (code == 5014) {
            CommonUtil.showToast(context, msg);
            callback.onFailed(msg);
        } else {
            callback.onFailed(msg);
        }
    }

    @Override
    public void onSuccess(String result) {
        orderCallBack.sdkManager.apiClient.parsePayOrder(result, new PayResultCallBack(this, payInfo, context, callback));
    }
}
