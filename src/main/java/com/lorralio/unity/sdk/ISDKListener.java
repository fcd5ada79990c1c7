/*
 * Declares every call a Unity-facing SDK bridge must accept: activity binding, result reporting,
 * three initSDK overloads, login, switching and logout, payment, Android lifecycle forwarding,
 * activity results, new intents and role events. Payment and role calls take their data as one
 * JSON string instead of typed arguments. BaseSDK implements all of them, most as no-ops.
 */
package com.lorralio.unity.sdk;

import android.app.Activity;
import android.content.Intent;

public interface ISDKListener {

    public void setActivity(Activity activity);
    public void onResult(String status, String msg);

    public void initSDK(String appId, String appKey, String appSecret);

    public void initSDK();

    public void initSDK(Boolean isInit);

    public void onDestroy();

    public void login();

    public void switchLogin();

    public void logout();

    public void pay(String json);

    public void payType(String json);

    public void exit();

    public void getUserInfo();

    public void destroy();

    public void start();

    public void restart();

    public void stop();

    public void pause();

    public void resume();

    public void activityResult(int requestCode, int resultCode, Intent data);
    public void newIntent(Intent intent);

    public void roleCreate(String json);

    public void roleEnterGame(String json);

    public void roleUpdate(String json);

    public void roleUpgrade(String json);
}
