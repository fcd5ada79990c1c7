/*
 * Click handler that opens ReqUrls.WEB_GIFT in the web activity with the dialog's context, or
 * shows a toast through the dialog when that URL is null or empty.
 */
package com.dalterio.sdk.app.exit;

import android.text.TextUtils;
import android.view.View;

import com.dalterio.sdk.core.http.ReqUrls;
import com.dalterio.sdk.core.utils.PublicUtils;

class GiftClickListener implements View.OnClickListener {
    final ExitDialog dialog;

    GiftClickListener(ExitDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(ReqUrls.WEB_GIFT))
            dialog.showToast("论坛建设中，尽情期待");
        else {
            PublicUtils.showWebActivity(dialog.context, ReqUrls.WEB_GIFT);
        }
    }
}
