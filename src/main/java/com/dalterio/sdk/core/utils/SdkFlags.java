/*
 * Holds static switches shared by the whole process. The three log methods differ only in log
 * level, and all print nothing while logFlag keeps its starting value of false.
 */
package com.dalterio.sdk.core.utils;

import android.util.Log;

/**
 * Process-wide SDK switches and the SDK's log, which prints only while logFlag is on.
 */
public class SdkFlags {

    private static final String TAG = "sjoysdk";

    /**
     * True when the configured SDK id marks the self-run SDK (set by SdkManager.init).
     */
    public static boolean isSelfSdk = false;

    /**
     * Each log method reads this on every call, so turning it on affects all later calls at once.
     */
    public static boolean logFlag = false;

    public static void log(String msg) {
        if (logFlag) {
            Log.w(TAG, msg);
        }
    }

    public static void logDebug(String msg) {
        if (logFlag) {
            Log.d(TAG, msg);
        }
    }

    public static void logInfo(String msg) {
        if (logFlag) {
            Log.i(TAG, msg);
        }
    }
}
