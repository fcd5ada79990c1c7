/*
 * Handles the pay button by posting a PayRunnable to a Handler on the clicking thread's looper, so
 * the payment starts after this click returns.
 */
package com.dalterio.sdk.app;

import android.os.Handler;
import android.view.View;

class PayClickListener implements View.OnClickListener {
    final SJoyDemoActivity activity;

    PayClickListener(SJoyDemoActivity sJoyDemoActivity) {
        activity = sJoyDemoActivity;
    }

    @Override
    public void onClick(View v) {
        (new Handler()).post(new PayRunnable(PayClickListener.this));
    }
}
