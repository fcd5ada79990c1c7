/*
 * Builds and shows the exit dialog on whatever thread it runs on; SdkManager.userExit posts it to
 * the main looper. It reads the stored exit config and lets SdkManager.parseExitConfig pick the
 * layout. It then hands the game's callback and the cancel text to the exit-dialog adapter for
 * that layout.
 */
package com.dalterio.sdk.core;

import android.content.Context;

import com.dalterio.sdk.app.exit.ExitDialog;
import com.dalterio.sdk.app.exit.ExitDialogForSecond;
import com.dalterio.sdk.core.http.ReqUrls;
import com.dalterio.sdk.core.interfaces.SdkActionCallback;
import com.dalterio.sdk.core.model.UserStateUtil;
import com.dalterio.sdk.core.model.bean.ExitGameBean;

import java.util.List;

class ExitDialogTask implements Runnable {
    private final SdkActionCallback callback;
    final SdkManager sdkManager;
    private final Context context;
    private final String cancelText;

    ExitDialogTask(SdkManager sdkManager, Context context, SdkActionCallback callback, String cancelText) {
        this.sdkManager = sdkManager;
        this.context = context;
        this.callback = callback;
        this.cancelText = cancelText;
    }

    @Override
    public void run() {
        String exitMsg = UserStateUtil.getExitConfig(context);
        // Parsing must come before the checks below. For display type 1 it returns null but fills
        // ReqUrls.URL_EXIT_IMAGE, and that value selects the single-image dialog.
        List<ExitGameBean> games = sdkManager.parseExitConfig(exitMsg);
        // With no stored config, neither dialog is shown and the callback is not called.
        if (exitMsg != null) {
            if (games == null && ReqUrls.URL_EXIT_IMAGE != null) {
                ExitDialog exitDialog = new ExitDialog(context, new ExitCallBackAdapter(this, callback, cancelText));
                exitDialog.setCancelable(true);
                exitDialog.setCanceledOnTouchOutside(true);
                exitDialog.show();
            } else if (games != null) {
                ExitDialogForSecond dialogForSecond = new ExitDialogForSecond(context, games, new ExitSecondCallBackAdapter(this, callback, cancelText));
                dialogForSecond.setCancelable(true);
                dialogForSecond.setCanceledOnTouchOutside(true);
                dialogForSecond.show();
            }
        }
    }
}
