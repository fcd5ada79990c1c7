/*
 * Relays form results from the login panels to the container's outside callback.
 */
package com.dalterio.sdk.app.login.views;

import android.os.Bundle;

import com.dalterio.sdk.core.interfaces.ResultCallback;

/**
 * 处理表单返回事件的回调接口实现类
 */
class ContainerResultCallback implements ResultCallback {

    final LoginPanelContainer container;

    /**
     * 创建处理表单返回事件的回调接口实现类
     * @param container 登录主界面的容器
     */
    ContainerResultCallback(LoginPanelContainer container) {
        this.container = container;
    }

    /**
     * 登录失败的回调
     * @param error 错误提示信息
     */
    @Override
    public void onFail(String error) {
        container.getCallback().onFailed(error);
    }

    /**
     * 登录成功的回调
     * @param userBundle 携带用户信息的Bundle
     */
    @Override
    public void onSuccess(Bundle userBundle) {
        // The result is reported before the dialog closes. Once closed, a Back message still
        // queued in DismissHandler reports no cancel.
        container.getCallback().onSuccess(userBundle);
        // 登录成功之后销毁登录的 dialog
        container.dismissDialog();
    }

}
