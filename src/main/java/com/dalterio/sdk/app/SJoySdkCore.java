/*
 * Wraps an SdkManager behind one shared instance and adds app-side bookkeeping around each account
 * and payment call. Each wrapped call first hides the floating window, then passes a callback that
 * forwards the result to the caller and, depending on the outcome, shows the window again, updates
 * the static loggedIn flag, clears the stored token, or reports login, registration and payment
 * statistics. init must run first, because it saves the context and creates the manager that most
 * other methods use.
 */
package com.dalterio.sdk.app;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dalterio.sdk.core.SdkManager;
import com.dalterio.sdk.core.interfaces.ResultCallback;
import com.dalterio.sdk.core.interfaces.SdkActionCallback;
import com.dalterio.sdk.core.interfaces.SdkInterface;
import com.dalterio.sdk.core.model.CommonDataConfig;
import com.dalterio.sdk.core.model.bean.PayInfoBean;
import com.dalterio.sdk.core.model.bean.SubmitRoleBean;
import com.dalterio.sdk.core.utils.PaymentStatistics;
import com.dalterio.sdkbase.utils.CommonUtil;

import java.util.HashMap;

public class SJoySdkCore implements SdkInterface {

    /**
     * Created in init; before init it is null, and most methods here would throw a
     * NullPointerException.
     */
    SdkManager sdk;
    /**
     * Holds the context from the latest init call; updateRoleInfos, the exit success path and the
     * payment-report error toast use it instead of the context passed to each call.
     */
    Context context;
    private static SJoySdkCore instance;
    /**
     * Set to true after a login or switch succeeds, and to false after an exit or logout succeeds;
     * because it is public and static, it is shared process-wide.
     */
    public static boolean loggedIn = false;

    private SJoySdkCore() {

    }

    private static byte[] lock = new byte[0];

