/*
 * Tapping the quick-login panel's background asks its container to show the home login view.
 */
package com.dalterio.sdk.app.login.views;

import android.view.View;

class RootLayoutClickListener implements View.OnClickListener {

    final QuickLoginPanel panel;

    RootLayoutClickListener(QuickLoginPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        panel.container.showLogin();
    }
}
