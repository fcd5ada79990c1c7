/*
 * The Android id is read fresh on every call. Only when it is empty does a UUID kept in private
 * preferences stand in; that UUID is made once and then reused.
 */
package com.dalterio.sdk.core.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * This device's id: the system's Android id, or, when the system gives none, a random id made
 * once and kept.
 */
public class DeviceInfo {

    private static final String PREFS_NAME = "sjoy_device";
    private static final String KEY_DEVICE_ID = "device_id";

    private final Context context;

    public DeviceInfo(Context context) {
        this.context = context;
    }

    public String getDeviceId() {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        // The fallback lives in app preferences, so clearing app data produces a new random id on
        // the next call.
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        id = prefs.getString(KEY_DEVICE_ID, "");
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            // apply writes in the background, but the in-memory preferences already hold the id,
            // so later calls in the process get the same value.
            prefs.edit().putString(KEY_DEVICE_ID, id).apply();
        }
        return id;
    }
}
