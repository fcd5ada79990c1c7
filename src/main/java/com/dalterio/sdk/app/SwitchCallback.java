package com.dalterio.sdk.app;

import android.os.Bundle;
import android.widget.Toast;

import com.dalterio.sdk.core.interfaces.SdkActionCallback;

/**
 * Toasts the result of a button-started switch. On success, any missing bundle key prints as
 * "null" in the message.
 */
class SwitchCallback implements SdkActionCallback {
    final SwitchClickListener owner;

    SwitchCallback(SwitchClickListener switchClickListener) {
        owner = switchClickListener;
    }

    @Override
    public void onCancel(String arg0) {
        Toast.makeText(owner.activity, "cancel:" + arg0, Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    public void onFailed(String arg0) {
        Toast.makeText(owner.activity, "fail:" + arg0, Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    public void onSuccess(Bundle arg0) {
        Toast
                .makeText(
                        owner.activity,
                        "主动切换帐号成功\n uid: " + arg0.getString("uid")
                                + "\n uname: " + arg0.getString("uname")
                                + "\n vname: " + arg0.getString("vname")
                                + "\n token: " + arg0.getString("token"),
                        Toast.LENGTH_SHORT).show();
    }

}
