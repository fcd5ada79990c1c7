/*
 * Receives the reply to a send-code request. A failure shows the message and stops the countdown.
 * Returned content goes to the shared ApiClient's parseResult with a RegisterCallback, which
 * handles the parsed outcome.
 */
package com.dalterio.sdk.app.login.views;

import com.dalterio.sdk.core.interfaces.HttpCallBack;
import com.dalterio.sdk.core.utils.SdkFlags;

/**
 * 接口请求的回调接口实现类——发送手机验证码
 */
class SendCodeCallback implements HttpCallBack {

    final SendCodeListener parentListener;

    /**
     * @param sendCodeListener 发送验证码的点击事件
     */
    SendCodeCallback(SendCodeListener sendCodeListener) {
        this.parentListener = sendCodeListener;
    }

    /**
     * 接口请求失败的回调
     * @param code 错误码
     * @param msg 错误信息
     */
    @Override
    public void onFail(int code, String msg) {
        parentListener.form.showToast(msg);
        parentListener.form.countDownView.stopCountDown();
    }

    /**
     * 接口请求成功的回调
     * @param content 接口请求成功返回的数据
     */
    @Override
    public void onSuccess(String content) {
        SdkFlags.log("content:" + content);
        parentListener.form.container.getHttpClient()
                .parseResult(content, new RegisterCallback(this));
    }
}
