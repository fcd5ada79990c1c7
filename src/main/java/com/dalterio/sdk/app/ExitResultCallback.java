/*
 * Receives the outcome of the exit started by the exit button; it reaches the activity through two
 * owner links, ExitRunnable and then ExitClickListener.
 */
package com.dalterio.sdk.app;

import android.os.Bundle;
import android.widget.Toast;

import com.dalterio.sdk.core.interfaces.SdkActionCallback;

class ExitResultCallback implements SdkActionCallback {
    final ExitRunnable owner;

    ExitResultCallback(ExitRunnable exitrunnable) {
        owner = exitrunnable;
    }

    @Override
    public void onCancel(String msg) {
        Toast.makeText(owner.owner.activity, "cancel:" + msg,
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailed(String msg) {
        Toast.makeText(owner.owner.activity, "fail:" + msg, Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    public void onSuccess(Bundle bundle) {
        // Only success closes the activity; cancel and failure keep it open and show a toast.
        owner.owner.activity.finish();
    }
}
