/*
 * Image-load callback for the exit dialog background. A loaded bitmap goes into dialog.bgImage,
 * and a failed load hides that view with GONE so it takes no layout space.
 */
package com.dalterio.sdk.app.exit;

import android.graphics.Bitmap;
import android.view.View;

import com.dalterio.open.main.OpenImageUtils;

class BgImageCallback implements OpenImageUtils.OpenImageCallback {
    final ExitDialog dialog;

    BgImageCallback(ExitDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onFail(String errorMsg) {
        dialog.bgImage.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess(Bitmap bitmap, String imageUrl) {
        dialog.bgImage.setImageBitmap(bitmap);
    }
}
