/*
 * Stores each URL's load start time and load count in a private SharedPreferences file, under keys
 * made of a prefix plus the full URL.
 */
package com.dalterio.sdkbase.view.webview;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 记录每个网址的开始加载时间和加载次数。
 */
public class WebviewUtils {

    private static final String PREFS_NAME = "sjoy_webview";
    private static final String KEY_LOAD_TIME = "load_time_";
    private static final String KEY_LOAD_COUNT = "load_count_";

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void setUrlLoadTime(Context context, String url, long time) {
        // apply writes to disk in the background, but the new value is readable from the same
        // preferences at once.
        getPrefs(context).edit().putLong(KEY_LOAD_TIME + url, time).apply();
    }

    public static void setUrlLoadCount(Context context, String url, int count) {
        getPrefs(context).edit().putInt(KEY_LOAD_COUNT + url, count).apply();
    }

    public static int getUrlLoadCount(Context context, String url) {
        return getPrefs(context).getInt(KEY_LOAD_COUNT + url, 0);
    }

    /**
     * 从开始加载到现在没有超过timeout毫秒，即一次加载完成。
     */
    public static boolean isLoadOneTime(Context context, String url, int timeout) {
        long loadTime = getPrefs(context).getLong(KEY_LOAD_TIME + url, 0L);
        // A URL with no stored time reads 0, so the elapsed value is the whole epoch millisecond
        // count and the result is false for any int timeout.
        return System.currentTimeMillis() - loadTime < timeout;
    }
}
