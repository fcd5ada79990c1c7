/*
 * Click handler on the home panel's quick-register button that asks the container to show the
 * phone-register view.
 */
package com.dalterio.sdk.app.login.views;

import android.view.View;

class QuickRegisterClickListener implements View.OnClickListener {

    final LoginPanel panel;

    QuickRegisterClickListener(LoginPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        // 跳转快速注册
        panel.container.showPhoneRegister();
    }
}
