/*
 * HTTP callback for the float window config request: on success it hands the raw response to
 * ApiClient for parsing and passes the parsed result on through ConfigResultCallback, while
 * failures are ignored.
 */
package com.dalterio.sdk.app.floatwindow;

import android.content.Context;

import com.dalterio.sdk.core.http.ApiClient;
import com.dalterio.sdk.core.interfaces.HttpCallBack;

class ConfigCallback implements HttpCallBack {
    final FloatWindowManager config;
    private final Context context;

    ConfigCallback(FloatWindowManager config, Context context) {
        this.config = config;
        this.context = context;
    }

    @Override
    public void onFail(int statusCode, String content) {
    }

    @Override
    public void onSuccess(String response) {
        // A new ApiClient is built for each response, and the same context goes on to the result
        // callback so the parsed Bundle is used with it.
        new ApiClient(context).parseFloatWindowConfig(
                response, new ConfigResultCallback(this,
                        context));
    }
}
