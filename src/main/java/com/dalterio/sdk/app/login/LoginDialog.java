/*
 * Builds the login window. The constructor records the screen size and the result callback.
 * onCreate then inflates the layout, sizes the central frame from the screen width, and fills or
 * hides the notice strip. It may also start a remote background load through
 * BackgroundImageCallback, and it places a LoginPanelContainer inside the frame. The same callback
 * goes to the container for login results and is read by DismissHandler to report a cancel when
 * Back closes the dialog.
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
import com.dalterio.sdkbase.utils.CommonUtil;

/**
 * @Description 登录面板对话框
 */
public class LoginDialog extends Dialog {
    /**
     * Kept package-visible so WebLinkClickListener can read notice settings and open pages with
     * it.
     */
    Context context;
    /**
     * 整个窗口的内容的布局的外层容器
     */
    private FrameLayout contentLayout;
    /**
     * 窗口背景
     */
    private ImageView backgroundView;
    /**
     * 窗口顶部的公告区域的背景容器
     */
    private FrameLayout scrollMessageBg;
    /**
     * 窗口顶部的公告区域
     */
    private TextView notificationView;
    /**
     * 窗口的回调
     */
    SdkActionCallback callback;
    /**
     * 公告的宽度
     */
    private int messageWidth;
    /**
     * 手机屏幕的宽高
     */
    private int screenWidth, screenHeight;

    public LoginDialog(Context context, SdkActionCallback callback) {
        super(context);
        this.context = context;
        this.callback = callback;

        // Screen size is read once here, so onCreate sizes the panel from the width at
        // construction time, not at show time.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);

        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    /**
     * As a field initializer, this runs before the constructor body. A Handler built this way
     * binds to the constructing thread's Looper, so the dialog must be built on a thread that has
     * one.
     */
    private Handler dismissHandler = new DismissHandler(this);

    private void loadBackground(final ImageView backgroundView) {
        String imgUrl = UserStateUtil.getLoginBackgroundUrl(context);

        // The background loads only when the logo display setting is non-blank,
        // CommonUtil.isDisplayLoginLogo accepts it, and a background URL is set; otherwise the
        // layout's own background stays.
        if (!TextUtils.isEmpty(UserStateUtil.getLogoDisplayConfig(context).trim())) {

            if (CommonUtil.isDisplayLoginLogo(UserStateUtil.getLogoDisplayConfig(context).trim())) {
                if (!TextUtils.isEmpty(imgUrl)) {

                    OpenImageUtils openImageUtils = new OpenImageUtils(context);

                    openImageUtils.loadBitmap(imgUrl, new BackgroundImageCallback(this, backgroundView));
                }
            }

        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 加载通用可配置选项样式布局
        getContext().setTheme(CommonUtil.getResourcesID("sjoy_logindialog_theme", "style", context));
        setContentView(CommonUtil.getResourcesID("sjoy_login_main", "layout", context));

        contentLayout = (FrameLayout) findViewById(CommonUtil.getResourcesID("content", "id", context));
        backgroundView = (ImageView) findViewById(CommonUtil.getResourcesID("rl_bg", "id", context));
        scrollMessageBg = (FrameLayout) findViewById(CommonUtil.getResourcesID("scroll_message_bg", "id", context));


        // 加载背景图
        loadBackground(backgroundView);


        notificationView = (TextView) findViewById(CommonUtil.getResourcesID("notification", "id", context));

        // The frame is centered and its height is 0.65 of its width, and both come from the screen
        // width. For example, a 2340-pixel-wide landscape screen gives 1404 by 912, and a
        // 1080-pixel-wide portrait screen gives 972 by 631.
        FrameLayout.LayoutParams params = null;
        if (CommonUtil.isScreenLandscape(context)) {
            params = new FrameLayout.LayoutParams((int) (screenWidth * 0.6), (int) (screenWidth * 0.6 * 0.65));

        } else {
            params = new FrameLayout.LayoutParams((int) (screenWidth * 0.9), (int) (screenWidth * 0.9 * 0.65));
        }
        params.gravity = Gravity.CENTER;
        contentLayout.setLayoutParams(params);
        /**
         *  加载顶部弹幕通知区域
         */
        final String notification = UserStateUtil.getNotice(context);
        messageWidth = screenWidth;

        if (!TextUtils.isEmpty(notification)) {
            // 设置窗口顶部的通知内容
            String append = "";
            // Adds one padding character per three text sizes of screen width, plus one. For
            // example, a 1080-pixel screen with 40-pixel text gives 1080 / 120 = 9, so 10
            // characters.
            for (int i = 0; i < (int) (messageWidth / (3 * notificationView.getTextSize())) + 1; i++) {
                append += "\u3000";
            }
            // The notice appears twice, with one padding run before it and two runs between the
            // copies.
            notificationView.setText(append + notification + append + append + notification);
            // 设置点击跳转
            notificationView.setOnClickListener(new WebLinkClickListener(this));
        } else {
            // With no notice, both the strip background and the text view are removed from layout,
            // so they take no space.
            scrollMessageBg.setVisibility(View.GONE);
            notificationView.setVisibility(View.GONE);
        }

        Bitmap contentBg = BitmapFactory.decodeResource(context.getResources(), CommonUtil.getResourcesID("sjoy_login_bg_dialog", "drawable", context));
        if (contentBg != null) {
            // The rounded background is applied only if the drawable decodes; the 6 dp corner
            // radius is converted to pixels for the current density.
            contentLayout.setBackground(new BitmapDrawable(CommonUtil.createRoundConerImage(contentBg, Float.valueOf(CommonUtil.dip2px(context, 6.0f)))));
        }

        // The context is cast to Activity, so a non-Activity context fails here. The container
        // gets this dialog so a successful login can dismiss it.
        LoginPanelContainer container = new LoginPanelContainer((Activity) context, "登录主界面", this, callback);
        // 面板布局放在窗口中间
        contentLayout.addView(container.getContentView());
    }

    /**
     * Back is always consumed. The dialog closes 500 ms later through DismissHandler; each press
     * queues another message, which does nothing once the dialog is closed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consume = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 点击后退按钮，隔一定时间后关闭对话框
            consume = true;
            dismissHandler.sendEmptyMessageDelayed(0, 500);
        } else {
            consume = super.onKeyDown(keyCode, event);
        }
        return consume;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

}
