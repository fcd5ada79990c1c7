package com.dalterio.sdk.app.login;

import android.os.Handler;
import android.os.Message;

/**
 * 用于关闭登录对话框的Handler
 * 关闭对话框并通知回调取消
 */
class DismissHandler extends Handler {

    final LoginDialog dialog;

    /**
     * @param dialog LoginDialog
     */
    DismissHandler(LoginDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Every message, whatever its what, dismisses the dialog and reports onCancel with an empty
     * string, once: a message that finds the dialog already closed (an earlier press, or a login)
     * reports nothing. A null callback is skipped.
     */
    @Override
    public void dispatchMessage(Message msg) {

        super.dispatchMessage(msg);
        if (!this.dialog.isShowing()) {
            return;
        }

        this.dialog.dismiss();
        if (this.dialog.callback != null) {
            this.dialog.callback.onCancel("");
        }

    }
}
