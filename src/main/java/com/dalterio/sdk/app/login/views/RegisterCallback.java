/*
 * Handles the parsed reply to a send-code request, reached through SendCodeCallback. A failure
 * shows the message and stops the form's countdown; a success shows the success text.
 */
package com.dalterio.sdk.app.login.views;

import com.dalterio.sdk.core.interfaces.HttpCallBack;
import com.dalterio.sdkbase.utils.CommonUtil;

/**
 * 接口请求的的回调
 */
class RegisterCallback implements HttpCallBack {

    final SendCodeCallback parentCallback;

    /**
     * @param sendCodeCallback 发送验证码的回调
     */
    RegisterCallback(SendCodeCallback sendCodeCallback) {
        this.parentCallback = sendCodeCallback;
    }

    /**
     * 请求失败的回调
     * @param errCode 错误码
     * @param message 错误提示信息
     */
    @Override
    public void onFail(int errCode, String message) {
        parentCallback.parentListener.form.showToast(message);
        parentCallback.parentListener.form.countDownView.stopCountDown();
    }

    /**
     * 请求成功的回调
     * @param content 请求成功返回的信息
     */
    @Override
    public void onSuccess(String content) {
        // On success the countdown is left running; only a failure stops it.
        parentCallback.parentListener.form.showToast(
                CommonUtil.getStringByName("sjoy_reg_tips_success",
                parentCallback.parentListener.form.getActivity()));
    }
}
