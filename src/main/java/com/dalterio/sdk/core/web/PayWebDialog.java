/*
 * Shows the pay page and sends its single outcome to the game's callback. PayJsInterface answers
 * for the page; cancel answers when the user closes the dialog directly.
 */
package com.dalterio.sdk.core.web;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

import com.dalterio.sdk.core.interfaces.SdkActionCallback;
import com.dalterio.sdk.core.web.common.SdkWebJsInterface;
import com.dalterio.sdkbase.utils.CommonUtil;

/**
 * 支付网页弹窗：页面的支付结果(成功、失败、取消、查询订单)通过PayJsInterface交给游戏的回调。
 */
public class PayWebDialog extends SdkWebDialog {

    final SdkActionCallback callback;
    final String orderNo;

    public PayWebDialog(Context context, String url, SdkActionCallback callback, String orderNo) {
        super(context, url);
        this.callback = callback;
        this.orderNo = orderNo;
    }

    /**
     * 返回键或点击外部关闭：与页面的关闭一样回调取消；页面已回答(弹窗已关闭)时不再回调。
     */
    @Override
    public void cancel() {
        // The isShowing check keeps a payment from being answered twice, e.g. a back press
        // arriving after the page has already dismissed the dialog.
        if (isShowing()) {
            super.cancel();
            callback.onCancel(CommonUtil.getStringByName("sjoy_pay_tips_cancel", getContext()));
        }
    }

    @Override
    SdkWebJsInterface createJsInterface(Activity activity, WebView view) {
        return new PayJsInterface(this, activity, view);
    }
}
