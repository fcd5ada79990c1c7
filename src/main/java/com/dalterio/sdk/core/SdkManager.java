/*
 * Implements the SDK's entry points for a game: init, login, account switch, payment, exit and
 * lifecycle hooks. Each one turns a game call into a dialog or an HTTP request, and the reply runs
 * through this package's adapter classes. init must run first, since it sets the static appContext
 * and creates the HttpRequester and ApiClient the other calls use. State is shared through static
 * fields: the pay, switch and logout callbacks, the last pay order number, and the foreground and
 * showing flags. Those flags decide whether the float window may show, and it is shown only for a
 * logged-in self login.
 */
package com.dalterio.sdk.core;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;

import com.dalterio.sdk.app.floatwindow.FloatPermissionUtils;
import com.dalterio.sdk.app.floatwindow.FloatWindowPrefs;
import com.dalterio.sdk.app.floatwindow.FloatWindowManager;
import com.dalterio.sdk.app.login.AutoLoginDialog;
import com.dalterio.sdk.app.login.LoginMainDialog;
import com.dalterio.sdk.core.http.ApiClient;
import com.dalterio.sdk.core.http.HttpRequester;
import com.dalterio.sdk.core.http.PayUrlBuilder;
import com.dalterio.sdk.core.http.ReqUrls;
import com.dalterio.sdk.core.interfaces.ResultCallback;
import com.dalterio.sdk.core.interfaces.SdkActionCallback;
import com.dalterio.sdk.core.interfaces.SdkInterface;
import com.dalterio.sdk.core.model.CommonDataConfig;
import com.dalterio.sdk.core.model.ConfigLoader;
import com.dalterio.sdk.core.model.UserStateUtil;
import com.dalterio.sdk.core.model.bean.ExitGameBean;
import com.dalterio.sdk.core.model.bean.PayInfoBean;
import com.dalterio.sdk.core.utils.PublicUtils;
import com.dalterio.sdk.core.utils.SdkFlags;
import com.dalterio.sdk.core.web.PayWebDialog;
import com.dalterio.sdkbase.utils.CommonUtil;
import com.dalterio.sdkbase.utils.JsonObjUtils;
import com.dalterio.sdkbase.view.common.BaseAlertDialog;
import com.dalterio.sdkbase.view.common.NormalDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK管理类。
 */
public class SdkManager implements SdkInterface {

    ApiClient apiClient;
    private HttpRequester httpRequester;
    /**
     * Set in init and used afterwards by the login, dialog and float-window calls. The
     * float-window code casts it to Activity.
     */
    public static Context appContext;
    private LoginMainDialog loginDialog;
    public static SdkActionCallback payCallback, switchCallback;
    /** The order of the pay page last opened: the payment app's success reports it as "no". */
    public static String payOrderNo;
    public static ResultCallback logoutCallback;
    /**
     * cancelable applies only to the next login dialog and is reset to true once used.
     * LoginDismissListener clears loginDialogShowing and PayDismissListener clears payWebShowing.
     */
    public static boolean inForeground, cancelable = true, payWebShowing, loginDialogShowing, payDialogShowing;

    /**
     * The context is ignored here; init sets appContext.
     */
    public SdkManager(Context context) {
    }

    @Override
    public void init(Context context, String gameKey, final ResultCallback result) {
        appContext = context;
        CommonDataConfig.setGameKey(context, gameKey);
        ConfigLoader.load(context);
        // Only an sdk id of exactly "1" marks this as the self SDK; null or any other value clears
        // the flag.
        if ("1".equals(CommonDataConfig.getSdkId(context))) {
            SdkFlags.isSelfSdk = true;
        } else {
            SdkFlags.isSelfSdk = false;
        }
        httpRequester = new HttpRequester(context);
        apiClient = new ApiClient(context);
        // Init data comes from stored config first, then from the bundled initdata.txt asset. Only
        // when both are empty does init fail, without sending a request.
        String initData = CommonDataConfig.getInitGameData(context);
        if (TextUtils.isEmpty(initData)) {
            initData = CommonUtil.getFromAssets(context, "initdata.txt");
        }
        if (TextUtils.isEmpty(initData)) {
            result.onFail("自营SDK初始化数据为空");
        } else {
            apiClient.initGameData(initData, new HttpResultAdapter(this, result));
            // Init drops any previous login. isLoggedIn stays false until userLogin or userSwitch
            // sets the flag again and a token is stored.
            CommonDataConfig.setSdkSelfLogin(appContext, false);
            CommonDataConfig.setUserToken(appContext, "");
        }
    }

