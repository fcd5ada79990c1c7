/*
 * Exit button handler for ExitDialog.
 */
package com.dalterio.sdk.app.exit;

import android.view.View;

class ExitClickListener implements View.OnClickListener {
    final ExitDialog dialog;

    ExitClickListener(ExitDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The flag must be set before dismiss, because the dismiss listener reads it to avoid also
        // calling close.
        dialog.exitClicked = true;
        dialog.callBack.exit();
        dialog.dismiss();
    }
}
