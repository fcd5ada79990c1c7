/*
 * Second stage of the config chain: it receives the parsed Bundle and builds the manager's SDK
 * menu through initSdkFloatWindow, and parse failures are dropped without effect.
 */
package com.dalterio.sdk.app.floatwindow;

import android.content.Context;
import android.os.Bundle;

import com.dalterio.sdk.core.interfaces.ResultCallback;

class ConfigResultCallback implements ResultCallback {
    final ConfigCallback callback;
    private final Context context;

    ConfigResultCallback(ConfigCallback callback, Context context) {
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onFail(String content) {
    }

    @Override
    public void onSuccess(Bundle data) {
        // Reaches the manager through the ConfigCallback that created this object.
        callback.config.initSdkFloatWindow(context, data);
    }
}
