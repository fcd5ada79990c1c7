/*
 * Image load callback that puts a successfully loaded bitmap into its target ImageView; a failure
 * or a null bitmap leaves the image unchanged.
 */
package com.dalterio.sdk.app.floatwindow;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.dalterio.open.main.OpenImageUtils;

class LogoLoadCallback implements OpenImageUtils.OpenImageCallback {
    final FloatWindowManager config;
    private final ImageView imageView;

    LogoLoadCallback(FloatWindowManager config, ImageView imageView) {
        this.config = config;
        this.imageView = imageView;
    }

    @Override
    public void onFail(String url) {
    }

    @Override
    public void onSuccess(Bitmap bitmap, String url) {
        // A null bitmap is skipped so the existing drawable is kept.
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
