/*
 * Registered in onCreate as the logout listener; SJoySdkCore wraps it, so the stored token and the
 * loggedIn flag are already cleared when these methods run.
 */
package com.dalterio.sdk.app;

import android.os.Bundle;
import android.widget.Toast;

import com.dalterio.sdk.core.interfaces.ResultCallback;

class LogoutCallback implements ResultCallback {
    final SJoyDemoActivity activity;

    LogoutCallback(SJoyDemoActivity sJoyDemoActivity) {
        activity = sJoyDemoActivity;
    }

    @Override
    public void onFail(String msg) {
        Toast.makeText(activity, "注销失败，无需操作", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(Bundle bundle) {
        // After the toast, a successful logout goes straight into an account switch request, and
        // its result goes to a SwitchResultCallback.
        Toast.makeText(activity, "注销成功，请重新发起登录操作.", Toast.LENGTH_SHORT).show();
        // 注销成功后重新发起帐号切换
        activity.sdkCore.userSwitch(activity, new SwitchResultCallback(
                LogoutCallback.this));
    }
}
