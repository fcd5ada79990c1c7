/*
 * Handles the login button by posting a LoginRunnable to the main looper, so the login call runs
 * on the UI thread after this click handler returns.
 */
package com.dalterio.sdk.app;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

class LoginClickListener implements View.OnClickListener {
    final SJoyDemoActivity activity;

    LoginClickListener(SJoyDemoActivity sJoyDemoActivity) {
        activity = sJoyDemoActivity;
    }

    @Override
    public void onClick(View v) {
        new Handler(Looper.getMainLooper()).post(new LoginRunnable(LoginClickListener.this));
    }
}
