/*
 * Toggles the name-registration agreement box. Each click flips nameAgreementChecked and restyles
 * the icon and label to match.
 */
package com.dalterio.sdk.app.login.views;

import android.view.View;

import com.dalterio.sdkbase.utils.CommonUtil;

/**
 * 普通注册协议勾选事件
 */
class NameAgreementToggleListener implements View.OnClickListener {

    final PhoneRegisterPanel form;

    /**
     * @param form PhoneRegisterPanel
     */
    NameAgreementToggleListener(PhoneRegisterPanel form) {
        this.form = form;
    }

    @Override
    public void onClick(View view) {
        // The flag flips first, so the branch below styles the new state. Checked shows the
        // checked icon with the agreement text color; unchecked shows the unchecked icon with
        // black text. A form that starts unchecked becomes checked on the first click.
        form.nameAgreementChecked = !form.nameAgreementChecked;
        if (form.nameAgreementChecked) {
            form.nameAgreementIcon.setImageResource(CommonUtil
                    .getResourcesID("sjoy_agreement_checked", "drawable", form.getActivity()));
            form.nameAgreementText.setTextColor(form.getActivity().getResources()
                    .getColor(CommonUtil
                            .getResourcesID("sjoy_regist_agreement_text", "color", form.getActivity())));
        } else {
            form.nameAgreementIcon.setImageResource(CommonUtil
                    .getResourcesID("sjoy_agreement_unchecked", "drawable", form.getActivity()));
            form.nameAgreementText.setTextColor(form.getActivity().getResources()
                    .getColor(CommonUtil
                            .getResourcesID("sjoy_login_text_black", "color", form.getActivity())));
        }
    }
}
