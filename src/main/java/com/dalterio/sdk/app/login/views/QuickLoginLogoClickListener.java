/*
 * Click listener for the quick-login panel's logo; its onClick has an empty body, so taps have no
 * effect.
 */
package com.dalterio.sdk.app.login.views;

import android.view.View;

class QuickLoginLogoClickListener implements View.OnClickListener {

    final QuickLoginPanel panel;

    QuickLoginLogoClickListener(QuickLoginPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {

    }
}
