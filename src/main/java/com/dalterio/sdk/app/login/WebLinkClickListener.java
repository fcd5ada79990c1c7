/*
 * Opens the notice's web page when the notice strip is tapped; a tap does nothing when no notice
 * URL is stored.
 */
package com.dalterio.sdk.app.login;

import android.text.TextUtils;
import android.view.View;

import com.dalterio.sdk.core.model.UserStateUtil;
import com.dalterio.sdk.core.utils.PublicUtils;

/**
 * 登录对话框顶部公告区域打开对应的h5页面的点击事件实现
 */
class WebLinkClickListener implements View.OnClickListener {

    final LoginDialog dialog;

    /**
     * @param dialog LoginDialog
     */
    WebLinkClickListener(LoginDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * 打开登录对话框内显示的公告内容跳转的连接地址H5页面
     */
    @Override
    public void onClick(View v) {
        // The URL is read again for the call, from the same dialog context.
        if (!TextUtils.isEmpty(UserStateUtil.getNoticeUrl(dialog.context))) {
            PublicUtils.showWebActivity(dialog.context,
                    UserStateUtil.getNoticeUrl(dialog.context));
        }
    }

}
