/*
 * Shows or hides the quick-login account dropdown below the input row and builds it on first use.
 * Clicks that the panel's isQuickClick check flags are ignored.
 */
package com.dalterio.sdk.app.login.views;

import android.view.View;

class SelectAccountClickListener implements View.OnClickListener {

    final QuickLoginPanel panel;

    SelectAccountClickListener(QuickLoginPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        if (!panel.isQuickClick()) {
            if (panel.popupWindow != null) {
                if (!panel.popupWindow.isShowing()) {
                    panel.popupWindow.showAsDropDown(panel.inputLayout);
                } else {
                    panel.popupWindow.dismiss();
                }
            } else {
                // A newly built PopupWindow is not showing, so after showAccountPopup sets
                // popupWindow this branch shows it under inputLayout.
                panel.showAccountPopup();
                if (!panel.popupWindow.isShowing()) {
                    panel.popupWindow.showAsDropDown(panel.inputLayout);
                } else {
                    panel.popupWindow.dismiss();
                }
            }
        }
    }
}
