/*
 * Switches the registration form to the phone tab, mirroring RegularRegisterListener. The phone
 * tab is highlighted and the name tab dimmed; the name fields and submit area are hidden and the
 * phone ones shown.
 */
package com.dalterio.sdk.app.login.views;

import android.view.View;

import com.dalterio.sdkbase.utils.CommonUtil;
import com.dalterio.sdkbase.view.common.CountDownView;

/**
 * 切换到电话注册的事件监听
 */
class SwitchToPhoneListener implements View.OnClickListener {

    final PhoneRegisterPanel form;

    /**
     * @param form PhoneRegisterPanel
     */
    SwitchToPhoneListener(PhoneRegisterPanel form) {
        this.form = form;
    }

    @Override
    public void onClick(View view) {
        // The countdown view is created on the first switch only and reused afterwards.
        // SendCodeListener starts it and the send-code callbacks stop it.
        if (form.countDownView == null) {
            form.countDownView = new CountDownView(form.context, 60, form.getActivity());
        }
        form.phoneTab.setTextColor(form.getActivity().getResources().getColor
                (CommonUtil.getResourcesID("sjoy_login_text_black", "color", form.getActivity())));
        form.nameTab.setTextColor(form.getActivity().getResources().getColor
                (CommonUtil.getResourcesID("sjoy_login_text_gray_dark", "color", form.getActivity())));
        form.nameFieldLayout.setVisibility(View.GONE);
        form.nameSubmitLayout.setVisibility(View.GONE);
        form.phoneFieldLayout.setVisibility(View.VISIBLE);
        form.phoneSubmitLayout.setVisibility(View.VISIBLE);
    }
}
