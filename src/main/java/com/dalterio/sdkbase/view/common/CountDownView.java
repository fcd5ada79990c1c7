/*
 * A TextView that counts down. startCountDown disables it and posts tick on the main looper once a
 * second. tick lowers remaining and either shows it or, at zero, calls stopCountDown, which
 * cancels pending ticks, re-enables the view and restores the send text.
 */
package com.dalterio.sdkbase.view.common;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import com.dalterio.sdkbase.utils.CommonUtil;

/**
 * 倒计时按钮，例如获取验证码按钮。倒计时期间不可点击，显示剩余的秒数；结束或停止后恢复原来的文字。
 */
public class CountDownView extends TextView {

    private Activity activity;
    /**
     * 倒计时的总秒数
     */
    private int seconds;
    /**
     * 剩余的秒数
     */
    private int remaining;
    private Handler handler = new Handler(Looper.getMainLooper());

    private Runnable tick = new Runnable() {
        @Override
        public void run() {
            remaining--;
            // With seconds set to 60, the view shows 60, then 59 down to 1, each for about a
            // second; the tick that reaches 0 ends the countdown instead of showing 0.
            if (remaining <= 0) {
                stopCountDown();
            } else {
                showRemaining();
                handler.postDelayed(this, 1000);
            }
        }
    };

    public CountDownView(Context context, int seconds, Activity activity) {
        super(context);
        this.activity = activity;
        this.seconds = seconds;
        setGravity(Gravity.CENTER);
        // 倒计时中（不可点击）为灰色，可点击时为蓝色
        setTextColor(new ColorStateList(new int[][]{{-android.R.attr.state_enabled}, {}},
                new int[]{Color.parseColor("#999999"), Color.parseColor("#1E88E5")}));
        setText(CommonUtil.getStringByName("sjoy_countdown_send", activity));
    }

    /**
     * 开始倒计时，每秒刷新一次剩余秒数
     */
    public void startCountDown() {
        // Dropping any pending tick first keeps a single chain running, so calling start again
        // does not count down twice per second.
        handler.removeCallbacks(tick);
        remaining = seconds;
        setEnabled(false);
        showRemaining();
        handler.postDelayed(tick, 1000);
    }

    /**
     * 停止倒计时，恢复可点击
     */
    public void stopCountDown() {
        handler.removeCallbacks(tick);
        setEnabled(true);
        setText(CommonUtil.getStringByName("sjoy_countdown_send", activity));
    }

    private void showRemaining() {
        setText(String.format(CommonUtil.getStringByName("sjoy_countdown_seconds", activity), remaining));
    }
}
