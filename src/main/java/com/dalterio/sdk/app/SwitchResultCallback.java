package com.dalterio.sdk.app;

import android.os.Bundle;
import android.widget.Toast;

import com.dalterio.sdk.core.interfaces.SdkActionCallback;

/**
 * Receives the result of the switch started by LogoutCallback and reaches the activity through
 * logoutOwner. Missing bundle keys print as "null".
 */
class SwitchResultCallback implements SdkActionCallback {
    final LogoutCallback logoutOwner;

    SwitchResultCallback(LogoutCallback logoutcallback) {
        logoutOwner = logoutcallback;
    }

    @Override
    public void onCancel(String arg0) {
        Toast.makeText(logoutOwner.activity, "cancel:" + arg0,
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailed(String arg0) {
        Toast.makeText(logoutOwner.activity, "fail:" + arg0, Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    public void onSuccess(Bundle arg0) {
        Toast
                .makeText(
                        logoutOwner.activity,
                        "主动切换帐号成功\n uid: " + arg0.getString("uid")
                                + "\n uname: " + arg0.getString("uname")
                                + "\n vname: " + arg0.getString("vname")
                                + "\n token: " + arg0.getString("token"),
                        Toast.LENGTH_SHORT).show();
    }
}
