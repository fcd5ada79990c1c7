/*
 * Receives the result of the exit request made by the activity's back-key handler; cancel and
 * failure show a toast and leave the activity open.
 */
package com.dalterio.sdk.app;

import android.os.Bundle;
import android.widget.Toast;

import com.dalterio.sdk.core.interfaces.SdkActionCallback;

class ExitCallback implements SdkActionCallback {
    final SJoyDemoActivity activity;

    ExitCallback(SJoyDemoActivity sJoyDemoActivity) {
        activity = sJoyDemoActivity;
    }

    @Override
    public void onCancel(String msg) {
        Toast.makeText(activity, "Cancel:" + msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailed(String msg) {
        Toast.makeText(activity, "Fail:" + msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(Bundle bundle) {
        // Finishing here is the only way the back key closes the activity, because onKeyDown
        // consumes that key.
        activity.finish();
    }
}
