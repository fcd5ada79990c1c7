/*
 * Back-button handler on the name-register panel that returns to the home login view through the
 * panel's container accessor.
 */
package com.dalterio.sdk.app.login.views;

import android.view.View;

class RegisterBackClickListener implements View.OnClickListener {

    final NameRegisterPanel panel;

    RegisterBackClickListener(NameRegisterPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        // 返回
        NameRegisterPanel.getContainer(panel).showLogin();
    }
}
