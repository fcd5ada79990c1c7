/*
 * Exit button handler for ExitDialogForSecond.
 */
package com.dalterio.sdk.app.exit;

import android.view.View;

class SecondExitClickListener implements View.OnClickListener {
    final ExitDialogForSecond dialog;

    SecondExitClickListener(ExitDialogForSecond dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Setting the flag before dismiss stops SecondDismissListener from also sending close.
        dialog.exitClicked = true;
        dialog.callBack.exit();
        dialog.dismiss();
    }
}
