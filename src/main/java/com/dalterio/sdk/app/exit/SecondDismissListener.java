/*
 * Dismiss handler for ExitDialogForSecond that calls callBack.close only while exitClicked is
 * still false, so pressing exit never also reports a close.
 */
package com.dalterio.sdk.app.exit;

import android.content.DialogInterface;

class SecondDismissListener implements DialogInterface.OnDismissListener {
    final ExitDialogForSecond dialog;

    SecondDismissListener(ExitDialogForSecond dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (!dialog.exitClicked) {
            dialog.callBack.close();
        }
    }
}
