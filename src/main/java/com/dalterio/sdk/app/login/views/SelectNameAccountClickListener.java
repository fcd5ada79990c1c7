/*
 * Show-or-hide dropdown toggle for the name-register panel's account list. It reaches the popup,
 * the anchor layout and the quick-click check through the panel's static accessors.
 */
package com.dalterio.sdk.app.login.views;

import android.view.View;

class SelectNameAccountClickListener implements View.OnClickListener {

    final NameRegisterPanel panel;

    SelectNameAccountClickListener(NameRegisterPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        // Returns without any change when the panel reports a quick click.
        if (!NameRegisterPanel.isQuickClicked(panel)) {
            if (NameRegisterPanel.getAccountPopup(panel) != null) {
                if (!NameRegisterPanel.getAccountPopup(panel).isShowing()) {
                    NameRegisterPanel.getAccountPopup(panel).showAsDropDown(NameRegisterPanel.getAccountInputLayout(panel));
                } else {
                    NameRegisterPanel.getAccountPopup(panel).dismiss();
                }
            } else {
                // createAccountPopup must leave a popup for the getter to return, or the isShowing
                // call below would be made on null. A fresh popup is not yet showing, so it is
                // shown below the account input layout.
                NameRegisterPanel.createAccountPopup(panel);
                if (!NameRegisterPanel.getAccountPopup(panel).isShowing()) {
                    NameRegisterPanel.getAccountPopup(panel).showAsDropDown(NameRegisterPanel.getAccountInputLayout(panel));
                } else {
                    NameRegisterPanel.getAccountPopup(panel).dismiss();
                }
            }
        }
    }
}
