/*
 * Builds a fixed demo order and sends it to the SDK core's payment call along with a PayCallback.
 */
package com.dalterio.sdk.app;

import com.dalterio.sdk.core.model.bean.PayInfoBean;

class PayRunnable implements Runnable {
    final PayClickListener owner;

    PayRunnable(PayClickListener payclickListener) {
        owner = payclickListener;
    }

    @Override
    public void run() {
        PayInfoBean payInfoBean = new PayInfoBean();
        // The amount is passed as a string: 0.1 + "" gives "0.1", which SJoySdkCore later parses
        // back into a float for the payment statistics.
        payInfoBean.setMoney(0.1 + "");
        // The order number ends with the current millisecond time, so a clock value of 12345 gives
        // s_oder_12345.
        payInfoBean.setOrder_no("s_oder_" + System.currentTimeMillis());
        payInfoBean.setOrder_name("一毛钱都不给我");
        payInfoBean.setOrder_ext("!*()");
        payInfoBean.setRole_id("110");
        payInfoBean.setRole_name("张三李四");
        payInfoBean.setRole_level("12");
        payInfoBean.setServer_id("131415");
        payInfoBean.setServer_name("梦回大唐");

        //支付
        owner.activity.sdkCore.userPay(owner.activity, payInfoBean, new PayCallback(PayRunnable.this));
    }
}
