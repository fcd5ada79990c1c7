/*
 * Main login dialog that sizes a centered content frame and optionally loads a remote logo as the
 * page background. It shows a padded, repeated notice line that opens a notice URL on tap, or
 * hides the notice bar when there is no notice. It gives the frame a rounded background image and
 * embeds a `LoginPanelContainer`, which receives this dialog and the action callback. The context
 * must be an `Activity`, because it is cast to one for the panel. Back is intercepted and closes
 * the dialog 500 ms later through `dismissHandler`, which also reports `onCancel`.
 */
package com.dalterio.sdk.app.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalterio.open.main.OpenImageUtils;
import com.dalterio.sdk.app.login.views.LoginPanelContainer;
import com.dalterio.sdk.core.interfaces.SdkActionCallback;
import com.dalterio.sdk.core.model.UserStateUtil;
import com.dalterio.sdk.core.utils.PublicUtils;
import com.dalterio.sdkbase.utils.CommonUtil;

/**
 * 登录主界面
 */

public class LoginMainDialog extends Dialog {

    private FrameLayout contentLayout;
    private ImageView bgImage;
    private Context context;
    private int screenWidth, screenHeight;
    private TextView noticeText;
    private FrameLayout scrollBg;
    private int contentWidth;
    /**
     * May be null; `dismissHandler` checks it before reporting a cancel.
     */
    private SdkActionCallback callback;

    /**
     * dispatchMessage is overridden and the message code is ignored, so any message or posted
     * Runnable closes the dialog and reports onCancel with an empty string, once: a message that
     * finds the dialog already closed reports nothing.
     */
    private Handler dismissHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (!isShowing()) {
                return;
            }
            dismiss();
            if (callback != null) {
                callback.onCancel("");
            }
        }
    };

    public LoginMainDialog(Context context, SdkActionCallback callback) {
        super(context);
        this.context = context;
        this.callback = callback;
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getContext().setTheme(CommonUtil.getResourcesID("sjoy_logindialog_theme", "style", this.context));
        setContentView(CommonUtil.getResourcesID("sjoy_login_main", "layout", context));

        contentLayout = (FrameLayout) findViewById(CommonUtil.getResourcesID("content", "id", context));
        bgImage = (ImageView) findViewById(CommonUtil.getResourcesID("rl_bg", "id", context));
        scrollBg = (FrameLayout) findViewById(CommonUtil.getResourcesID("scroll_message_bg", "id", context));

        // The logo loads asynchronously, so the background changes only if and when the load
        // succeeds.
        loadBackground(bgImage);

        noticeText = (TextView) findViewById(CommonUtil.getResourcesID("notification", "id", context));

        FrameLayout.LayoutParams contentParams;
        if (CommonUtil.isScreenLandscape(context)) {
            //横屏
            contentParams = new FrameLayout.LayoutParams((int) (screenWidth * 0.6), (int) (screenWidth * 0.6 * 0.65));
        } else {
            // Portrait frame is 90% of screen width, e.g. a width of 1080 gives 972 × 631.
            contentParams = new FrameLayout.LayoutParams((int) (screenWidth * 0.9), (int) (screenWidth * 0.9 * 0.65));
        }
        contentParams.gravity = Gravity.CENTER;
        contentLayout.setLayoutParams(contentParams);

        String notice = UserStateUtil.getNotice(context);
        // Padding is sized from the full screen width, not from the narrower content frame.
        contentWidth = screenWidth;
        if (!TextUtils.isEmpty(notice)) {
            String whiteSpace = "";
            // Pad count is width / (3 × text size in px), truncated, plus one; e.g. width 1080
            // with text size 36 gives 1080 / 108 = 10, so 11 full-width spaces.
            for (int i = 0; i < (int) (contentWidth / (3 * noticeText.getTextSize())) + 1; i++) {
                whiteSpace += "　";//全角下的空格
            }
            // The result is pad, notice, pad, pad, notice: two copies of the notice with a double
            // pad between them.
            notice = whiteSpace + notice + whiteSpace + whiteSpace + notice;
            noticeText.setText(notice);
            noticeText.setOnClickListener(new NoticeClickListener());//滚轮点击事件
        } else {
            // With no notice, both the bar background and the text are removed from layout.
            scrollBg.setVisibility(View.GONE);
            noticeText.setVisibility(View.GONE);
        }

        Bitmap contentBgBitmap = BitmapFactory.decodeResource(context.getResources(), CommonUtil.getResourcesID("sjoy_login_bg_dialog", "drawable", context));
        // `decodeResource` returns null if the drawable cannot be decoded; the frame then keeps
        // its layout background.
        if (contentBgBitmap != null) {
            // Corners are rounded with a radius of 6 dp converted to pixels.
            contentLayout.setBackground(new BitmapDrawable(CommonUtil.createRoundConerImage(contentBgBitmap, Float.valueOf(CommonUtil.dip2px(context, 6.0F)))));
        }

        //content
        LoginPanelContainer container = new LoginPanelContainer((Activity) context, "登录主界面", LoginMainDialog.this, callback);
        // The panel's view is added into the sized frame, so the panel takes the frame's
        // dimensions.
        contentLayout.addView(container.getContentView());
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true stops the dialog's default back handling; the close and the cancel
            // report happen 500 ms later.
            dismissHandler.sendEmptyMessageDelayed(0, 500);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    class NoticeClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            //点击事件打开公告
            if (!TextUtils.isEmpty(UserStateUtil.getNoticeUrl(context))) {
                // Taps do nothing when no notice URL is stored.
                PublicUtils.showWebActivity(context, UserStateUtil.getNoticeUrl(context));
            }
        }
    }

    private void loadBackground(final ImageView view) {
        String logoUrl = UserStateUtil.getLogoUrl(context);
        // The logo loads only when the display flag is non-blank, `isDisplayLoginLogo` accepts it,
        // and the logo URL is non-empty; otherwise the layout's background stays.
        if (!TextUtils.isEmpty(UserStateUtil.getLogoDisplay(context).trim()) && CommonUtil.isDisplayLoginLogo(UserStateUtil.getLogoDisplay(context).trim()) && !TextUtils.isEmpty(logoUrl)) {
            OpenImageUtils openImageUtils = new OpenImageUtils(context);
            openImageUtils.loadBitmap(logoUrl, new OpenImageUtils.OpenImageCallback() {
                @Override
                public void onFail(String url) {
                }

                @Override
                public void onSuccess(Bitmap image, String url) {
                    if (image != null) {
                        // The image is set as the view's background rather than its image source,
                        // so it is stretched to the view's bounds.
                        view.setBackground(new BitmapDrawable(image));
                    }
                }
            });
        }
    }
}
