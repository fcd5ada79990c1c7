/*
 * Toggles the phone-registration agreement box. Its state is kept in phoneAgreementChecked, apart
 * from the name-registration flag, so each tab's box is independent.
 */
package com.dalterio.sdk.app.login.views;

import android.view.View;

import com.dalterio.sdkbase.utils.CommonUtil;

/**
 * 电话注册的协议勾选事件监听
 */
class PhoneAgreementToggleListener implements View.OnClickListener {

    final PhoneRegisterPanel form;

    /**
     * @param form PhoneRegisterPanel
     */
    PhoneAgreementToggleListener(PhoneRegisterPanel form) {
        this.form = form;
    }

    @Override
    public void onClick(View view) {
        // Flipping before styling means the branch shows the state after this click. Checked gives
        // the checked icon and agreement text color; unchecked gives the unchecked icon and black
        // text.
        form.phoneAgreementChecked = !form.phoneAgreementChecked;
        if (form.phoneAgreementChecked) {
            form.phoneAgreementIcon.setImageResource(CommonUtil
                    .getResourcesID("sjoy_agreement_checked", "drawable", form.getActivity()));
            form.phoneAgreementText.setTextColor(form.getActivity().getResources()
                    .getColor(CommonUtil
                            .getResourcesID("sjoy_regist_agreement_text", "color", form.getActivity())));
        } else {
            form.phoneAgreementIcon.setImageResource(CommonUtil
                    .getResourcesID("sjoy_agreement_unchecked", "drawable", form.getActivity()));
            form.phoneAgreementText.setTextColor(form.getActivity().getResources()
                    .getColor(CommonUtil
                            .getResourcesID("sjoy_login_text_black", "color", form.getActivity())));
        }
    }
}
