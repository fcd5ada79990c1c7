package com.dalterio.sdk.core.utils;

import android.content.Context;

import com.dalterio.sdk.core.web.SdkWebDialog;

public class PublicUtils {

    /**
     * Opens the page in the SDK's web dialog.
     */
    public static void showWebActivity(Context context, String url) {
        new SdkWebDialog(context, url).show();
    }
}
