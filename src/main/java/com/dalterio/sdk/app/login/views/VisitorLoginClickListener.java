/*
 * Logs in as a visitor from the home panel, trying sources in order: first the saved current user
 * if it is a visitor with a name and password, then the first stored visitor account, then a new
 * visitor account fetched from the server. A fetched account's result passes through
 * VisitorLoginFetchCallback and then VisitorLoginResultCallback.
 */
package com.dalterio.sdk.app.login.views;

import android.text.TextUtils;
import android.view.View;

import com.dalterio.sdk.core.model.AccountStore;
import com.dalterio.sdk.core.model.CommonDataConfig;
import com.dalterio.sdk.core.model.bean.UserInfoBean;

import java.util.List;

class VisitorLoginClickListener implements View.OnClickListener {

    final LoginPanel panel;

    VisitorLoginClickListener(LoginPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        String vname = CommonDataConfig.getUserVname(panel.getActivity());
        String pwd = CommonDataConfig.getUserPassword(panel.getActivity());
        boolean visitor = CommonDataConfig.getUserIsVisitor(panel.getActivity());
        // All three checks must pass; a saved user that is not a visitor falls through to the
        // stored visitor accounts.
        if (!TextUtils.isEmpty(vname) && !TextUtils.isEmpty(pwd) && visitor) {
            panel.login(vname, pwd);
        } else {
            if (new AccountStore(panel.getActivity()).getVisitorAccounts(panel.getActivity()) != null) {
                // The store is read a second time here, and this second result supplies the list
                // that is used.
                List<UserInfoBean> accounts = new AccountStore(panel.getActivity()).getVisitorAccounts(panel.getActivity());
                vname = accounts.get(0).getVname();
                pwd = accounts.get(0).getPwd();
                // If the first stored entry has an empty name or password, nothing is sent and no
                // message is shown.
                if (!TextUtils.isEmpty(vname) && !TextUtils.isEmpty(pwd)) {
                    panel.login(vname, pwd);
                }
            } else {
                // 获取游客账号
                panel.httpClient.requestVisitorAccount(new VisitorLoginFetchCallback(this), true);
            }
        }
    }
}
