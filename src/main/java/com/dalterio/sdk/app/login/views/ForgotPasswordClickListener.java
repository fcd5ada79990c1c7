/*
 * Opens the forgot-password page through PublicUtils.showWebActivity when the name-register
 * panel's link is clicked. The empty check on the configured URL means the click does nothing when
 * no address is set.
 */
package com.dalterio.sdk.app.login.views;

import android.text.TextUtils;
import android.view.View;

import com.dalterio.sdk.core.http.ReqUrls;
import com.dalterio.sdk.core.utils.PublicUtils;

class ForgotPasswordClickListener implements View.OnClickListener {

    final NameRegisterPanel panel;

    ForgotPasswordClickListener(NameRegisterPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        // 忘记密码
        if (!TextUtils.isEmpty(ReqUrls.WEB_FORGET_PASSWORD)) {
            PublicUtils.showWebActivity(panel.getActivity(), ReqUrls.WEB_FORGET_PASSWORD);
        }
    }
}
