/*
 * Submits the account chosen on the quick-login panel. When name and password are both non-empty,
 * it disables the button and marks the account as a visitor if its name matches a stored visitor
 * account. It then starts a login whose result goes through EnterGameLoginCallback and then
 * EnterGameAccountCallback. If either value is empty, it only shows a tip string.
 */
package com.dalterio.sdk.app.login.views;

import android.text.TextUtils;
import android.view.View;

import com.dalterio.sdk.core.model.AccountStore;
import com.dalterio.sdk.core.model.bean.UserInfoBean;
import com.dalterio.sdkbase.utils.CommonUtil;

import java.util.List;

class EnterGameClickListener implements View.OnClickListener {

    final QuickLoginPanel panel;

    EnterGameClickListener(QuickLoginPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        String account = panel.accountInput.getText().toString().trim();
        String pwd = panel.password.trim();
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(pwd)) {
            // Disabled to block repeat submits. It is re-enabled when the login fails.
            panel.enterGameButton.setEnabled(false);
            // Any match anywhere in the stored visitor list sets the flag. The loop keeps going
            // after a match, so duplicate names change nothing.
            boolean visitor = false;
            List<UserInfoBean> visitorAccounts = new AccountStore(panel.getActivity()).getVisitorAccounts(panel.getActivity());
            if (visitorAccounts != null) {
                for (int i = 0; i < visitorAccounts.size(); i++) {
                    if (visitorAccounts.get(i).getVname().equals(account)) {
                        visitor = true;
                    }
                }
            }
            // The trimmed password and the visitor flag travel with the callback chain until
            // completeLogin.
            panel.httpClient.login(account, pwd, new EnterGameLoginCallback(this, pwd, visitor), true, "");
        } else {
            String msg = CommonUtil.getStringByName("sjoy_tips_login_no_name_or_pwd", panel.getActivity());
            panel.showToast(msg);
        }
    }
}
