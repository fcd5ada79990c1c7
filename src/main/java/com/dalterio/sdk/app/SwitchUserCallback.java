/*
 * Registered in onCreate as the account switch listener and passed to the SdkManager without
 * wrapping, so unlike switches started by the button, no loggedIn update, floating window step or
 * statistics report runs before these methods. Each outcome is shown as a toast.
 */
package com.dalterio.sdk.app;

import android.os.Bundle;
import android.widget.Toast;

import com.dalterio.sdk.core.interfaces.SdkActionCallback;

class SwitchUserCallback implements SdkActionCallback {
    final SJoyDemoActivity activity;

    SwitchUserCallback(SJoyDemoActivity sJoyDemoActivity) {
        activity = sJoyDemoActivity;
    }

    @Override
    public void onCancel(String msg) {
        Toast.makeText(activity, "cancel:" + msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailed(String msg) {
        Toast.makeText(activity, "fail:" + msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(Bundle bundle) {
        // The success toast lists uid, uname, vname and token, and any missing key prints as null.
        Toast
                .makeText(
                        activity,
                        "切换帐号监听：成功\n uid: " + bundle.getString("uid")
                                + "\n uname: " + bundle.getString("uname")
                                + "\n vname: " + bundle.getString("vname")
                                + "\n token: " + bundle.getString("token"),
                        Toast.LENGTH_SHORT).show();
    }
}
