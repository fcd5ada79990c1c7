/*
 * Timed exit for an `AutoLoginSuccessDialog`. Message 0 starts the slide-out and queues message 1
 * after `delayStep` × 300 ms, which is 300 ms at the default and matches the animation length.
 * Message 1 dismisses the dialog.
 */
package com.dalterio.sdk.app.login;

import android.os.Handler;
import android.os.Message;

class SuccessDialogHandler extends Handler {

    final AutoLoginSuccessDialog dialog;
    SuccessDialogHandler(final AutoLoginSuccessDialog autoLoginSuccessDialog) {
        dialog = autoLoginSuccessDialog;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                // slide out, then dismiss
                dialog.slideOut(dialog.contentLayout, dialog.context);
                sendEmptyMessageDelayed(1, dialog.delayStep * 300);
                break;
            case 1:
                dialog.dismiss();
                break;
        }
    }
}
