/*
 * Countdown that closes the side hint popup when it ends: if the popup is still showing, it gives
 * the float view its touch and click listeners back, dismisses the popup and restarts the
 * manager's idle timer.
 */
package com.dalterio.sdk.app.floatwindow;

import android.os.CountDownTimer;

class SidePopupHideTimer extends CountDownTimer {
    final FloatWindowManager config;

    public SidePopupHideTimer(FloatWindowManager config, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.config = config;
    }

    @Override
    public void onFinish() {
        if (config.activity != null && config.floatView != null
                && config.activity != null && config.sidePopWindow != null) {
            if (config.sidePopWindow.isShowing()) {
                // config.new binds a FloatTouchListener to this manager; the listeners are put
                // back because showSidePopup detached touch while the hint was up.
                config.floatView.setOnTouchListener(config.new FloatTouchListener());
                config.sidePopWindow.dismiss();
                config.floatView.setOnClickListener(config.clickListener);
                // Relies on addFloatView having created autoHideTimer, so the button fades again
                // after idling.
                config.autoHideTimer.start();
            }
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }
}
