/*
 * Packages the float-window check as a Runnable so it can be queued and executed later rather than
 * called at once.
 */
package com.dalterio.sdk.app;

import android.content.Context;

/**
 * Runs core.sdk.checkFloatWindow with the context captured at construction.
 */
class SdkStartRunnable implements Runnable {

    final SJoySdkCore core;
    private final Context context;

    SdkStartRunnable(SJoySdkCore core, Context context) {
        this.core = core;
        this.context = context;
    }

    @Override
    public void run() {
        core.sdk.checkFloatWindow(context);
    }
}
