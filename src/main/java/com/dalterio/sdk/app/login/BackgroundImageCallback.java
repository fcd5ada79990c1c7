/*
 * Receives the result of an image load started by LoginDialog. When a bitmap arrives, it becomes
 * the background of the dialog's background view; a failure changes nothing.
 */
package com.dalterio.sdk.app.login;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.dalterio.open.main.OpenImageUtils;

/**
 * 加载登录弹窗的背景图片的回调
 */
class BackgroundImageCallback implements OpenImageUtils.OpenImageCallback {

    final LoginDialog dialog;
    /**
     * 登录对话框的背景
     */
    private final ImageView backgroundView;

    /**
     * @param dialog 登录对话框
     * @param backgroundView  登录对话框的背景
     */
    BackgroundImageCallback(LoginDialog dialog, ImageView backgroundView) {
        this.dialog = dialog;
        this.backgroundView = backgroundView;
    }

    /***
     * 加载背景图片成功回调
     */
    @Override
    public void onSuccess(Bitmap bmp, String url) {
        // A null bitmap is ignored, so the view keeps whatever background the layout gave it.
        if (bmp != null) {
            backgroundView
                    .setBackground(new BitmapDrawable(bmp));
        }
    }

    /**
     * 加载登录背景图的失败回调
     * @param error 错误提示信息
     */
    @Override
    public void onFail(String error) {
    }
}
