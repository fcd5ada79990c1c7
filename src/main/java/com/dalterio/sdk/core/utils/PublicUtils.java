/*
 * Opens an address in the SDK web dialog and asks the SDK core to show the float window again once
 * the dialog closes.
 */
package com.dalterio.sdk.core.utils;

import android.content.Context;
import android.content.DialogInterface;

import com.dalterio.sdk.app.SJoySdkCore;
import com.dalterio.sdk.core.web.SdkWebDialog;

public class PublicUtils {

    /**
     * Opens the page in the SDK's web dialog. The game is not paused under a dialog, so its
     * closing shows the float window again through the SDK's check (only while logged in).
     */
    public static void showWebActivity(final Context context, String url) {
        SdkWebDialog dialog = new SdkWebDialog(context, url);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Runs on every dismissal, whether the page, the back key or code closed the
                // dialog. It uses the context passed to showWebActivity.
                SJoySdkCore.getInstance().showFloat(context);
            }
        });
        dialog.show();
    }
}