    @Override
    public void setUserLogoutCallback(ResultCallback callback) {
        logoutCallback = callback;
    }

    @Override
    public void setUserSwitchCallback(SdkActionCallback callback) {
        switchCallback = callback;
    }

    @Override
    public void submitRoleInfo(HashMap<String, String> gameInfo) {
        // A null map is ignored; a missing key passes null to that setter.
        if (gameInfo != null) {
            CommonDataConfig.setRoleId(appContext, gameInfo.get("roleId"));
            CommonDataConfig.setRoleName(appContext, gameInfo.get("roleName"));
            CommonDataConfig.setRoleLevel(appContext, gameInfo.get("roleLevel"));
            CommonDataConfig.setRoleServerId(appContext, gameInfo.get("serverId"));
            CommonDataConfig.setRoleServerName(appContext, gameInfo.get("serverName"));
            CommonDataConfig.setRoleVip(appContext, gameInfo.get("vip"));
            CommonDataConfig.setRolePartyName(appContext, gameInfo.get("partyName"));
            CommonDataConfig.setRoleBalance(appContext, gameInfo.get("balance"));
            CommonDataConfig.setRoleExtra(appContext, gameInfo.get("extra"));
        }
    }

    @Override
    public void userLogin(final Context context, final SdkActionCallback callback) {
        // The self-login flag is set before the callback check, so it is on even when no callback
        // is given.
        CommonDataConfig.setSdkSelfLogin(appContext, true);
        if (callback == null) {
            CommonUtil.showToast(context, CommonUtil.getStringByName("sjoy_tips_login_no_callback", context));
        } else {
            // 如果已经登录过
            String username = CommonDataConfig.getUserVname(context);
            String password = CommonDataConfig.getUserPassword(context);
            boolean isVisitor = CommonDataConfig.getUserIsVisitor(context);
            // Both branches open the auto-login dialog, so a saved name and password lead there
            // whether or not the account is a visitor. Only an empty name or password opens the
            // full login dialog. The name is passed as both account and nickname.
            if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password) && !isVisitor) {
                showAutoLogin(username, username, password, isVisitor, callback);
            } else if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password) && isVisitor) {
                showAutoLogin(username, username, password, isVisitor, callback);
            } else {
                showLoginDialog(context, callback);
            }
        }
    }

    @Override
    public void userSwitch(Context context, SdkActionCallback callback) {
        CommonDataConfig.setSdkSelfLogin(appContext, true);
        // When UserStateUtil says to skip, the switch succeeds at once with an empty Bundle and no
        // dialog.
        if (UserStateUtil.shouldSkipSwitch(context)) {
            callback.onSuccess(new Bundle());
        } else {
            showLoginDialog(context, callback);
        }
    }

    @Override
    public void userPay(final Context context, final PayInfoBean payInfo, final SdkActionCallback callback) {
        if (callback == null) {
            CommonUtil.showToast(context, CommonUtil.getStringByName("sjoy_tips_pay_no_callback", context));
        } else {
            // Stored before the token check, so payCallback holds the latest caller even when this
            // payment fails at once.
            payCallback = callback;
            String token = CommonDataConfig.getUserToken(context);
            // Without a token the payment fails at once and no order request is sent.
            if (TextUtils.isEmpty(token)) {
                callback.onFailed(CommonUtil.getStringByName("sjoy_tips_not_logined", context));
                return;
            }
            // 提交支付内容到服务器获取订单号
            httpRequester.requestPayOrder(payInfo, new PayOrderCallBack(this, callback, context, payInfo), true);
        }
    }

    @Override
    public void onResume() {
        inForeground = true;
        // The app is always marked foreground, but the float window shows only for a logged-in
        // user with neither the login dialog nor the pay page open.
        if (!isLoggedIn()) return;
        if (!loginDialogShowing && !payWebShowing)
            FloatWindowManager.getInstance((Activity) appContext).show();
    }

    @Override
    public void onPause() {
        inForeground = false;
        // Hidden on every pause, logged in or not; appContext must be an Activity or this cast
        // throws ClassCastException.
        FloatWindowManager.getInstance((Activity) appContext).hide();
    }

    @Override
    public void onStop() {
        inForeground = false;
    }

    public void openPayWeb(Context context, String payWebUrl, PayInfoBean payInfo, SdkActionCallback callback) {
        // The float window stays hidden while the pay page is open, because onResume skips it
        // until PayDismissListener clears payWebShowing.
        hideFloatWindow(context);
        String realUrl = new PayUrlBuilder().buildUrl(context, payWebUrl, payInfo, true);
        payOrderNo = payInfo.getOrder_no_m();
        PayWebDialog payWebDialog = new PayWebDialog(context, realUrl, callback, payOrderNo);
        payWebDialog.show();
        payWebShowing = true;
        payWebDialog.setOnDismissListener(new PayDismissListener(this));
    }

    public void showLoginDialog(Context context, SdkActionCallback callback) {
        // Any open dialog is dismissed and replaced, so each call builds a fresh LoginMainDialog
        // with the given callback.
        if (loginDialog != null && loginDialog.isShowing()) {
            loginDialog.dismiss();
        }
        loginDialog = null;
        if (loginDialog == null) {
            loginDialog = new LoginMainDialog(context, callback);
            loginDialog.setOnDismissListener(new LoginDismissListener(this));
            loginDialog.setCancelable(cancelable);
            loginDialog.setCanceledOnTouchOutside(cancelable);
            // Resetting here makes a false cancelable apply to this one dialog only.
            cancelable = true;
        }

        if (loginDialog != null && !loginDialog.isShowing()) {
            loginDialog.show();
            loginDialogShowing = true;
        }
    }

    /**
     * The password and visitor flag travel with the request through LoginHttpCallBack and
     * LoginResultCallBack to ApiClient.handleLogin.
     */
    void loginWithAccount(String account, String password, Boolean isVisitor, ResultCallback callback) {
        String tips = CommonUtil.getStringByName("sjoy_login_ing", appContext);
        httpRequester.requestLogin(account, password, new LoginHttpCallBack(this, callback, password, isVisitor), false, tips);
    }

    public void showFloatButton(Context context) {
        checkFloatWindow(context);
    }

    public void checkFloatWindow(Context context) {
        // The app is marked foreground even when the method then returns early for a user who is
        // not logged in.
        inForeground = true;
        if (!isLoggedIn()) return;
        boolean ifPermissionAllowed = FloatPermissionUtils.getInstance(appContext).isOpAllowed(24);
        // Without the permission, and unless the guide was set to be ignored, a call only clears
        // the first-time flag while it is set. For example, the first such call shows nothing and
        // the next one shows the guide.
        if (!ifPermissionAllowed && !new FloatWindowPrefs(context).isPermissionGuideIgnored()) {
            if (CommonDataConfig.getSdkInitFirstTime(appContext)) {
                CommonDataConfig.setSdkInitFirstTime(appContext, false);
            } else {
                FloatPermissionUtils.getInstance(appContext).showPermissionGuide(appContext);
            }
        }
        // The float window is shown whether or not the permission was granted.
        FloatWindowManager.getInstance((Activity) context).show();
    }

    public void hideFloatWindow(Context context) {
        inForeground = false;
        FloatWindowManager.getInstance((Activity) context).hide();
    }

    @Override
    public void userExit(final Context context, final SdkActionCallback callback) {
        final String cancelText = CommonUtil.getStringByName("sjoy_exit_tips_cancel", appContext);
        // Posted to the main looper so the dialog is built on the UI thread, whatever thread
        // userExit is called from.
        new Handler(Looper.getMainLooper()).post(new ExitDialogTask(this, context, callback, cancelText));
    }

    public void showVisitorTips(final Context context) {
        // The dialog takes half the screen width in landscape and three quarters in portrait.
        float scale = CommonUtil.isScreenLandscape(context) ? 0.5f : 0.75f;
        final NormalDialog dialogBuilder = new NormalDialog(context);
        dialogBuilder.isTitleShow(false).bgColor(Color.parseColor("#383838")).cornerRadius(5.0f)
                .content(CommonUtil.getStringByName("sjoy_login_visitor_tips", context))
                .contentGravity(Gravity.CENTER).contentTextColor(Color.parseColor("#ffffff"))
                .dividerColor(Color.parseColor("#222222")).btnTextSize(15.5f, 15.5f)
                .btnTextColor(Color.parseColor("#ffffff"), Color.parseColor("#ffffff"))
                .btnPressColor(Color.parseColor("#2B2B2B")).widthScale(scale).show();
        // The first button shows the float window and closes the dialog. The second opens the
        // visitor settings page if its URL is set, then closes without showing the float window.
        dialogBuilder.setOnBtnClickListener(new BaseAlertDialog.ButtonClickListener() {
            @Override
            public void onBtnClick() {
                checkFloatWindow(context);
                dialogBuilder.dismiss();
            }
        }, new BaseAlertDialog.ButtonClickListener() {
            @Override
            public void onBtnClick() {
                if (!TextUtils.isEmpty(ReqUrls.WEB_VISITOR_SETTING)) {
                    PublicUtils.showWebActivity(context, ReqUrls.WEB_VISITOR_SETTING);
                }
                dialogBuilder.dismiss();
            }
        });
        // Back closes the dialog as the first button does and restores the float window; returning
        // false leaves the key event unconsumed.
        dialogBuilder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    checkFloatWindow(context);
                    dialog.dismiss();
                }
                return false;
            }
        });
    }

    private void showAutoLogin(final String account, final String nickname, String password, final boolean isVisitor, final SdkActionCallback callback) {
        // Built on appContext rather than the caller's context, and the nickname is set after
        // show().
        AutoLoginDialog autoLoginDialog = new AutoLoginDialog(appContext);
        autoLoginDialog.setListener(new AutoLoginAdapter(this, callback, account, password, isVisitor));
        autoLoginDialog.show();
        autoLoginDialog.setMessage(nickname);
    }

    /**
     * Type 1 only stores the exit image and link in ReqUrls and returns null. Type 2 returns up to
     * three games. A null config, other types and bad JSON return null.
     */
    public List<ExitGameBean> parseExitConfig(String exitConfig) {
        // Stays null unless display type 2 is read, which tells ExitDialogTask to check the type-1
        // image instead.
        List<ExitGameBean> exitGames = null;
        if (exitConfig == null) return null;
        try {
            JSONObject jsonObject = new JSONObject(exitConfig);
            int displayType = JsonObjUtils.getJsonInt(jsonObject, "display_type");
            if (displayType == 1) {
                ReqUrls.URL_EXIT_IMAGE = JsonObjUtils.getJsonStr(jsonObject, "img");
                ReqUrls.URL_EXIT_URL = JsonObjUtils.getJsonStr(jsonObject, "url");
            } else if (displayType == 2) {
                exitGames = new ArrayList<>();
                // Entries are read in the order 1, 2, 3 and absent ones are skipped. Type 2 with
                // only app_game_1 and app_game_3 gives two games; with none it gives an empty,
                // non-null list.
                if (jsonObject.has("app_game_1")) {
                    parseExitGame(exitGames, "app_game_1", jsonObject);
                }
                if (jsonObject.has("app_game_2")) {
                    parseExitGame(exitGames, "app_game_2", jsonObject);
                }
                if (jsonObject.has("app_game_3")) {
                    parseExitGame(exitGames, "app_game_3", jsonObject);
                }
            }
        } catch (JSONException e) {
            // A JSONException from a game entry is rethrown unchanged by parseExitGame and caught
            // here, so the games read before it are returned. With app_game_2 malformed, the list
            // holds only game 1. Other throwables from parseExitGame propagate to the caller.
            e.printStackTrace();
        }
        return exitGames;
    }

    private void parseExitGame(List<ExitGameBean> exitGames, String key, JSONObject jsonObject) {
        try {
            // Each entry is a JSON string stored under its key, so it is parsed a second time
            // here.
            JSONObject object = new JSONObject(JsonObjUtils.getJsonStr(jsonObject, key));
            ExitGameBean bean = new ExitGameBean();
            bean.setAppName(JsonObjUtils.getJsonStr(object, "app_name"));
            bean.setCategoryName(JsonObjUtils.getJsonStr(object, "category_name"));
            bean.setIconUrl(JsonObjUtils.getJsonStr(object, "app_icon"));
            bean.setDownloadUrl(JsonObjUtils.getJsonStr(object, "dow_url"));
            exitGames.add(bean);
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    private boolean isLoggedIn() {
        String token = CommonDataConfig.getUserToken(appContext);
        // Logged in means a non-empty token plus the self-login flag. init clears both, and
        // userLogin and userSwitch set the flag.
        return !TextUtils.isEmpty(token) && CommonDataConfig.getSdkSelfLogin(appContext);
    }

    // Rethrows any throwable (including checked JSON errors) without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so the checked type need not be
        // declared. The RuntimeException return type lets callers write throw
        // rethrowUnchecked(...), so the compiler sees the branch end.
        throw (T) thrown;
    }

}
