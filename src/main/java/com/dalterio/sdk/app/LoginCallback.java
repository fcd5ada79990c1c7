/*
 * Shows the outcome of a login started by the login button; it reaches the activity through
 * LoginRunnable and then LoginClickListener, which is why each toast reads owner.owner.activity.
 */
package com.dalterio.sdk.app;

import android.os.Bundle;
import android.widget.Toast;

import com.dalterio.sdk.core.interfaces.SdkActionCallback;

class LoginCallback implements SdkActionCallback {
    final LoginRunnable owner;

    LoginCallback(LoginRunnable loginrunnable) {
        owner = loginrunnable;
    }

    @Override
    public void onCancel(String msg) {
        Toast.makeText(owner.owner.activity, "cancel:" + msg,
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailed(String msg) {
        Toast.makeText(owner.owner.activity, "fail:" + msg, Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    public void onSuccess(Bundle bundle) {
        // Lists uid, uname, vname and token from the result bundle; getString returns null for any
        // missing key, and that prints as null.
        Toast
                .makeText(
                        owner.owner.activity,
                        "登录或者注册成功\n uid: " + bundle.getString("uid") + "\n uname: "
                                + bundle.getString("uname") + "\n vname: "
                                + bundle.getString("vname") + "\n token: "
                                + bundle.getString("token"), Toast.LENGTH_SHORT)
                .show();
    }

}
