/*
 * Lets the pay page end a payment. Each result method runs the base handling first; payDismiss
 * then closes the dialog and reports to the callback held by PayWebDialog. Codes other than 1, 0
 * and 2 only close the dialog.
 */
package com.dalterio.sdk.core.web;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.dalterio.sdk.core.web.common.SdkWebJsInterface;
import com.dalterio.sdkbase.utils.CommonUtil;

/**
 * 支付页面的JS接口：关闭弹窗并把结果交给游戏。
 * payDismiss: 1 支付成功，0 支付失败，2 取消支付，3 交给支付应用(结果由SdkPayActionActivity回调)。
 */
class PayJsInterface extends SdkWebJsInterface {
    final PayWebDialog dialog;

    PayJsInterface(PayWebDialog dialog, Activity jsContext, WebView jsView) {
        super(jsContext, jsView);
        this.dialog = dialog;
    }

    @Override
    @JavascriptInterface
    public void payClose() {
        super.payClose();
        payDismiss(2);
    }

    @Override
    @JavascriptInterface
    public void paySuccess() {
        super.paySuccess();
        payDismiss(1);
    }

    @Override
    @JavascriptInterface
    public void payFail() {
        super.payFail();
        payDismiss(0);
    }

    @Override
    public void payDismiss(final int result) {
        super.payDismiss(result);
        // JavaScript interface methods are called on a WebView background thread, so closing the
        // dialog and calling back are moved to the UI thread.
        jsContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Uses dismiss rather than cancel, so PayWebDialog.cancel cannot add a second
                // cancel answer on top of this one.
                dialog.dismiss();
                if (result == 1) {
                    Bundle bundle = new Bundle();
                    // The success bundle carries the order number given to PayWebDialog under the
                    // key "no".
                    bundle.putString("no", dialog.orderNo);
                    dialog.callback.onSuccess(bundle);
                } else if (result == 0) {
                    dialog.callback.onFailed(CommonUtil.getStringByName("sjoy_tips_pay_failed", jsContext));
                } else if (result == 2) {
                    dialog.callback.onCancel(CommonUtil.getStringByName("sjoy_pay_tips_cancel", jsContext));
                }
            }
        });
    }
}
