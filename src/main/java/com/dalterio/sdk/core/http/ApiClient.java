/*
 * Turns server replies into SDK state and callback results. parseResult unwraps the
 * {code,msg,data} envelope, and initGameData and parseFloatWindowConfig chain through it.
 * handleLogin and parsePayOrder instead expect the already unwrapped data text. Init and login
 * write into CommonDataConfig, AccountStore and the static ReqUrls and FloatWindowPrefs fields
 * before calling back, so a caller that continues from the callback sees the new values.
 */
package com.dalterio.sdk.core.http;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalterio.sdk.app.floatwindow.FloatWindowPrefs;
import com.dalterio.sdk.core.interfaces.HttpCallBack;
import com.dalterio.sdk.core.interfaces.ResultCallback;
import com.dalterio.sdk.core.model.AccountStore;
import com.dalterio.sdk.core.model.CommonDataConfig;
import com.dalterio.sdk.core.model.bean.UserInfoBean;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析服务器返回。Every reply is {"code","msg","data"}: code 0 is success, any other code a failure
 * with its msg.
 */
public class ApiClient {

    /**
     * Row prefixes for the red-dot keys. Each prefix yields prefix_display and
     * prefix_display_time, for example uc_display and uc_display_time, in the bundle from
     * parseFloatWindowConfig.
     */
    private static final String[] FLOAT_ITEMS = {"uc", "lt", "gf", "kf", "ext1", "ext2"};

    private final Context context;

    public ApiClient(Context context) {
        this.context = context;
    }

    /**
     * Code 0 hands on the data as JSON text ("" when absent); any other code its code and msg.
     */
    public void parseResult(String result, HttpCallBack callBack) {
        try {
            JSONObject json = new JSONObject(result);
            // A missing code, or one that is neither a number nor a numeric string, reads as -1
            // and so counts as failure. For example, {"code":0,"data":{"a":1}} hands on {"a":1},
            // {"code":0} hands on "", and {"code":3,"msg":"x"} gives onFail(3, "x").
            int code = json.optInt("code", -1);
            if (code == 0) {
                callBack.onSuccess(json.isNull("data") ? "" : json.get("data").toString());
            } else {
                callBack.onFail(code, json.optString("msg"));
            }
        } catch (JSONException e) {
            // Text that is not a JSON object, including "", fails with code -1 and the raw reply
            // appended to the message.
            callBack.onFail(-1, "数据解析失败:" + result);
        }
    }

    public void parseResponse(String result, HttpCallBack callBack) {
        parseResult(result, callBack);
    }

    public void handleLoginResponse(String result, HttpCallBack callBack) {
        parseResult(result, callBack);
    }

    /**
     * 初始化：requests init with the game's init data, stores the reply's game config and copies
     * its page URLs into ReqUrls before answering.
     */
    public void initGameData(String initData, final HttpCallBack callBack) {
        HttpRequester requester = new HttpRequester(context);
        HashMap<String, String> params = requester.commonParams();
        params.put("init_data", initData);
        // No loading indicator is requested. Transport failures and envelope failures both reach
        // the caller's onFail with their own code.
        requester.post(ReqUrls.API_INIT, params, new HttpCallBack() {
            @Override
            public void onSuccess(String result) {
                parseResult(result, new HttpCallBack() {
                    @Override
                    public void onSuccess(String data) {
                        // Saving first means ReqUrls already holds the new page URLs when the
                        // caller's onSuccess runs.
                        saveGameConfig(data);
                        callBack.onSuccess(data);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        callBack.onFail(code, msg);
                    }
                });
            }

            @Override
            public void onFail(int code, String msg) {
                callBack.onFail(code, msg);
            }
        }, false, "");
    }

