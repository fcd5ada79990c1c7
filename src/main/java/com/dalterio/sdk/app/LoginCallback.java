package com.dalterio.sdk.app;

import android.os.Bundle;
import android.widget.Toast;

import com.dalterio.sdk.core.interfaces.SdkActionCallback;

/**
 * Toasts the login result and reaches the activity through two owner links. On success, any
 * missing bundle key prints as "null".
 */
class LoginCallback implements SdkActionCallback {
    final LoginRunnable owner;

    LoginCallback(LoginRunnable loginrunnable) {
        owner = loginrunnable;
    }

    @Override
    public void onCancel(String arg0) {
        Toast.makeText(owner.owner.activity, "cancel:" + arg0,
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailed(String arg0) {
        Toast.makeText(owner.owner.activity, "fail:" + arg0, Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    public void onSuccess(Bundle arg0) {
        Toast
                .makeText(
                        owner.owner.activity,
                        "登录或者注册成功\n uid: " + arg0.getString("uid") + "\n uname: "
                                + arg0.getString("uname") + "\n vname: "
                                + arg0.getString("vname") + "\n token: "
                                + arg0.getString("token"), Toast.LENGTH_SHORT)
                .show();
    }

}
