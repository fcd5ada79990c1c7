/*
 * Handles a tap on a row of the quick-login account popup. It closes the popup if one exists, puts
 * the chosen account's name into the account field and keeps that account's password on the panel
 * for the enter-game click.
 */
package com.dalterio.sdk.app.login.views;

import android.view.View;
import android.widget.AdapterView;

import com.dalterio.sdk.core.model.bean.UserInfoBean;

/**
 * Position indexes panel.accounts, which matches the adapter order set in showAccountPopup.
 */
class AccountItemClickListener implements AdapterView.OnItemClickListener {

    final QuickLoginPanel panel;

    AccountItemClickListener(QuickLoginPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (panel.popupWindow != null) {
            panel.popupWindow.dismiss();
        }
        panel.accountInput.setText(panel.accounts.get(position).getVname());
        // The password is never put into a visible field; EnterGameClickListener later reads it
        // from panel.password.
        panel.password = panel.accounts.get(position).getPwd();
    }
}