    private void saveGameConfig(String data) {
        // The raw data is stored before it is parsed, so it is kept even when it is not a JSON
        // object. In that case the parse failure is only logged and ReqUrls keeps its old values.
        CommonDataConfig.setGameConfig(context, data);
        try {
            JSONObject urls = new JSONObject(data).optJSONObject("urls");
            // Without a urls object every page URL keeps its old value. With one, each key it
            // lacks is set to "" by optString; for example, a reply without web_gift clears
            // WEB_GIFT.
            if (urls != null) {
                ReqUrls.WEB_BBS = urls.optString("web_bbs");
                ReqUrls.WEB_GIFT = urls.optString("web_gift");
                ReqUrls.WEB_KEFU = urls.optString("web_kefu");
                ReqUrls.WEB_USER_CENTER = urls.optString("web_user_center");
                ReqUrls.WEB_FORGET_PASSWORD = urls.optString("web_forget_password");
                ReqUrls.WEB_VISITOR_SETTING = urls.optString("web_visitor_setting");
                ReqUrls.API_PAY_PAGE = urls.optString("api_pay_page");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 登录成功：stores token, uid, names, password and visitor flag (the reply's is_visitor, else the
     * caller's: a visitor stays one whichever form logged it in), saves the account and hands on uid,
     * uname, vname, token and is_reg. A new visitor account brings its password in the reply.
     */
    public void handleLogin(String result, String password, Boolean visitor, ResultCallback callback) {
        try {
            // Fields are read at the top level, so result must be the data text as parseResult
            // hands it on, not the whole envelope. A "" result (reply had no data) fails with the
            // login parse message.
            JSONObject data = new JSONObject(result);
            String uid = data.optString("uid");
            String uname = data.optString("uname");
            String vname = data.optString("vname");
            String token = data.optString("token");
            boolean isReg = data.optBoolean("is_reg");
            // An empty or null caller password is replaced by the reply's pwd, which is "" when
            // the reply has none.
            String pwd = TextUtils.isEmpty(password) ? data.optString("pwd") : password;
            // A null visitor counts as false. For example, with is_visitor absent and visitor TRUE
            // the result is true, while is_visitor false in the reply wins over visitor TRUE.
            boolean isVisitor = data.optBoolean("is_visitor", visitor != null && visitor);

            // The current-user fields are written before the account list and the callback, so
            // requests built later from commonParams already carry the new token.
            CommonDataConfig.setUserToken(context, token);
            CommonDataConfig.setUid(context, uid);
            CommonDataConfig.setUserName(context, uname);
            CommonDataConfig.setUserVname(context, vname);
            CommonDataConfig.setUserPassword(context, pwd);
            CommonDataConfig.setUserIsVisitor(context, isVisitor);

            UserInfoBean userInfo = new UserInfoBean();
            userInfo.setUname(uname);
            userInfo.setVname(vname);
            userInfo.setPwd(pwd);
            userInfo.setVisitor(isVisitor);
            // saveAccount drops any older entry with the same uname and appends this one at the
            // end.
            new AccountStore(context).saveAccount(context, userInfo);

            Bundle bundle = new Bundle();
            bundle.putString("uid", uid);
            bundle.putString("uname", uname);
            bundle.putString("vname", vname);
            bundle.putString("token", token);
            bundle.putBoolean("is_reg", isReg);
            callback.onSuccess(bundle);
        } catch (JSONException e) {
            callback.onFail("登录数据解析失败");
        }
    }

    /**
     * Same as handleLogin. The primitive visitor is boxed here, so it is never null.
     */
    public void completeLogin(String result, String password, boolean visitor, ResultCallback callback) {
        handleLogin(result, password, visitor, callback);
    }

    /**
     * 订单：hands on the order number, ext and pay page URL.
     */
    public void parsePayOrder(String result, ResultCallback callback) {
        try {
            // Like handleLogin, this reads the unwrapped data. A missing no, ext or url is handed
            // on as "".
            JSONObject data = new JSONObject(result);
            Bundle bundle = new Bundle();
            bundle.putString("no", data.optString("no"));
            bundle.putString("ext", data.optString("ext"));
            bundle.putString("url", data.optString("url"));
            callback.onSuccess(bundle);
        } catch (JSONException e) {
            callback.onFail("订单数据解析失败");
        }
    }

    /**
     * 悬浮窗配置：sets the menu's row flags, extra entries and switch flag, and hands on each row's
     * red-dot display flag and time (uc_display, uc_display_time, lt_..., gf_..., kf_..., ext1_...,
     * ext2_...).
     */
    public void parseFloatWindowConfig(String response, final ResultCallback callback) {
        parseResult(response, new HttpCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject data = new JSONObject(result);
                    // optInt gives 0 for a missing or non-numeric flag, so rows the reply leaves
                    // out read as 0.
                    FloatWindowPrefs.showUserCenter = data.optInt("uc_show");
                    FloatWindowPrefs.showBbs = data.optInt("lt_show");
                    FloatWindowPrefs.showGift = data.optInt("gf_show");
                    FloatWindowPrefs.showKefu = data.optInt("kf_show");
                    FloatWindowPrefs.showExt1 = data.optInt("ext1_show");
                    FloatWindowPrefs.showExt2 = data.optInt("ext2_show");
                    FloatWindowPrefs.ext1Url = data.optString("ext1_url");
                    FloatWindowPrefs.ext2Url = data.optString("ext2_url");
                    FloatWindowPrefs.ext1IconUrl = data.optString("ext1_icon");
                    FloatWindowPrefs.ext2IconUrl = data.optString("ext2_icon");
                    // float_switch is stored as text, or "" when absent.
                    CommonDataConfig.setSdkFloatSwitch(context, data.optString("float_switch"));
                    Bundle bundle = new Bundle();
                    for (String item : FLOAT_ITEMS) {
                        // A missing or non-boolean _display key gives false, and a missing
                        // _display_time key gives "".
                        bundle.putBoolean(item + "_display", data.optBoolean(item + "_display"));
                        bundle.putString(item + "_display_time", data.optString(item + "_display_time"));
                    }
                    callback.onSuccess(bundle);
                } catch (JSONException e) {
                    callback.onFail("悬浮窗配置解析失败");
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // Only the message reaches the caller; the envelope's code is dropped.
                callback.onFail(msg);
            }
        });
    }
}
