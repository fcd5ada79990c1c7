/*
 * Clears SdkManager.payWebShowing when the pay page dialog closes, so onResume may show the float
 * window again.
 */
package com.dalterio.sdk.core;

import android.content.DialogInterface;

class PayDismissListener implements DialogInterface.OnDismissListener {
    final SdkManager sdkManager;

    PayDismissListener(SdkManager sdkManager) {
        this.sdkManager = sdkManager;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        sdkManager.payWebShowing = false;
    }
}
