/*
 * Handles taps on the float window's menu rows. For the user center, forum, gift, customer service
 * and two extra rows, a tap resets that button, hides its red dot and commits a "shown" flag
 * through the window's prefs. It then opens the row's URL in a web activity, or shows the
 * not-exist toast when the URL is null or empty. The switch row instead checks for a switch
 * callback and an app context before asking the core singleton to switch user. Each row is tested
 * with its own `if` rather than `else if`, so the tapped view is compared against every button.
 */
package com.dalterio.sdk.app.floatwindow;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.dalterio.sdk.app.SJoySdkCore;
import com.dalterio.sdk.core.SdkManager;
import com.dalterio.sdk.core.http.ReqUrls;
import com.dalterio.sdk.core.utils.PublicUtils;
import com.dalterio.sdkbase.utils.CommonUtil;

/**
 * Holds the owning window and reads its button, red dot and context fields on every click, so
 * those fields must be set before any tap arrives.
 */
class FloatWindowClickListener implements View.OnClickListener {
    final SdkFloatWindow window;

    FloatWindowClickListener(final SdkFloatWindow sdkFloatWindow) {
        window = sdkFloatWindow;
    }

    @Override
    public void onClick(View view) {
        //用户中心
        if (view == window.userButton) {
            SdkFloatWindow.resetButton(window, window.userButton);
            window.userRedDot.setVisibility(View.INVISIBLE);
            // The flag is committed before the URL check, so opening a row with no URL still
            // records it as shown.
            SdkFloatWindow.getPrefs(window).setUcShow(true);
            // `TextUtils.isEmpty` treats null and "" alike; either case shows the not-exist toast
            // and no page opens.
            if (TextUtils.isEmpty(ReqUrls.WEB_USER_CENTER)) {
                SdkFloatWindow.showToast(window, CommonUtil.getStringByName("sjoy_tips_url_not_exit", window.context));
            } else {
                PublicUtils.showWebActivity(window.context, ReqUrls.WEB_USER_CENTER);
            }
        }
        //论坛交流
        if (view == window.bbsButton) {
            SdkFloatWindow.resetButton(window, window.bbsButton);
            window.bbsRedDot.setVisibility(View.INVISIBLE);
            SdkFloatWindow.getPrefs(window).setLtShow(true);
            if (TextUtils.isEmpty(ReqUrls.WEB_BBS)) {
                SdkFloatWindow.showToast(window, CommonUtil.getStringByName("sjoy_tips_url_not_exit", window.context));
            } else {
                PublicUtils.showWebActivity(window.context, ReqUrls.WEB_BBS);
            }
        }
        //平台礼包
        if (view == window.giftButton) {
            SdkFloatWindow.resetButton(window, window.giftButton);
            window.giftRedDot.setVisibility(View.INVISIBLE);
            SdkFloatWindow.getPrefs(window).setGfShow(true);
            if (TextUtils.isEmpty(ReqUrls.WEB_GIFT)) {
                SdkFloatWindow.showToast(window, CommonUtil.getStringByName("sjoy_tips_url_not_exit", window.context));
            } else {
                PublicUtils.showWebActivity(window.context, ReqUrls.WEB_GIFT);
            }
        }
        //在线客服
        if (view == window.csButton) {
            SdkFloatWindow.resetButton(window, window.csButton);
            window.csRedDot.setVisibility(View.INVISIBLE);
            SdkFloatWindow.getPrefs(window).setKfShow(true);
            if (TextUtils.isEmpty(ReqUrls.WEB_KEFU)) {
                SdkFloatWindow.showToast(window, CommonUtil.getStringByName("sjoy_tips_url_not_exit", window.context));
            } else {
                PublicUtils.showWebActivity(window.context, ReqUrls.WEB_KEFU);
            }
        }
        //账号切换
        if (view == window.switchButton) {
            // The switch row has no red dot and writes no prefs flag, unlike the other rows.
            SdkFloatWindow.resetButton(window, window.switchButton);
            // Switching needs the switch callback and the app context. If either is missing, its
            // own toast is shown and nothing else happens; the callback check runs first.
            if (SdkManager.switchCallback == null) {
                Toast.makeText(window.context, CommonUtil.getStringByName("sjoy_tips_switch_no_callback", window.context), Toast.LENGTH_SHORT).show();
                return;
            }
            if (SdkManager.appContext == null) {
                Toast.makeText(window.context, CommonUtil.getStringByName("sjoy_tips_need_context", window.context), Toast.LENGTH_SHORT).show();
                return;
            }
            // Runs only when both checks above passed; the same static callback that was
            // null-checked is handed to the switch.
            SJoySdkCore.getInstance().userSwitch(window.context, SdkManager.switchCallback);
        }
        //其他1
        if (view == window.otherButton) {
            SdkFloatWindow.resetButton(window, window.otherButton);
            window.otherRedDot.setVisibility(View.INVISIBLE);
            SdkFloatWindow.getPrefs(window).setExt1Show(true);
            // The two extra rows read their URLs from `FloatWindowPrefs` statics rather than
            // `ReqUrls`; these start as "", so the toast shows until something assigns them.
            if (TextUtils.isEmpty(FloatWindowPrefs.ext1Url)) {
                SdkFloatWindow.showToast(window, CommonUtil.getStringByName("sjoy_tips_url_not_exit", window.context));
            } else {
                PublicUtils.showWebActivity(window.context, FloatWindowPrefs.ext1Url);
            }
        }
        //其他2
        if (view == window.other2Button) {
            SdkFloatWindow.resetButton(window, window.other2Button);
            window.other2RedDot.setVisibility(View.INVISIBLE);
            SdkFloatWindow.getPrefs(window).setExt2Show(true);
            if (TextUtils.isEmpty(FloatWindowPrefs.ext2Url)) {
                SdkFloatWindow.showToast(window, CommonUtil.getStringByName("sjoy_tips_url_not_exit", window.context));
            } else {
                PublicUtils.showWebActivity(window.context, FloatWindowPrefs.ext2Url);
            }
        }
    }


}
