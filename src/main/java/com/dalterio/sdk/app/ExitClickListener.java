/*
 * Handles the exit button by starting a new thread that runs an ExitRunnable, so userExit is
 * called off the UI thread.
 */
package com.dalterio.sdk.app;

import android.view.View;

class ExitClickListener implements View.OnClickListener {
    final SJoyDemoActivity activity;

    ExitClickListener(SJoyDemoActivity sJoyDemoActivity) {
        activity = sJoyDemoActivity;
    }

    @Override
    public void onClick(View v) {
        (new Thread(new ExitRunnable(ExitClickListener.this))).start();
    }
}
