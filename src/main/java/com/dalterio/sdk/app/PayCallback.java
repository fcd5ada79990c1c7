package com.dalterio.sdk.app;

import android.os.Bundle;
import android.widget.Toast;

import com.dalterio.sdk.core.interfaces.SdkActionCallback;

/**
 * Toasts the pay result using the application context rather than the activity.
 */
class PayCallback implements SdkActionCallback {
    final PayRunnable owner;

    PayCallback(PayRunnable payrunnable) {
        owner = payrunnable;
    }

    @Override
    public void onCancel(String arg0) {
        Toast.makeText(owner.owner.activity.getApplicationContext(), "cancel:" + arg0, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailed(String arg0) {
        Toast.makeText(owner.owner.activity.getApplicationContext(), "fail:" + arg0, Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    public void onSuccess(Bundle arg0) {
        Toast.makeText(owner.owner.activity.getApplicationContext(), "支付成功，请CP发货", Toast.LENGTH_SHORT).show();
    }
}
