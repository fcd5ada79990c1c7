package com.dalterio.sdk.app.login.views;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

/**
 * 令密码字段可见的事件监听
 */
class ConfirmPasswordVisibilityListener implements View.OnClickListener {

    final PhoneRegisterPanel form;

    /**
     * @param form PhoneRegisterPanel
     */
    ConfirmPasswordVisibilityListener(PhoneRegisterPanel form) {
        this.form = form;
    }

    @Override
    public void onClick(View view) {
        //输入框密码框
        // registerPasswordVisible holds the current state, separate from passwordVisible, so the
        // two fields toggle independently. When it is true the field is masked with a closed eye;
        // otherwise it is shown with an open eye.
        if (form.registerPasswordVisible) {
            form.registerPasswordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
            form.registerPasswordEye.setImageResource(form.getResourcesID("sjoy_login_eye_close", "drawable"));
        } else {
            form.registerPasswordField.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            form.registerPasswordEye.setImageResource(form.getResourcesID("sjoy_login_eye_open", "drawable"));
        }
        form.registerPasswordVisible = !form.registerPasswordVisible;
    }
}
