/*
 * Image-load callback bound to one ImageView of ExitDialogForSecond: success shows the bitmap in
 * that view, and failure hides it with GONE. Each instance writes only to the view it was built
 * with, so separate image slots need separate instances.
 */
package com.dalterio.sdk.app.exit;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.dalterio.open.main.OpenImageUtils;

class SecondImageCallback implements OpenImageUtils.OpenImageCallback {
    final ExitDialogForSecond dialog;
    private final ImageView imageView;

    SecondImageCallback(ExitDialogForSecond dialog, ImageView imageView) {
        this.dialog = dialog;
        this.imageView = imageView;
    }

    @Override
    public void onFail(String errorMsg) {
        imageView.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess(Bitmap bitmap, String imageUrl) {
        imageView.setImageBitmap(bitmap);
    }
}
