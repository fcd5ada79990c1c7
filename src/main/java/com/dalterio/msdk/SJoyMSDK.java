/*
 * Passes the game's calls through to the SJoySdkCore singleton and turns each core callback into a
 * call on the one SJoyMsdkCallback stored by doInit. doInit must come first: it stores that
 * callback, which every later answer reads at the moment it fires, and it registers the switch and
 * logout listeners with the core. Login, pay and exit each build a new core callback per call,
 * while switching reuses one shared listener whether the player or the core starts it. The four
 * role events all go through one map-to-bean copy, and the lifecycle hooks reach the core only
 * once doInit has run.
 */
package com.dalterio.msdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dalterio.sdk.app.SJoySdkCore;
import com.dalterio.sdk.core.interfaces.ResultCallback;
import com.dalterio.sdk.core.interfaces.SdkActionCallback;
import com.dalterio.sdk.core.model.bean.PayInfoBean;
import com.dalterio.sdk.core.model.bean.SubmitRoleBean;

import java.util.HashMap;

/**
 * Game-facing facade over SJoySdkCore: every result goes to the SJoyMsdkCallback given to
 * doInit, a cancel as a failure with the message "login_cancel", "switch_cancel" or "pay_cancel".
 */
public class SJoyMSDK {

    /**
     * Created on the first getInstance and kept for the process, so every caller shares its
     * callback and inited flag.
     */
    private static SJoyMSDK instance;
    /**
     * Replaced on each doInit; the anonymous callbacks read this field when they fire, so answers
     * to calls made before a second doInit go to the newer callback.
     */
    private SJoyMsdkCallback callback;
    /** Set by doInit; until then the lifecycle events have no SDK to reach. */
    private boolean inited;

    private SJoyMSDK() {
    }

    /**
     * Synchronized so two threads calling at once still get the same object.
     */
    public static synchronized SJoyMSDK getInstance() {
        if (instance == null) {
            instance = new SJoyMSDK();
        }
        return instance;
    }

    /**
     * Inits the SDK and registers the switch and logout listeners, which answer through callback.
     */
    public void doInit(Activity activity, String appKey, SJoyMsdkCallback msdkCallback) {
        callback = msdkCallback;
        SJoySdkCore core = SJoySdkCore.getInstance();
        // Set as soon as doInit runs, before the core answers; onInitFail does not clear it.
        inited = true;
        core.init(activity, appKey, new ResultCallback() {
            @Override
            public void onSuccess(Bundle data) {
                callback.onInitSuccess();
            }

            @Override
            public void onFail(String msg) {
                callback.onInitFail(msg);
            }
        });
        // The same listener serves userSwitch, so a switch the core starts and one the game asks
        // for both end in onUserSwitchSuccess or onUserSwitchFail.
        core.setUserSwitchCallback(switchCallback);
        core.setUserLogoutCallback(new ResultCallback() {
            @Override
            public void onSuccess(Bundle data) {
                callback.onLogoutSuccess();
            }

            @Override
            public void onFail(String msg) {
                callback.onLogoutFail(msg);
            }
        });
    }

    public void userLogin(Activity activity) {
        SJoySdkCore.getInstance().userLogin(activity, new SdkActionCallback() {
            @Override
            public void onSuccess(Bundle data) {
                callback.onLoginSuccess(data);
            }

            @Override
            public void onFailed(String msg) {
                callback.onLoginFail(msg);
            }

            @Override
            public void onCancel(String msg) {
                // The core's own cancel message is dropped; the game only sees the fixed text.
                callback.onLoginFail("login_cancel");
            }
        });
    }

    public void userSwitch(Activity activity) {
        SJoySdkCore.getInstance().userSwitch(activity, switchCallback);
    }

    /**
     * Built when the singleton is constructed, so it exists before doInit registers it; it reads
     * callback on each call rather than holding a copy.
     */
    private final SdkActionCallback switchCallback = new SdkActionCallback() {
        @Override
        public void onSuccess(Bundle data) {
            callback.onUserSwitchSuccess(data);
        }

        @Override
        public void onFailed(String msg) {
            callback.onUserSwitchFail(msg);
        }

        @Override
        public void onCancel(String msg) {
            callback.onUserSwitchFail("switch_cancel");
        }
    };

