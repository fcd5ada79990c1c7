/*
 * Switches the registration form to the name tab. It reports the event, highlights the name tab,
 * dims the phone tab, hides the phone fields and submit area, and shows the name ones.
 */
package com.dalterio.sdk.app.login.views;

import android.text.TextUtils;
import android.view.View;

import com.dalterio.sdkbase.utils.CommonUtil;

/**
 * 普通注册按钮点击事件的监听
 */
class RegularRegisterListener implements View.OnClickListener {

    final PhoneRegisterPanel form;

    /**
     * @param form PhoneRegisterPanel
     */
    RegularRegisterListener(PhoneRegisterPanel form) {
        this.form = form;
    }

    @Override
    public void onClick(View view) {
        form.apiClient.reportEvent("reg_show_name");
        System.out.println("普通注册。。。");
        form.nameTab.setTextColor(form.getActivity().getResources().getColor
                (CommonUtil.getResourcesID("sjoy_login_text_black", "color", form.getActivity())));
        form.phoneTab.setTextColor(form.getActivity().getResources().getColor
                (CommonUtil.getResourcesID("sjoy_login_text_gray_dark", "color", form.getActivity())));
        form.phoneFieldLayout.setVisibility(View.GONE);
        form.phoneSubmitLayout.setVisibility(View.GONE);
        form.nameFieldLayout.setVisibility(View.VISIBLE);
        form.nameSubmitLayout.setVisibility(View.VISIBLE);
        // The name fields are reset only when the account field exists and is empty, so an account
        // already typed survives a switch back from the phone tab.
        if (form.accountField != null) {
            if (TextUtils.isEmpty(form.accountField.getText())) {
                // 重置输入框密码框
                form.resetNameFields();
            }
        }
    }
}
