/*
 * Receives the outcome of the account switch that LogoutCallback starts after a successful logout,
 * and reaches the activity through that LogoutCallback.
 */
package com.dalterio.sdk.app;

import android.os.Bundle;
import android.widget.Toast;

import com.dalterio.sdk.core.interfaces.SdkActionCallback;

class SwitchResultCallback implements SdkActionCallback {
    final LogoutCallback logoutOwner;

    SwitchResultCallback(LogoutCallback logoutcallback) {
        logoutOwner = logoutcallback;
    }

    @Override
    public void onCancel(String msg) {
        // Cancel and failure only show a toast, so after a logout the user stays logged out until
        // a later login or switch succeeds.
        Toast.makeText(logoutOwner.activity, "cancel:" + msg,
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailed(String msg) {
        Toast.makeText(logoutOwner.activity, "fail:" + msg, Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    public void onSuccess(Bundle bundle) {
        // The success toast repeats SwitchCallback's text and fields; getString returns null for
        // any missing key, and that prints as null.
        Toast
                .makeText(
                        logoutOwner.activity,
                        "主动切换帐号成功\n uid: " + bundle.getString("uid")
                                + "\n uname: " + bundle.getString("uname")
                                + "\n vname: " + bundle.getString("vname")
                                + "\n token: " + bundle.getString("token"),
                        Toast.LENGTH_SHORT).show();
    }
}
