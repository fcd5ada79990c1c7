package com.dalterio.sdk.app;

import android.os.Bundle;
import android.widget.Toast;

import com.dalterio.sdk.core.interfaces.SdkActionCallback;

/**
 * Listener registered via setUserSwitchCallback. On success it shows uid, uname, vname and token
 * from the bundle, and any missing key prints as "null".
 */
class SwitchUserCallback implements SdkActionCallback {
    final SJoyDemoActivity activity;

    SwitchUserCallback(SJoyDemoActivity sJoyDemoActivity) {
        activity = sJoyDemoActivity;
    }

    @Override
    public void onCancel(String arg0) {
        Toast.makeText(activity, "cancel:" + arg0, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailed(String arg0) {
        Toast.makeText(activity, "fail:" + arg0, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(Bundle arg0) {
        Toast
                .makeText(
                        activity,
                        "切换帐号监听：成功\n uid: " + arg0.getString("uid")
                                + "\n uname: " + arg0.getString("uname")
                                + "\n vname: " + arg0.getString("vname")
                                + "\n token: " + arg0.getString("token"),
                        Toast.LENGTH_SHORT).show();
    }
}