    public static SJoySdkCore getInstance() {
        // The outer check skips locking once the instance exists; the inner check makes a thread
        // that waited on the lock reuse the instance another thread has just created.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new SJoySdkCore();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化
     */
    @Override
    public void init(Context context, String appKey, ResultCallback callback) {
        this.context = context;
        // Each call replaces the SdkManager, so listeners set through the setUser methods before a
        // second init stay on the old manager.
        sdk = new SdkManager(context);
        sdk.init(context, appKey, callback);

        String otherSdkReyunAppkey = CommonDataConfig.getOtherSdkReyunAppkey(context);
        //记录是否配置了热云的appkey
        if (TextUtils.isEmpty(otherSdkReyunAppkey)) {
            PaymentStatistics.setHasAppKey(false);
        } else {
            PaymentStatistics.setHasAppKey(true);
        }

        PaymentStatistics.init(context, otherSdkReyunAppkey, CommonDataConfig.getGameMdId(context));
    }

    @Override
    public void setUserLogoutCallback(final ResultCallback callback) {
        // Wraps the caller's listener so a successful logout first empties the stored token and
        // resets loggedIn, then notifies the caller; a failure passes straight through.
        ResultCallback cb = new ResultCallback() {

            @Override
            public void onSuccess(Bundle bundle) {
                CommonDataConfig.setUserToken(context, "");
                loggedIn = false;
                callback.onSuccess(bundle);
            }

            @Override
            public void onFail(String message) {
                callback.onFail(message);
            }
        };
        sdk.setUserLogoutCallback(cb);
    }

    @Override
    public void setUserSwitchCallback(SdkActionCallback callback) {
        sdk.setUserSwitchCallback(callback);
    }

    @Override
    public void submitRoleInfo(HashMap<String, String> roleinfo) {
        sdk.submitRoleInfo(roleinfo);
    }

    @Override
    public void userLogin(final Context context, final SdkActionCallback callback) {
        // hideFloat only posts to the main looper, so when this runs on the main thread the window
        // is hidden after sdk.userLogin has already been called.
        hideFloat(context);
        sdk.userLogin(context, new SdkActionCallback() {

            @Override
            public void onCancel(String message) {
                callback.onCancel(message);
                showFloat(context);
            }

            @Override
            public void onFailed(String message) {
                callback.onFailed(message);
            }

            @Override
            public void onSuccess(Bundle bundle) {
                loggedIn = true;
                // Visitor accounts get the visitor tips instead of the floating window; in both
                // cases the caller is notified before the login or registration is reported.
                // Failure does not show the window again, and userSwitch follows this same flow.
                if (CommonDataConfig.getUserIsVisitor(context)) {
                    sdk.showVisitorTips(context);
                } else {
                    showFloat(context);
                }
                callback.onSuccess(bundle);
                reportLogin(bundle);
            }
        });
    }

    @Override
    public void userSwitch(final Context context, final SdkActionCallback callback) {
        hideFloat(context);
        sdk.userSwitch(context, new SdkActionCallback() {

            @Override
            public void onCancel(String message) {
                callback.onCancel(message);
                showFloat(context);
            }

            @Override
            public void onFailed(String message) {
                callback.onFailed(message);
            }

            @Override
            public void onSuccess(Bundle bundle) {
                loggedIn = true;
                if (CommonDataConfig.getUserIsVisitor(context)) {
                    sdk.showVisitorTips(context);
                } else {
                    showFloat(context);
                }
                callback.onSuccess(bundle);
                reportLogin(bundle);
            }
        });
    }

    @Override
    public void userPay(final Context context, final PayInfoBean payInfo, final SdkActionCallback callback) {
        hideFloat(context);
        // Unlike login and switch, every outcome here shows the floating window again, each time
        // after the caller's callback has run.
        sdk.userPay(context, payInfo, new SdkActionCallback() {

            @Override
            public void onCancel(String message) {
                callback.onCancel(message);
                showFloat(context);
            }

            @Override
            public void onFailed(String message) {
                callback.onFailed(message);
                showFloat(context);
            }

            @Override
            public void onSuccess(Bundle bundle) {
                callback.onSuccess(bundle);
                showFloat(context);

                // The reported order number is the result bundle's no value, while the amount
                // comes from the payInfo captured at the call, so "0.1" becomes 0.1f in reportPay.
                reportPay(bundle.getString("no"), payInfo.getMoney());
            }
        });
    }

    @Override
    public void userExit(final Context context, final SdkActionCallback callback) {
        hideFloat(context);
        // Cancel and failure show the window again before notifying the caller; success leaves it
        // hidden, ends the statistics, clears the token with the saved context and resets
        // loggedIn.
        sdk.userExit(context, new SdkActionCallback() {

            @Override
            public void onCancel(String message) {
                showFloat(context);
                callback.onCancel(message);
            }

            @Override
            public void onFailed(String message) {
                showFloat(context);
                callback.onFailed(message);
            }

            @Override
            public void onSuccess(Bundle bundle) {
                loggedIn = false;
                PaymentStatistics.onExit();
                CommonDataConfig.setUserToken(SJoySdkCore.this.context, "");
                callback.onSuccess(bundle);
            }
        });
    }

    /**
     * A null bean is ignored; otherwise each field goes into CommonDataConfig and nothing reaches
     * the SdkManager.
     */
    public void updateRoleInfos(SubmitRoleBean roleInfo) {
        if (roleInfo != null) {
            CommonDataConfig.setRoleId(context, roleInfo.getRoleId());
            CommonDataConfig.setRoleName(context, roleInfo.getRoleName());
            CommonDataConfig.setRoleLevel(context, roleInfo.getRoleLevel());
            CommonDataConfig.setRoleServerId(context, roleInfo.getServerId());
            CommonDataConfig.setRoleServerName(context, roleInfo.getServerName());
            CommonDataConfig.setRoleVip(context, roleInfo.getVip());
            CommonDataConfig.setRolePartyName(context, roleInfo.getPartyName());
            CommonDataConfig.setRoleBalance(context, roleInfo.getBalance());
            CommonDataConfig.setRoleExtra(context, roleInfo.getExtra());
        }
    }

    @Override
    public void onResume() {
        sdk.onResume();
    }

    @Override
    public void onPause() {
        sdk.onPause();
    }

    @Override
    public void onStop() {
        sdk.onStop();
    }

    public void showFloat(final Context context) {
        // A Handler on the main looper lets callers on any thread, such as ExitRunnable's worker
        // thread, change the window; the check runs on a later main-thread turn.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                sdk.checkFloatWindow(context);
            }
        });
    }

    public void hideFloat(final Context context) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                sdk.hideFloatWindow(context);
            }
        });
    }

    /**
     * An empty or missing uid skips reporting, and is_reg defaults to false, so a bundle with uid
     * 42 and no is_reg calls onLogin("42"), while one with is_reg set to true calls
     * onRegister("42").
     */
    private void reportLogin(Bundle bundle) {
        String uid = bundle.getString("uid");
        boolean isReg = bundle.getBoolean("is_reg", false);
        if (!TextUtils.isEmpty(uid)) {
            if (isReg) {
                //注册统计
                PaymentStatistics.onRegister(uid);
            } else {
                //登录统计
                PaymentStatistics.onLogin(uid);
            }
        }
    }

    /**
     * Float.parseFloat throws on a null or non-numeric amount such as abc; any exception here,
     * including one from onPay, is printed and shown as a toast, so it never leaves the payment
     * success handler.
     */
    private void reportPay(String orderNo, String money) {
        //热云支付统计
        try {
            float payMoneyF = Float.parseFloat(money);
            PaymentStatistics.onPay(orderNo, payMoneyF);
        } catch (Exception ex) {
            ex.printStackTrace();
            CommonUtil.showToast(context, "热云支付成功统计出问题");
        }
    }
}
