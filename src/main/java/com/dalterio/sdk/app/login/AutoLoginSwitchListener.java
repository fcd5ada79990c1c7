/*
 * Click handler for an `AutoLoginDialog`'s switch button: it dismisses the dialog, clears its
 * queued timed messages so `autoEnd` is not reported, and then reports `clickSwitch`.
 */
package com.dalterio.sdk.app.login;

import android.view.View;

class AutoLoginSwitchListener implements View.OnClickListener {
    final AutoLoginDialog dialog;

    AutoLoginSwitchListener(final AutoLoginDialog autoLoginDialog) {
        dialog = autoLoginDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        dialog.handler.removeCallbacksAndMessages(null);
        dialog.listener.clickSwitch();
    }
}
