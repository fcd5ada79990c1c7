/*
 * Keeps one main-looper Handler, created on first use, for posting and cancelling web page load
 * timeouts.
 */
package com.dalterio.sdkbase.view.webview;

import android.os.Handler;
import android.os.Looper;

/**
 * 网页加载超时计时：所有网页共用一个主线程Handler，取消时按Runnable移除。
 */
public class WebviewHandler {

    private static Handler handler;

    private static Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        getHandler().postDelayed(runnable, delayMillis);
    }

    public static void removeCallbacks(Runnable runnable) {
        // Removal matches by Runnable instance, so the same object given to postDelayed must be
        // passed here.
        getHandler().removeCallbacks(runnable);
    }
}
