/*
 * Turns SDK events such as init, login and payments into one log line each under one tag. Every
 * event goes through event, which checks hasAppKey at call time, so events sent before
 * setHasAppKey(true) are dropped, not queued.
 */
package com.dalterio.sdk.core.utils;

import android.content.Context;
import android.util.Log;

/**
 * The statistics hook. Without a statistics key (setHasAppKey(false)) every call does nothing;
 * with one, each event is logged with its values.
 */
public class PaymentStatistics {

    private static final String TAG = "sjoystat";

    private static boolean hasAppKey = false;

    public static void setHasAppKey(boolean hasKey) {
        hasAppKey = hasKey;
    }

    public static void init(Context context, String appKey, String gameMdId) {
        // The context is not used; the app key and game id only appear in the log text.
        event("init", "appkey=" + appKey + " game=" + gameMdId);
    }

    public static void onRegister(String uid) {
        event("register", "uid=" + uid);
    }

    public static void onLogin(String uid) {
        event("login", "uid=" + uid);
    }

    public static void onPayStart(String orderNo, float money) {
        // money is printed through float-to-text conversion, e.g. 6 prints as "6.0".
        event("pay_start", "order=" + orderNo + " money=" + money);
    }

    public static void onPay(String orderNo, float money) {
        event("pay", "order=" + orderNo + " money=" + money);
    }

    public static void onExit() {
        event("exit", "");
    }

    private static void event(String name, String values) {
        if (hasAppKey) {
            Log.i(TAG, name + " " + values);
        }
    }
}
