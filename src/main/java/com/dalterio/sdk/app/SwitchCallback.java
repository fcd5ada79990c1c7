/*
 * Shows the result of an account switch started by the switch button; the success toast lists uid,
 * uname, vname and token from the result bundle.
 */
package com.dalterio.sdk.app;

import android.os.Bundle;
import android.widget.Toast;

import com.dalterio.sdk.core.interfaces.SdkActionCallback;

class SwitchCallback implements SdkActionCallback {
    final SwitchClickListener owner;

    SwitchCallback(SwitchClickListener switchClickListener) {
        owner = switchClickListener;
    }

    @Override
    public void onCancel(String msg) {
        Toast.makeText(owner.activity, "cancel:" + msg, Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    public void onFailed(String msg) {
        Toast.makeText(owner.activity, "fail:" + msg, Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    public void onSuccess(Bundle bundle) {
        // SJoySdkCore calls this after it has set loggedIn and shown the visitor tips or the
        // floating window, and before it reports the login or registration; a missing key prints
        // as null.
        Toast
                .makeText(
                        owner.activity,
                        "主动切换帐号成功\n uid: " + bundle.getString("uid")
                                + "\n uname: " + bundle.getString("uname")
                                + "\n vname: " + bundle.getString("vname")
                                + "\n token: " + bundle.getString("token"),
                        Toast.LENGTH_SHORT).show();
    }

}
