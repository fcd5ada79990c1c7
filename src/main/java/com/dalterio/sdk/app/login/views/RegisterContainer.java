/*
 * Holds the account login panel and reads its inputs through the panel's static accessors; the
 * password travels on to RegisterSubmitCallback for use in the result handling.
 */
package com.dalterio.sdk.app.login.views;

import android.text.TextUtils;
import android.view.View;

import com.dalterio.sdkbase.utils.CommonUtil;

/**
 * 账号登录面板的登录按钮。账号或密码为空时只提示；否则禁用按钮并提交登录，
 * RegisterSubmitCallback处理结果。
 */
class RegisterContainer implements View.OnClickListener {

    final NameRegisterPanel panel;

    RegisterContainer(NameRegisterPanel panel) {
        this.panel = panel;
    }

    /**
     * Lets code that holds only this listener reach the panel.
     */
    static NameRegisterPanel getPanel(RegisterContainer registerContainer) {
        return registerContainer.panel;
    }

    @Override
    public void onClick(View view) {
        // Both inputs are trimmed, so an account made only of spaces counts as empty.
        String account = NameRegisterPanel.getAccountInput(panel).getText().toString().trim();
        String password = NameRegisterPanel.getPasswordInput(panel).getText().toString().trim();
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            panel.showToast(CommonUtil.getStringByName("sjoy_tips_login_no_name_or_pwd", panel.getActivity()));
            return;
        }
        // Disabled before the request so another tap cannot send a second login; nothing in this
        // class enables it again.
        NameRegisterPanel.getSubmitButton(panel).setEnabled(false);
        String msgRes = CommonUtil.getStringByName("sjoy_login_ing", panel.getActivity());
        panel.httpClient.login(account, password, new RegisterSubmitCallback(this, password), true, msgRes);
    }
}
