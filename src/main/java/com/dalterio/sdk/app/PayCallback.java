/*
 * Shows the result of the demo payment started by PayRunnable; each toast uses the application
 * context rather than the activity.
 */
package com.dalterio.sdk.app;

import android.os.Bundle;
import android.widget.Toast;

import com.dalterio.sdk.core.interfaces.SdkActionCallback;

class PayCallback implements SdkActionCallback {
    final PayRunnable owner;

    PayCallback(PayRunnable payrunnable) {
        owner = payrunnable;
    }

    @Override
    public void onCancel(String msg) {
        Toast.makeText(owner.owner.activity.getApplicationContext(), "cancel:" + msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailed(String msg) {
        Toast.makeText(owner.owner.activity.getApplicationContext(), "fail:" + msg, Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    public void onSuccess(Bundle bundle) {
        // SJoySdkCore calls this before it shows the floating window again and before it reports
        // the payment statistics for the order.
        Toast.makeText(owner.owner.activity.getApplicationContext(), "支付成功，请CP发货", Toast.LENGTH_SHORT).show();
    }
}
