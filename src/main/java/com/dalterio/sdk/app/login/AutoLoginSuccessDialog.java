/*
 * Shows a brief "auto login succeeded" banner that slides in when shown and slides out and closes
 * on a timer. `show` queues message 0 for 1300 ms later, and `SuccessDialogHandler` then slides
 * the content out and queues message 1, which dismisses. `SuccessDialogShowListener` starts the
 * 300 ms slide-in. Fields are package-private because those two classes read them. `dismiss`
 * clears the handler queue, so closing early also drops any pending timed step.
 */
package com.dalterio.sdk.app.login;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalterio.sdkbase.utils.CommonUtil;

/**
 * 自动登录成功
 */

public class AutoLoginSuccessDialog extends Dialog {

    Context context;
    /**
     * Multiplies the 300 ms gap the handler waits between slide-out and dismiss.
     */
    int delayStep = 1;
    LinearLayout contentLayout;
    private int halfWidth, halfHeight, screenWidth, screenHeight;
    private TextView messageText;

    Handler handler = new SuccessDialogHandler(AutoLoginSuccessDialog.this);


    public AutoLoginSuccessDialog(Context context) {
        super(context);
        this.context = context;
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    final void slideIn(View content, Context context) {
        Animation animation = new TranslateAnimation(0, 0, -content.getBottom(), 0);
        animation.setDuration(300);
        animation.setFillAfter(true);
        content.startAnimation(animation);
    }

    final void slideOut(View content, Context context) {
        Animation animation = new TranslateAnimation(0, 0, 0, -content.getBottom());
        animation.setDuration(300);
        animation.setFillAfter(true);
        content.startAnimation(animation);
    }

    public void setMessage(final CharSequence message) {
        if (TextUtils.isEmpty(message)) return;
        if (messageText != null) {
            messageText.setText(message);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Clearing after `super.dismiss()` drops any queued slide-out or dismiss, whether the
        // close came from the timer or from elsewhere.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getContext().setTheme(CommonUtil.getResourcesID("sjoy_logindialog_theme", "style", this.context));
        setContentView(CommonUtil.getResourcesID("sjoy_login_auto_success_new", "layout", context));
        contentLayout = (LinearLayout) findViewById(CommonUtil.getResourcesID("mContent", "id", context));

        LinearLayout.LayoutParams contentParams;
        if (CommonUtil.isScreenLandscape(context)) {
            // Same sizing as the auto-login banner: 60% of screen width in landscape, 90% in
            // portrait, with height 13% of that width.
            contentParams = new LinearLayout.LayoutParams((int) (screenWidth * 0.6), (int) (screenWidth * 0.6 * 0.13));
            halfWidth = (int) (screenWidth * 0.6) / 2;
            halfHeight = (int) (screenWidth * 0.6 * 0.13) / 2;
        } else {
            contentParams = new LinearLayout.LayoutParams((int) (screenWidth * 0.9), (int) (screenWidth * 0.9 * 0.13));
            halfWidth = (int) (screenWidth * 0.9);
            halfHeight = (int) (screenWidth * 0.9 * 0.13) / 2;
        }
        contentParams.gravity = Gravity.CENTER_HORIZONTAL;
        contentLayout.setLayoutParams(contentParams);

        this.setOnShowListener(new SuccessDialogShowListener(AutoLoginSuccessDialog.this));

        // Before this lookup runs, `setMessage` finds `messageText` null and drops the text.
        messageText = (TextView) findViewById(CommonUtil.getResourcesID("login_auto_success_name", "id", context));
    }

    @Override
    public void show() {
        // 0: slide the content out
        handler.sendEmptyMessageDelayed(0, 1300);
        super.show();
    }
}
