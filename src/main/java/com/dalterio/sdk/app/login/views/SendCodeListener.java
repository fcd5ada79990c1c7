/*
 * Requests a verification code for the typed phone number, skipping clicks that isQuickClick
 * flags.
 */
package com.dalterio.sdk.app.login.views;

import android.text.TextUtils;
import android.view.View;

import com.dalterio.sdkbase.utils.CommonUtil;

/**
 * 发送注册验证码的点击事件
 */
class SendCodeListener implements View.OnClickListener {

    final PhoneRegisterPanel form;

    /**
     * @param form PhoneRegisterPanel
     */
    SendCodeListener(PhoneRegisterPanel form) {
        this.form = form;
    }

    @Override
    public void onClick(View view) {
        if (!form.isQuickClick()) {
            String phone = form.phoneField.getText().toString();
            // An empty phone number only shows a prompt; no countdown starts and no request is
            // sent.
            if (TextUtils.isEmpty(phone)) {
                form.showToast(CommonUtil.getStringByName("sjoy_common_input_phone", form.getActivity()));
            } else {
                // 隐藏键盘
                CommonUtil.hideSystemKeyBoard(form.getActivity(), view);
                // The countdown starts before the request is sent, and SendCodeCallback or
                // RegisterCallback stops it if the request fails.
                form.countDownView.startCountDown();
                form.apiClient.sendPhoneCode(phone, new SendCodeCallback(this), true);
            }

        }
    }

}
