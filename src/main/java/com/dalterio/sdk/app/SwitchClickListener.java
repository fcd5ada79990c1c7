/*
 * Handles the switch button by calling the SDK core's userSwitch directly on the UI thread, with a
 * SwitchCallback to receive the result.
 */
package com.dalterio.sdk.app;

import android.view.View;

class SwitchClickListener implements View.OnClickListener {
    final SJoyDemoActivity activity;

    SwitchClickListener(SJoyDemoActivity sJoyDemoActivity) {
        activity = sJoyDemoActivity;
    }

    @Override
    public void onClick(View v) {
        activity.sdkCore.userSwitch(activity, new SwitchCallback(
                SwitchClickListener.this));
    }
}
