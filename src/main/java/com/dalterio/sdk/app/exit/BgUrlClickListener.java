/*
 * Click handler for the exit dialog background. It opens ReqUrls.URL_EXIT_URL in the web activity,
 * and the click does nothing when that URL is null or empty.
 */
package com.dalterio.sdk.app.exit;

import android.text.TextUtils;
import android.view.View;

import com.dalterio.sdk.core.http.ReqUrls;
import com.dalterio.sdk.core.utils.PublicUtils;

class BgUrlClickListener implements View.OnClickListener {
    final ExitDialog dialog;

    BgUrlClickListener(ExitDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(ReqUrls.URL_EXIT_URL))
            PublicUtils.showWebActivity(dialog.context, ReqUrls.URL_EXIT_URL);
    }
}
