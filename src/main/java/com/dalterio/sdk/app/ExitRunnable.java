/*
 * Runs on the worker thread started by ExitClickListener and asks the SDK core to exit, sending
 * the result to an ExitResultCallback that links back to this runnable.
 */
package com.dalterio.sdk.app;

class ExitRunnable implements Runnable {
    final ExitClickListener owner;

    ExitRunnable(ExitClickListener exitclickListener) {
        owner = exitclickListener;
    }

    @Override
    public void run() {
        owner.activity.sdkCore.userExit(owner.activity, new ExitResultCallback(
                ExitRunnable.this));
    }
}
