/*
 * Click handler on the name-register panel that empties the account input, which it reaches
 * through the panel's static accessor.
 */
package com.dalterio.sdk.app.login.views;

import android.view.View;

class ClearInputClickListener implements View.OnClickListener {

    final NameRegisterPanel panel;

    ClearInputClickListener(NameRegisterPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        // 清空框
        NameRegisterPanel.getAccountInput(panel).setText("");
    }
}
