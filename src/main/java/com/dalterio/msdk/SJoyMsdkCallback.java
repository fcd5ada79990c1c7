/*
 * Declares the answers SJoyMSDK gives the game, one success and one failure per action; all of
 * them come from core callbacks, so none fires before doInit stores the implementation.
 */
package com.dalterio.msdk;

import android.os.Bundle;

/**
 * Results of the SJoyMSDK calls. A cancel arrives as a failure with the message "login_cancel",
 * "switch_cancel" or "pay_cancel".
 */
public interface SJoyMsdkCallback {

    void onInitSuccess();

    void onInitFail(String errorMsg);

    void onLoginSuccess(Bundle bundle);

    void onLoginFail(String errorMsg);

    void onUserSwitchSuccess(Bundle bundle);

    void onUserSwitchFail(String errorMsg);

    /**
     * Reached only from the logout listener that doInit registers with the core; SJoyMSDK has no
     * logout call of its own.
     */
    void onLogoutSuccess();

    void onLogoutFail(String errorMsg);

    void onPaySuccess(Bundle bundle);

    void onPayFail(String errorMsg);

    void onExitGameSuccess();

    /**
     * Takes no message: both a failure and a cancel of the exit flow end here.
     */
    void onExitGameFail();
}
