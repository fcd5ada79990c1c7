/*
 * Animation callback that hides the manager's outButton when an animation ends, so a shrink
 * animation leaves the button invisible instead of showing it again at full size.
 */
package com.dalterio.sdk.app.floatwindow;

import android.view.View;
import android.view.animation.Animation;

class ButtonAnimationListener implements Animation.AnimationListener {
    final FloatWindowManager config;

    ButtonAnimationListener(FloatWindowManager config) {
        this.config = config;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        config.outButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
