/*
 * Sends the user requests (login, visitor account, phone code, registration by name or phone,
 * event report) through HttpRequester's package-visible commonParams and post. It also builds the
 * pay page URL from a PayInfoBean plus the stored login data. The request methods need the Context
 * constructor. With the no-argument constructor, requester stays null and only buildUrl, which
 * does not use it, can be called.
 */
package com.dalterio.sdk.core.http;

import android.content.Context;
import android.net.Uri;

import com.dalterio.sdk.core.interfaces.HttpCallBack;
import com.dalterio.sdk.core.model.CommonDataConfig;
import com.dalterio.sdk.core.model.bean.PayInfoBean;

import java.util.HashMap;

/**
 * 用户相关接口（登录、游客、验证码、注册、事件上报）和支付页地址。The requests hand the raw reply to the
 * given callback; login is HttpRequester.requestLogin.
 */
public class PayUrlBuilder {

    private HttpRequester requester;

    public PayUrlBuilder() {
    }

    public PayUrlBuilder(Context context) {
        this.requester = new HttpRequester(context);
    }

    /**
     * 账号密码登录
     */
    public void login(String account, String password, HttpCallBack callBack, boolean loading, String loadingText) {
        requester.requestLogin(account, password, callBack, loading, loadingText);
    }

    /**
     * 获取新的游客账号
     */
    public void requestVisitorAccount(HttpCallBack callBack, boolean loading) {
        // The visitor request carries only the common params.
        requester.post(ReqUrls.API_VISITOR, requester.commonParams(), callBack, loading, "");
    }

    /**
     * 上报事件，不关心结果
     */
    public void reportEvent(String event) {
        HashMap<String, String> params = requester.commonParams();
        params.put("event", event);
        // Both results are dropped and no loading is shown, so the caller never learns whether the
        // report arrived.
        requester.post(ReqUrls.API_EVENT, params, new HttpCallBack() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onFail(int code, String msg) {
            }
        }, false, "");
    }

    /**
     * 发送手机验证码
     */
    public void sendPhoneCode(String phone, HttpCallBack callBack, boolean loading) {
        HashMap<String, String> params = requester.commonParams();
        params.put("phone", phone);
        requester.post(ReqUrls.API_PHONE_CODE, params, callBack, loading, "");
    }

    /**
     * 账号注册
     */
    public void registerByName(String name, String password, HttpCallBack callBack, boolean loading) {
        HashMap<String, String> params = requester.commonParams();
        params.put("uname", name);
        params.put("pwd", password);
        requester.post(ReqUrls.API_REGISTER_NAME, params, callBack, loading, "");
    }

    /**
     * 手机注册
     */
    public void registerByPhone(String phone, String code, String password, HttpCallBack callBack, boolean loading) {
        HashMap<String, String> params = requester.commonParams();
        params.put("phone", phone);
        params.put("code", code);
        params.put("pwd", password);
        requester.post(ReqUrls.API_REGISTER_PHONE, params, callBack, loading, "");
    }

    /**
     * 支付页地址：the page URL with the order (number, ext, money, name, role, server) and the
     * logged-in user (uid, name, token) as query params; encode URL-encodes the values.
     * Params the URL already has are not added again.
     */
    public String buildUrl(Context context, String url, PayInfoBean payInfo, boolean encode) {
        StringBuilder sb = new StringBuilder(url);
        // The first appended param starts with '?' unless the url already has a query; every later
        // one starts with '&'.
        char sep = url.contains("?") ? '&' : '?';
        String[][] params = {
                {"no", payInfo.getOrder_no_m()},
                {"ext", payInfo.getOrder_ext_m()},
                {"money", payInfo.getMoney()},
                {"order_name", payInfo.getOrder_name()},
                {"role_name", payInfo.getRole_name()},
                {"server_name", payInfo.getServer_name()},
                {"game_key", CommonDataConfig.getGameKey(context)},
                {"uid", CommonDataConfig.getUid(context)},
                {"uname", CommonDataConfig.getUserName(context)},
                {"token", CommonDataConfig.getUserToken(context)},
        };
        Uri page = Uri.parse(url);
        // For example, with a url ending in ?no=5, the no entry is skipped, ext is appended as
        // &ext=..., and the rest follow with '&'. A key present with an empty value, as in ?no=,
        // also counts as present, because getQueryParameter then returns "" rather than null.
        for (String[] param : params) {
            // a param the page URL already carries (e.g. the order number) is kept as it is
            if (page.getQueryParameter(param[0]) != null) continue;
            // A null value becomes "", giving key= in the URL. With encode false, values are
            // appended exactly as stored.
            String value = param[1] == null ? "" : param[1];
            sb.append(sep).append(param[0]).append('=').append(encode ? Uri.encode(value) : value);
            sep = '&';
        }
        return sb.toString();
    }
}
