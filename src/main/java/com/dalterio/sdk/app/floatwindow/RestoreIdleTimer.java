/*
 * Countdown that, when finished, posts code 4 to the manager's handler 100 ms later to fade the
 * float button to its side-ball look; ticks do nothing.
 */
package com.dalterio.sdk.app.floatwindow;

import android.os.CountDownTimer;

class RestoreIdleTimer extends CountDownTimer {
    final FloatWindowManager config;

    public RestoreIdleTimer(FloatWindowManager config, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.config = config;
    }

    @Override
    public void onFinish() {
        config.handler.sendEmptyMessageDelayed(4, 100);
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }
}
