/*
 * Image-load callback that puts a loaded bitmap into its target `ImageView`; a failed load or a
 * null bitmap leaves the view's current image untouched.
 */
package com.dalterio.sdk.app.floatwindow;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.dalterio.open.main.OpenImageUtils;

class FloatWindowImageCallback implements OpenImageUtils.OpenImageCallback {
    final SdkFloatWindow window;
    private final ImageView imageView;

    FloatWindowImageCallback(final SdkFloatWindow sdkFloatWindow, final ImageView targetView) {
        super();
        window = sdkFloatWindow;
        imageView = targetView;
    }

    @Override
    public void onFail(String url) {

    }

    @Override
    public void onSuccess(Bitmap bitmap, String url) {
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
