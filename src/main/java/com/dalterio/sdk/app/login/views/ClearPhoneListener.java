/*
 * When the attached view is clicked, empties the registration form's phone field, leaving other
 * fields alone.
 */
package com.dalterio.sdk.app.login.views;

import android.view.View;

/**
 * 清除注册的手机号事件
 */
class ClearPhoneListener implements View.OnClickListener {

    final PhoneRegisterPanel form;

    /**
     * @param form PhoneRegisterPanel
     */
    ClearPhoneListener(PhoneRegisterPanel form) {
        this.form = form;
    }

    @Override
    public void onClick(View view) {
        form.phoneField.setText("");
    }
}
