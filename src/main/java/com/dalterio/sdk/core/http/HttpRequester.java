/*
 * Builds the parameter maps for the login, pay order and float-window config requests and sends
 * them through post. post wraps each map in an HttpBean and hands it to the sdkbase transport
 * together with the current SDK log flag. commonParams and post are package-visible, so ApiClient
 * and PayUrlBuilder build their own requests the same way.
 */
package com.dalterio.sdk.core.http;

import android.content.Context;

import com.dalterio.sdk.core.interfaces.HttpCallBack;
import com.dalterio.sdk.core.model.CommonDataConfig;
import com.dalterio.sdk.core.model.bean.HttpBean;
import com.dalterio.sdk.core.model.bean.PayInfoBean;
import com.dalterio.sdk.core.utils.DeviceInfo;
import com.dalterio.sdk.core.utils.SdkFlags;

import java.util.HashMap;

/**
 * SDK的接口请求：登录、下单、悬浮窗配置。Every request carries the common params and goes through
 * the one transport, sdkbase.utils.HttpRequester; the raw reply is handed to the given callback.
 */
public class HttpRequester {

    private final Context context;

    public HttpRequester(Context context) {
        this.context = context;
    }

    /**
     * 账号密码登录
     */
    public void requestLogin(String account, String password, HttpCallBack callBack, boolean loading, String loadingText) {
        HashMap<String, String> params = commonParams();
        params.put("uname", account);
        params.put("pwd", password);
        post(ReqUrls.API_LOGIN, params, callBack, loading, loadingText);
    }

    /**
     * 提交支付内容到服务器获取订单号
     */
    public void requestPayOrder(PayInfoBean payInfo, HttpCallBack callBack, boolean loading) {
        HashMap<String, String> params = commonParams();
        // order_no and order_ext here come from getOrder_no and getOrder_ext. These are not the _m
        // values that PayUrlBuilder.buildUrl puts into the pay page URL.
        params.put("money", payInfo.getMoney());
        params.put("order_no", payInfo.getOrder_no());
        params.put("order_name", payInfo.getOrder_name());
        params.put("order_ext", payInfo.getOrder_ext());
        params.put("role_id", payInfo.getRole_id());
        params.put("role_name", payInfo.getRole_name());
        params.put("role_level", payInfo.getRole_level());
        params.put("server_id", payInfo.getServer_id());
        params.put("server_name", payInfo.getServer_name());
        post(ReqUrls.API_PAY_ORDER, params, callBack, loading, "");
    }

    /**
     * 悬浮窗菜单配置
     */
    public void requestFloatWindowConfig(HttpCallBack callBack, boolean loading) {
        post(ReqUrls.API_FLOAT_CONFIG, commonParams(), callBack, loading, "");
    }

    /**
     * The params every request carries: game key, SDK id, game id, SDK version, device id, token.
     */
    HashMap<String, String> commonParams() {
        HashMap<String, String> params = new HashMap<String, String>();
        // Every value is read from CommonDataConfig at call time, so it is "" until it has been
        // stored. The token in particular is "" before the first login.
        params.put("game_key", CommonDataConfig.getGameKey(context));
        params.put("sdk_id", CommonDataConfig.getSdkId(context));
        params.put("game_id", CommonDataConfig.getGameMdId(context));
        params.put("sdk_version", CommonDataConfig.getSdkVersion(context));
        params.put("device_id", new DeviceInfo(context).getDeviceId());
        params.put("token", CommonDataConfig.getUserToken(context));
        return params;
    }

    void post(String path, HashMap<String, String> params, HttpCallBack callBack, boolean loading, String loadingText) {
        HttpBean bean = new HttpBean();
        // The full URL is ReqUrls.BASE_URL plus the path, so ConfigLoader.load must have run
        // first; otherwise only the bare path is requested.
        bean.setReqUrl(ReqUrls.getUrl(path));
        bean.setParams(params);
        bean.setLoading(loading);
        bean.setLoadingText(loadingText);
        // A fresh transport is made for each request, and each one is given the current
        // SdkFlags.logFlag.
        com.dalterio.sdkbase.utils.HttpRequester requester = new com.dalterio.sdkbase.utils.HttpRequester(context);
        requester.setLogFlag(SdkFlags.logFlag);
        requester.request(bean, callBack);
    }
}
