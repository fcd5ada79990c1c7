/*
 * Collects the phone number, the registration password field (not the login password field) and
 * the code. Each is trimmed at both ends and passed to submitPhoneRegister in that order.
 */
package com.dalterio.sdk.app.login.views;

import android.view.View;

/**
 * 提交用户注册的事件监听
 */
class SubmitPhoneRegisterListener implements View.OnClickListener {

    final PhoneRegisterPanel form;

    /**
     * @param form PhoneRegisterPanel
     */
    SubmitPhoneRegisterListener(PhoneRegisterPanel form) {
        this.form = form;
    }

    @Override
    public void onClick(View view) {
        String phone = form.phoneField.getText().toString().trim();
        String password = form.registerPasswordField.getText().toString().trim();
        String code = form.codeField.getText().toString().trim();
        form.submitPhoneRegister(phone, password, code);
    }
}
