package com.dalterio.sdk.app;

import android.os.Bundle;
import android.widget.Toast;

import com.dalterio.sdk.core.interfaces.ResultCallback;

/**
 * Shows the init result as a short toast. The failure text appends the SDK's message.
 */
class InitCallback implements ResultCallback {
    final SJoyDemoActivity activity;

    InitCallback(SJoyDemoActivity sJoyDemoActivity) {
        activity = sJoyDemoActivity;
    }

    @Override
    public void onFail(String arg0) {
        Toast.makeText(activity,
                "初始化失败:" + arg0, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(Bundle arg0) {
        Toast.makeText(activity, "初始化成功", Toast.LENGTH_SHORT).show();
    }
}
