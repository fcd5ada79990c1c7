/*
 * Shows a top banner telling the user they are being logged in automatically, with a button to
 * switch account. `show` queues a slide-out message for 1700 ms later. The handler then slides the
 * content up and, after `delayStep` × 200 ms, reports `autoEnd` and dismisses. Tapping switch
 * dismisses at once, clears the queued messages so the timed path cannot report `autoEnd`, and
 * reports `clickSwitch`. The listener must be set before `show`, because both paths call it
 * without a null check.
 */
package com.dalterio.sdk.app.login;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalterio.sdkbase.utils.CommonUtil;

/**
 * 自动登录提示框
 */

public class AutoLoginDialog extends Dialog {
    /**
     * Package-private so `AutoLoginSwitchListener` can call it; a null value throws on either the
     * timed or the switch path.
     */
    AutoLoginListener listener;

    public interface AutoLoginListener {
        void autoEnd();

        void clickSwitch();
    }

    private TextView nameText;
    private Context context;
    private Button switchButton;
    private CharSequence message;
    private LinearLayout contentLayout;
    private int offsetX, offsetY, screenWidth, screenHeight;

    private static final int MSG_SLIDE_OUT = 0;
    private static final int MSG_DISMISS = 1;

    /**
     * Scales the gap between slide-out and dismiss; at 1 the gap is 200 ms, the same as the slide
     * animation's length.
     */
    private int delayStep = 1;

    /**
     * A `Handler` built with no looper binds to the constructing thread's looper, so the dialog
     * must be created on a thread that has one, such as the UI thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SLIDE_OUT:
                    slideOut(contentLayout, context);
                    // Dismiss is queued after the 200 ms slide-out, so the banner finishes leaving
                    // before the window closes.
                    sendEmptyMessageDelayed(MSG_DISMISS, delayStep * 200);
                    break;
                case MSG_DISMISS:
                    // `autoEnd` is reported before the dialog closes.
                    listener.autoEnd();
                    dismiss();
                    break;
            }
        }
    };

    public AutoLoginDialog(Context context) {
        super(context);
        this.context = context;
        // Screen size is read once here; a later rotation does not update these values.
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getContext().setTheme(CommonUtil.getResourcesID("sjoy_dialog_theme_main", "style", this.context));
        setContentView(CommonUtil.getResourcesID("sjoy_login_auto_new", "layout", context));
        contentLayout = (LinearLayout) findViewById(CommonUtil.getResourcesID("mContent", "id", context));

        LinearLayout.LayoutParams contentParams;
        if (CommonUtil.isScreenLandscape(context)) {
            // Landscape banner is 60% of screen width with height 13% of that, e.g. a width of
            // 1920 gives 1152 × 149 with offsets 576 and 74.
            contentParams = new LinearLayout.LayoutParams((int) (screenWidth * 0.6), (int) (screenWidth * 0.6 * 0.13));
            offsetX = (int) (screenWidth * 0.6) / 2;
            offsetY = (int) (screenWidth * 0.6 * 0.13) / 2;
        } else {
            // Portrait uses 90%, e.g. a width of 1080 gives 972 × 126.
            contentParams = new LinearLayout.LayoutParams((int) (screenWidth * 0.9), (int) (screenWidth * 0.9 * 0.13));
            offsetX = (int) (screenWidth * 0.9);
            offsetY = (int) (screenWidth * 0.9 * 0.13) / 2;
        }
        contentParams.gravity = Gravity.CENTER_HORIZONTAL;
        contentLayout.setLayoutParams(contentParams);

        this.setOnShowListener(new OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {
                // Slide-in starts only once the window is shown, when the content has a layout
                // position to animate from.
                slideIn(contentLayout, context);
            }
        });

        nameText = (TextView) findViewById(CommonUtil.getResourcesID("login_auto_name", "id", context));
        switchButton = (Button) findViewById(CommonUtil.getResourcesID("login_auto_switch", "id", context));
        switchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                // Clears the pending slide-out or dismiss message, so `autoEnd` is not reported
                // after a switch.
                handler.removeCallbacksAndMessages(null);
                listener.clickSwitch();
            }
        });
    }

    public void setMessage(final CharSequence message) {
        // Null or empty text is ignored. Before `onCreate` has run, `nameText` is null and the
        // text is dropped, because it is not stored for later.
        if (TextUtils.isEmpty(message)) return;
        if (nameText != null) {
            nameText.setText(message);
        }
    }

    public void setListener(AutoLoginListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        // Queued before `super.show()`: with `delayStep` at 1, slide-out starts about 1700 ms
        // after showing and dismissal follows about 200 ms later.
        handler.sendEmptyMessageDelayed(MSG_SLIDE_OUT, 1700);
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    private void slideIn(View content, Context context) {
        // Starts the content above its place by its bottom coordinate and slides it down;
        // `fillAfter` keeps the end position after the animation.
        Animation animation = new TranslateAnimation(0, 0, -content.getBottom(), 0);
        animation.setDuration(200);
        animation.setFillAfter(true);
        content.startAnimation(animation);
    }

    private void slideOut(View content, Context context) {
        // Mirror of `slideIn`: moves the content up by its bottom coordinate and holds it there.
        Animation animation = new TranslateAnimation(0, 0, 0, -content.getBottom());
        animation.setDuration(200);
        animation.setFillAfter(true);
        content.startAnimation(animation);
    }
}
