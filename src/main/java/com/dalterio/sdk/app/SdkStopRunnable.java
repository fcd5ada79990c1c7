/*
 * Packages hiding the float window as a Runnable so it can be queued and executed later rather
 * than called at once.
 */
package com.dalterio.sdk.app;

import android.content.Context;

/**
 * Runs core.sdk.hideFloatWindow with the context captured at construction.
 */
class SdkStopRunnable implements Runnable {

    final SJoySdkCore core;
    private final Context context;

    SdkStopRunnable(SJoySdkCore core, Context context) {
        this.core = core;
        this.context = context;
    }

    @Override
    public void run() {
        core.sdk.hideFloatWindow(context);
    }
}
