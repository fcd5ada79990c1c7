/*
 * Starts an `AutoLoginSuccessDialog`'s 300 ms slide-in when the dialog appears, using the dialog's
 * package-private content layout and context.
 */
package com.dalterio.sdk.app.login;

import android.content.DialogInterface;

class SuccessDialogShowListener implements DialogInterface.OnShowListener {
    final AutoLoginSuccessDialog dialog;


    SuccessDialogShowListener(final AutoLoginSuccessDialog autoLoginSuccessDialog) {

        dialog = autoLoginSuccessDialog;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        dialog.slideIn(dialog.contentLayout, dialog.context);
    }
}
