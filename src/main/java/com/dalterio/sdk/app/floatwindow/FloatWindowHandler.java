/*
 * Message handler that switches the float button between its normal look and a half-transparent
 * side-ball look, and shows the menu and side popups on the side where the button sits. Codes 4
 * and 5 form a pair linked by isIconSwapped: 4 fades the button and swaps in a side-ball image,
 * and 5 restores the logo and full opacity. Codes 2 and 3 show the menu popup on the right or
 * left, and 0 and 1 show the side hint popup. It reads and writes the manager's fields directly,
 * so the views and popups it touches must already exist.
 */
package com.dalterio.sdk.app.floatwindow;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;

import com.dalterio.sdkbase.utils.CommonUtil;

/**
 * Handles popup display and float button icon state messages
 */
class FloatWindowHandler extends Handler {
    final FloatWindowManager config;

    FloatWindowHandler(FloatWindowManager config) {
        this.config = config;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 5:
                // Restores only when the icon is currently swapped and every view exists, so after
                // the first code 5 message, further ones do nothing until code 4 swaps the icon
                // again.
                if (FloatWindowManager.windowManager != null && config.floatView != null
                        && config.layoutParams != null && config.logoImage != null
                        && config.logoRedImage != null && config.outButton != null
                        && config.isIconSwapped) {
                    config.logoImage.setVisibility(View.VISIBLE);

                    // The red dot comes back only if the menu still reports one; sdkFloatWindow is
                    // read here without a null check, so this relies on the config response having
                    // built the menu.
                    if (config.sdkFloatWindow.hasRedDot()) {
                        config.logoRedImage.setVisibility(View.VISIBLE);
                    }
                    config.outButton.setImageResource(CommonUtil
                            .getResourcesID("sjoy_floatbutton_logo_out",
                                    "drawable", config.activity));
                    // 255 is fully opaque, and updateViewLayout pushes the changed view to its
                    // window.
                    config.outButton.setAlpha(255);
                    FloatWindowManager.windowManager.updateViewLayout(config.floatView,
                            config.layoutParams);
                    config.isIconSwapped = false;

                }
                break;
            case 4:
                if (config.activity != null && config.floatView != null
                        && FloatWindowManager.windowManager != null && config.layoutParams != null) {
                    // Logo and red dot are hidden so only the faded side ball shows.
                    config.logoImage.setVisibility(View.INVISIBLE);
                    config.logoRedImage.setVisibility(View.INVISIBLE);
                    // A button on the right half gets the sjoy_icon_float_ball_left drawable and
                    // remote image mode 3, and one on the left half gets the _right drawable and
                    // mode 2; if the remote URL is set, the loaded bitmap later replaces the
                    // bundled drawable.
                    if (config.isOnRightSide()) {
                        config.outButton
                                .setImageResource(CommonUtil
                                        .getResourcesID(
                                                "sjoy_icon_float_ball_left",
                                                "drawable", config.activity));
                        config.loadLogo(config.outButton, 3);

                    } else {
                        config.outButton
                                .setImageResource(CommonUtil
                                        .getResourcesID(
                                                "sjoy_icon_float_ball_right",
                                                "drawable", config.activity));
                        config.loadLogo(config.outButton, 2);

                    }
                    // Alpha 100 out of 255 gives the half-transparent idle look; setting
                    // isIconSwapped is what lets code 5 undo it.
                    config.outButton.setAlpha(100);
                    FloatWindowManager.windowManager.updateViewLayout(config.floatView,
                            config.layoutParams);
                    config.isIconSwapped = true;
                }
                break;
            // Right-side menu: the slide animation style must be set before showAtLocation for it
            // to apply to this showing.
            case 2:
                config.popWindow
                        .setAnimationStyle(CommonUtil
                                .getResourcesID(
                                        "right_popwin_anim_style",
                                        "style", config.activity));
                // Shown against the right edge, centred vertically, with an x offset from that
                // edge equal to the float view's width.
                config.popWindow.showAtLocation(config.floatView, Gravity.RIGHT
                        | Gravity.CENTER_VERTICAL, config.floatView.getWidth(),
                        0);
                break;
            case 3:
                config.popWindow
                        .setAnimationStyle(CommonUtil
                                .getResourcesID(
                                        "left_popwin_anim_style",
                                        "style", config.activity));
                config.popWindow.showAtLocation(config.floatView, Gravity.LEFT
                        | Gravity.CENTER_VERTICAL, config.floatView.getWidth(),
                        0);
                break;
            // Side hint on the right; update applies the popup's current settings after it is
            // shown.
            case 0:
                config.sidePopWindow.showAtLocation(config.floatView, Gravity.RIGHT
                        | Gravity.CENTER_VERTICAL, config.floatView.getWidth(),
                        0);
                config.sidePopWindow.update();
                break;
            case 1:
                config.sidePopWindow.showAtLocation(config.floatView, Gravity.LEFT
                        | Gravity.CENTER_VERTICAL, config.floatView.getWidth(),
                        0);
                config.sidePopWindow.update();
                break;
        }
    }
}
