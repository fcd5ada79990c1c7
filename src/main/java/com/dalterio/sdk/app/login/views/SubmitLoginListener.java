/*
 * Reads the account and password fields, trims spaces at both ends, and hands them to the form's
 * submitLogin. For example, ' bob ' is sent as 'bob'.
 */
package com.dalterio.sdk.app.login.views;

import android.view.View;

/**
 * 提交用户登录的事件监听
 */
class SubmitLoginListener implements View.OnClickListener {

    final PhoneRegisterPanel form;

    /**
     * @param form PhoneRegisterPanel
     */
    SubmitLoginListener(PhoneRegisterPanel form) {
        this.form = form;
    }

    @Override
    public void onClick(View view) {
        String account = form.accountField.getText().toString().trim();
        String password = form.passwordField.getText().toString().trim();
        form.submitLogin(account, password);
    }
}
