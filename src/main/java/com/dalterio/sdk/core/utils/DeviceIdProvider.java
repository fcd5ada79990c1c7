/*
 * Gives web pages the id DeviceInfo works out, making a new DeviceInfo on every call, so nothing
 * is cached here.
 */
package com.dalterio.sdk.core.utils;

import android.content.Context;

/**
 * The device id for web pages; DeviceInfo holds it.
 */
public class DeviceIdProvider {

    private final Context context;

    public DeviceIdProvider(Context context) {
        this.context = context;
    }

    public String getDeviceId() {
        return new DeviceInfo(context).getDeviceId();
    }
}
