/*
 * Dismiss handler that reports close to the dialog's callback only when the exit button was not
 * pressed, so exit and close are never both sent.
 */
package com.dalterio.sdk.app.exit;

import android.content.DialogInterface;

class DismissCloseListener implements DialogInterface.OnDismissListener {
    final ExitDialog dialog;

    DismissCloseListener(ExitDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (!dialog.exitClicked) {
            dialog.callBack.close();
        }
    }
}
