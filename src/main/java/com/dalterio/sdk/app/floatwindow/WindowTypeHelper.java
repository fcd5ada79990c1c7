/*
 * Picks the float button's window type from the running API level alone.
 */
package com.dalterio.sdk.app.floatwindow;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

/**
 * 悬浮按钮窗口类型
 */
public class WindowTypeHelper {

    /**
     * API 26 and up only allows the application overlay type for windows above other apps.
     * KITKAT to API 24 uses the toast type, which needs no overlay permission there; older
     * versions use the phone type.
     */
    @SuppressWarnings("deprecation")
    public static int getWindowType(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
            // The range ends at N, so API 25 falls through to TYPE_PHONE, as do versions before
            // KITKAT.
            return WindowManager.LayoutParams.TYPE_TOAST;
        }
        return WindowManager.LayoutParams.TYPE_PHONE;
    }
}
