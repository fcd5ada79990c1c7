/*
 * Custom Application class whose onCreate only calls the superclass and adds no setup.
 */
package com.lorralio.unity.sdk;

import android.app.Application;

public class MyApplication extends Application {


    @Override
    public void onCreate() {
        super.onCreate();
    }
}
