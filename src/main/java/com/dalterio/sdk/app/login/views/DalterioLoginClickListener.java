/*
 * Click handler on the home panel's account-login button that asks the panel's container to switch
 * to the name-register view.
 */
package com.dalterio.sdk.app.login.views;

import android.view.View;

class DalterioLoginClickListener implements View.OnClickListener {

    final LoginPanel panel;

    DalterioLoginClickListener(LoginPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        // 跳转注册
        panel.container.showNameRegister();
    }
}
