/*
 * Clears SdkManager.loginDialogShowing when the login dialog closes, so onResume may show the
 * float window again.
 */
package com.dalterio.sdk.core;

import android.content.DialogInterface;

class LoginDismissListener implements DialogInterface.OnDismissListener {
    final SdkManager sdkManager;

    LoginDismissListener(SdkManager sdkManager) {
        this.sdkManager = sdkManager;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        sdkManager.loginDialogShowing = false;
    }
}
