/*
 * Reports the result of the sdkCore.init call made in the activity's onCreate: success shows a
 * fixed toast, and failure shows one with the message appended.
 */
package com.dalterio.sdk.app;

import android.os.Bundle;
import android.widget.Toast;

import com.dalterio.sdk.core.interfaces.ResultCallback;

class InitCallback implements ResultCallback {
    final SJoyDemoActivity activity;

    InitCallback(SJoyDemoActivity sJoyDemoActivity) {
        activity = sJoyDemoActivity;
    }

    @Override
    public void onFail(String msg) {
        // String concatenation turns a null message into the text null.
        Toast.makeText(activity,
                "初始化失败:" + msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(Bundle bundle) {
        Toast.makeText(activity, "初始化成功", Toast.LENGTH_SHORT).show();
    }
}
