/*
 * Final payment stage: turns the parsed order data into the pay page. It fills a copy of the pay
 * info with the order number and extension and opens the page through SdkManager.openPayWeb. It
 * then records the payment start for statistics.
 */
package com.dalterio.sdk.core;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalterio.sdk.core.http.ReqUrls;
import com.dalterio.sdk.core.interfaces.ResultCallback;
import com.dalterio.sdk.core.interfaces.SdkActionCallback;
import com.dalterio.sdk.core.model.bean.PayInfoBean;
import com.dalterio.sdk.core.utils.PaymentStatistics;
import com.dalterio.sdkbase.utils.CommonUtil;

class PayResultCallBack implements ResultCallback {
    private final SdkActionCallback callback;
    private final PayInfoBean payInfo;
    final PayUrlCallBack urlCallBack;
    private final Context context;

    PayResultCallBack(PayUrlCallBack urlCallBack, PayInfoBean payInfo, Context context, SdkActionCallback callback) {
        this.urlCallBack = urlCallBack;
        this.payInfo = payInfo;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Bundle data) {
        // The order fields are set on this new bean, so the caller's payInfo does not receive
        // them.
        PayInfoBean requestPayInfo = new PayInfoBean();
        PayInfoBean.copyToAFromB(requestPayInfo, payInfo);
        // 获取返回数据
        String orderNo = data.getString("no");
        String orderExt = data.getString("ext");
        // A missing or empty url in the reply falls back to the fixed page in
        // ReqUrls.API_PAY_PAGE.
        String payUrl = TextUtils.isEmpty(data.getString("url")) ? ReqUrls.API_PAY_PAGE : data.getString("url");
        // 打开h5
        requestPayInfo.setOrder_no_m(orderNo);
        requestPayInfo.setOrder_ext_m(orderExt);
        urlCallBack.orderCallBack.sdkManager.openPayWeb(context, payUrl, requestPayInfo, callback);
        // The page is already open, so a bad money value only affects the statistics. Money "6.00"
        // records 6.0, while a non-numeric or null value throws; the exception is caught and a
        // toast is shown.
        try {
            PaymentStatistics.onPayStart(orderNo, Float.parseFloat(payInfo.getMoney()));
        } catch (Exception e) {
            e.printStackTrace();
            CommonUtil.showToast(context, "热云开始支付统计出问题");
        }
    }

    @Override
    public void onFail(String msg) {
        callback.onFailed(msg);
    }
}
