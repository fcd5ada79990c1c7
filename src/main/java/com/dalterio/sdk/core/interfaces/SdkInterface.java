/*
 * Declares the calls a game makes into the SDK. init takes an app key and a result callback;
 * login, switch, pay and exit take an action callback; role info comes as a string map; onResume,
 * onPause and onStop are lifecycle hooks. Callbacks for logout and account switch are registered
 * separately.
 */
package com.dalterio.sdk.core.interfaces;

import android.content.Context;

import com.dalterio.sdk.core.model.bean.PayInfoBean;

import java.util.HashMap;

/**
 * The SDK entry points the game calls.
 */
public interface SdkInterface {

    void init(Context context, String appKey, ResultCallback callback);

    void setUserLogoutCallback(ResultCallback callback);

    void setUserSwitchCallback(SdkActionCallback callback);

    void submitRoleInfo(HashMap<String, String> roleinfo);

    void userLogin(Context context, SdkActionCallback callback);

    void userSwitch(Context context, SdkActionCallback callback);

    void userPay(Context context, PayInfoBean payInfo, SdkActionCallback callback);

    void userExit(Context context, SdkActionCallback callback);

    void onResume();

    void onPause();

    void onStop();
}
