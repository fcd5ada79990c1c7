/*
 * Click handler on the name-register panel that asks the panel's container, reached through a
 * static accessor, to show the phone-register view.
 */
package com.dalterio.sdk.app.login.views;

import android.view.View;

class NameRegisterConfirmClickListener implements View.OnClickListener {

    final NameRegisterPanel panel;

    NameRegisterConfirmClickListener(NameRegisterPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        // 立即注册
        NameRegisterPanel.getContainer(panel).showPhoneRegister();
    }
}
