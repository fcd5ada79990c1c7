/*
 * When clicked, makes the container show the login panel, replacing the registration form in its
 * frame.
 */
package com.dalterio.sdk.app.login.views;

import android.view.View;

/**
 * 显示登录面板的点击事件
 */
class ShowLoginListener implements View.OnClickListener {

    final PhoneRegisterPanel form;

    /**
     * @param form PhoneRegisterPanel
     */
    ShowLoginListener(PhoneRegisterPanel form) {
        this.form = form;
    }

    @Override
    public void onClick(View view) {
        form.container.showLogin();
    }
}
