package com.dalterio.sdk.app.login.views;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

/**
 * 注册密码可见与禁止的事件监听
 */
class PasswordVisibilityListener implements View.OnClickListener {

    final PhoneRegisterPanel form;

    /**
     * @param form PhoneRegisterPanel
     */
    PasswordVisibilityListener(PhoneRegisterPanel form) {
        this.form = form;
    }

    @Override
    public void onClick(View view) {
        //输入框密码框
        // passwordVisible holds the current state. When it is true the field is masked again with
        // a closed eye; otherwise the text is shown with an open eye. The flag flips after the
        // view changes.
        if (form.passwordVisible) {
            form.passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
            form.passwordEye.setImageResource(form.getResourcesID("sjoy_login_eye_close", "drawable"));
        } else {
            form.passwordField.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            form.passwordEye.setImageResource(form.getResourcesID("sjoy_login_eye_open", "drawable"));
        }
        form.passwordVisible = !form.passwordVisible;
    }
}
