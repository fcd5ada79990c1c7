/*
 * Click handler for the first listed game. It opens the download URL of entry 0 of dialog.gameList
 * in the web activity, and does nothing when that URL is null or empty.
 */
package com.dalterio.sdk.app.exit;

import android.text.TextUtils;
import android.view.View;

import com.dalterio.sdk.core.utils.PublicUtils;

class FirstGameDownloadListener implements View.OnClickListener {
    final ExitDialogForSecond dialog;

    FirstGameDownloadListener(ExitDialogForSecond dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Expects gameList to hold an entry at index 0 when the click happens.
        if (!TextUtils.isEmpty(dialog.gameList.get(0).getDownloadUrl())) {
            PublicUtils.showWebActivity(dialog.context, dialog.gameList.get(0).getDownloadUrl());
        }
    }
}
