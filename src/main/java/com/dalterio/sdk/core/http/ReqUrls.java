/*
 * Holds the server base URL, the fixed API paths and the page URLs as static fields shared across
 * the SDK. getUrl joins BASE_URL and a path into a request URL.
 */
package com.dalterio.sdk.core.http;

/**
 * 服务器地址。BASE_URL comes from the settings file (ConfigLoader); the page URLs come from the
 * init reply's "urls" (ApiClient.initGameData) and the exit image and link from its exit config.
 */
public class ReqUrls {

    /**
     * Stays "" until ConfigLoader.load sets it.
     */
    public static String BASE_URL = "";

    // 接口路径
    public static final String API_INIT = "sdk/init";
    public static final String API_LOGIN = "user/login";
    public static final String API_VISITOR = "user/visitor";
    public static final String API_PHONE_CODE = "user/phone_code";
    public static final String API_REGISTER_NAME = "user/register";
    public static final String API_REGISTER_PHONE = "user/register_phone";
    public static final String API_EVENT = "event/report";
    public static final String API_PAY_ORDER = "pay/order";
    public static final String API_FLOAT_CONFIG = "float/config";

    // 页面地址
    public static String API_PAY_PAGE;
    /**
     * The page fields start as null and keep that value until something sets them; saveGameConfig
     * sets all of them except the two exit fields.
     */
    public static String URL_EXIT_IMAGE;
    public static String URL_EXIT_URL;
    public static String WEB_BBS;
    public static String WEB_FORGET_PASSWORD;
    public static String WEB_GIFT;
    public static String WEB_KEFU;
    public static String WEB_USER_CENTER;
    public static String WEB_VISITOR_SETTING;

    /**
     * Plain concatenation with no separator added, so BASE_URL must end with "/". For example,
     * "host/" plus "user/login" gives "host/user/login".
     */
    public static String getUrl(String path) {
        return BASE_URL + path;
    }
}
