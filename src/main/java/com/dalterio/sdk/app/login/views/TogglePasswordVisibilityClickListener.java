package com.dalterio.sdk.app.login.views;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

/**
 * Masking and the eye icon follow the panel's shown flag: a shown password is masked with the
 * closed eye, a masked one is revealed with the open eye.
 */
class TogglePasswordVisibilityClickListener implements View.OnClickListener {

    final NameRegisterPanel panel;

    TogglePasswordVisibilityClickListener(NameRegisterPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        // 点击睁眼
        if (NameRegisterPanel.isPasswordShown(panel)) {
            NameRegisterPanel.getPasswordInput(panel).setTransformationMethod(PasswordTransformationMethod.getInstance());
            NameRegisterPanel.getEyeView(panel).setImageResource(panel.getResourcesID("sjoy_login_eye_close", "drawable"));
        } else {
            NameRegisterPanel.getPasswordInput(panel).setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            NameRegisterPanel.getEyeView(panel).setImageResource(panel.getResourcesID("sjoy_login_eye_open", "drawable"));
        }
        NameRegisterPanel.setPasswordShown(panel, !NameRegisterPanel.isPasswordShown(panel));
    }
}
