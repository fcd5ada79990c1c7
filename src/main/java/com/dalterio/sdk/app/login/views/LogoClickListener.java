/*
 * Click listener set on the home panel's logo; its onClick takes no action.
 */
package com.dalterio.sdk.app.login.views;

import android.view.View;

class LogoClickListener implements View.OnClickListener {

    final LoginPanel panel;

    LogoClickListener(LoginPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {


    }
}
