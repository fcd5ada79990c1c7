/*
 * When its view is clicked, empties the account field of the registration form it was built with,
 * leaving other fields alone.
 */
package com.dalterio.sdk.app.login.views;

import android.view.View;

/**
 * 清除注册表单的字段事件
 */
class ClearFieldListener implements View.OnClickListener {

    final PhoneRegisterPanel form;

    /**
     * @param form PhoneRegisterPanel
     */
    ClearFieldListener(PhoneRegisterPanel form) {
        this.form = form;
    }

    @Override
    public void onClick(View view) {
        form.accountField.setText("");
    }
}