    /**
     * Keys are copied by exact name; a key missing from the map leaves that bean field null.
     */
    public void userPay(Activity activity, HashMap<String, String> payInfos) {
        PayInfoBean payInfo = new PayInfoBean();
        payInfo.setMoney(payInfos.get("money"));
        payInfo.setOrder_no(payInfos.get("order_no"));
        payInfo.setOrder_name(payInfos.get("order_name"));
        payInfo.setOrder_ext(payInfos.get("order_ext"));
        payInfo.setRole_id(payInfos.get("role_id"));
        payInfo.setRole_name(payInfos.get("role_name"));
        payInfo.setRole_level(payInfos.get("role_level"));
        payInfo.setServer_id(payInfos.get("server_id"));
        payInfo.setServer_name(payInfos.get("server_name"));
        SJoySdkCore.getInstance().userPay(activity, payInfo, new SdkActionCallback() {
            @Override
            public void onSuccess(Bundle data) {
                callback.onPaySuccess(data);
            }

            @Override
            public void onFailed(String msg) {
                callback.onPayFail(msg);
            }

            @Override
            public void onCancel(String msg) {
                callback.onPayFail("pay_cancel");
            }
        });
    }

    public void doExitGame(Activity activity) {
        // Failure and cancel both end in onExitGameFail, which carries no message, so the game
        // cannot tell them apart.
        SJoySdkCore.getInstance().userExit(activity, new SdkActionCallback() {
            @Override
            public void onSuccess(Bundle data) {
                callback.onExitGameSuccess();
            }

            @Override
            public void onFailed(String msg) {
                callback.onExitGameFail();
            }

            @Override
            public void onCancel(String msg) {
                callback.onExitGameFail();
            }
        });
    }

    /**
     * All four role events send the same bean in the same way; the core is not told which event it
     * was.
     */
    public void roleCreate(HashMap<String, String> roleInfo) {
        submitRole(roleInfo);
    }

    public void roleEnterGame(HashMap<String, String> roleInfo) {
        submitRole(roleInfo);
    }

    public void roleUpgrade(HashMap<String, String> roleInfo) {
        submitRole(roleInfo);
    }

    public void roleUpdate(HashMap<String, String> roleInfo) {
        submitRole(roleInfo);
    }

    /**
     * A null map (bad JSON from the game) stores nothing; SJoySdkCore ignores a null bean.
     */
    private void submitRole(HashMap<String, String> roleInfo) {
        SubmitRoleBean role = null;
        if (roleInfo != null) {
            role = new SubmitRoleBean();
            role.setRoleId(roleInfo.get("roleId"));
            role.setRoleName(roleInfo.get("roleName"));
            role.setRoleLevel(roleInfo.get("roleLevel"));
            role.setServerId(roleInfo.get("serverId"));
            role.setServerName(roleInfo.get("serverName"));
            role.setBalance(roleInfo.get("balance"));
            role.setVip(roleInfo.get("vip"));
            role.setPartyName(roleInfo.get("partyName"));
            role.setExtra(roleInfo.get("extra"));
        }
        SJoySdkCore.getInstance().updateRoleInfos(role);
    }

    /**
     * Skipped until doInit has run, so a game calling this from its own onResume before init does
     * not reach the core.
     */
    public void onResume() {
        if (inited) {
            SJoySdkCore.getInstance().onResume();
        }
    }

    public void onPause() {
        if (inited) {
            SJoySdkCore.getInstance().onPause();
        }
    }

    public void onStop() {
        if (inited) {
            SJoySdkCore.getInstance().onStop();
        }
    }

    /**
     * SJoySdkCore has nothing to do for these events.
     */
    public void onStart() {
    }

    public void onRestart() {
    }

    public void onDestroy() {
    }

    /**
     * Like the other empty hooks, activity results and new intents are not passed on.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Intent data) {
    }
}
