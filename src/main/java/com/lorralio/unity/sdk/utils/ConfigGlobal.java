/*
 * Holds the string codes and mutable static settings shared by the Unity bridge classes. The
 * constants name Unity callback methods and message function ids. For login, pay and switch, the
 * status values are "0" for success, "1001" for cancel and "1003" for failure, while share uses
 * "0", "1" and "-1". The public static fields are process-wide state: WBShareActivity reads the
 * Weibo keys and share fields and writes mOauth2AccessToken, and Tools sends each message to the
 * GameObject named by CALLBACK_GAMEOBJECT_NAME.
 */
package com.lorralio.unity.sdk.utils;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

// 与Unity通讯的全局配置参数类
public class ConfigGlobal 
{
	public static Context myContext = null;
	
	// 通用回调接口
	public static final String SDK_CALLBACK = "sdk_callback";
	
	// 初始化SDK
	public static final String INIT_SDK = "init_sdk";
	/**
	 * Result codes for init: "0" means success and "1003" failure, the same pair used by login,
	 * pay, switch and user info.
	 */
	public static final String INIT_SDK_SUC = "0";
	public static final String INIT_SDK_FAIL = "1003";
	
	
	// 等待回调的方法名 开始
	public static final String CALLBACK_INIT = "OnInitSuc";
	public static final String CALLBACK_LOGIN = "OnLoginSuc";
	public static final String CALLBACK_LOGOUT = "OnLogout";
	public static final String CALLBACK_PAY = "OnPaySuc";
	public static final String CALLBACK_SWITCH_LOGIN = "OnSwitchLogin";
	
	public static final String CALLBACK_EXIT = "OnExit";
	
	/**
	 * Tools.sendCallback sends every message to the GameObject with this name, so the Unity scene
	 * needs one named exactly so.
	 */
	public static final String CALLBACK_GAMEOBJECT_NAME = "unity_callback";

	
	// 分享
	public static final String SHARE_OK = "share_ok";
	/**
	 * Share codes sent with SHARE_OK: WBShareActivity maps Weibo errCode 0, 1 and 2 to "0", "1"
	 * and "-1", and it also uses "1" for cancelled and "-1" for failed authorization.
	 */
	public static final String SHARE_STATUS_SUCCESS = "0";
	public static final String SHARE_STATUS_CANCEL = "1";
	public static final String SHARE_STATUS_ERROR = "-1";

	public static final String ERROR_NO_QQ = "error_no_qq";
	public static final String ERROR_NO_WX = "error_no_wx";
	
	// 获取登录用户信息
	public static final String LOGIN_USER_INFO = "login_user_info";
	public static final String LOGIN_USER_INFO_SUC = "0";
	public static final String LOGIN_USER_INFO_FAIL = "1003";
	
	public static final String CONFIG_GET = "config_get";
	
	// 打开用户中心
	public static final String FUN_ACCOUNT_CENTER = "AccountCenter";

	
	// 登陆
	public static final String LOGIN_STATUS = "login_status";
	public static final String LOGIN_STATUS_SUC = "0";
	/**
	 * Cancel is "1001" here and for pay and switch, unlike the share cancel code "1".
	 */
	public static final String LOGIN_STATUS_CANCELL = "1001";
	public static final String LOGIN_STATUS_SUC_RE = "2";
	public static final String LOGIN_STATUS_FAIL = "1003";
	
	// 登出
	public static final String LOGOUT_STATUS = "logout_status";
	public static final String LOGOUT_STATUS_SUC = "0";
	
	// 登录
	public static final String CALLBACK_LOGIN_QQ = "login_qq";
	public static final String CALLBACK_LOGIN_WEIXIN_CODE = "login_weixin_code";
		
	
	// 支付
	public static final String PAY_STATUS = "pay_status";
	public static final String PAY_STATUS_SUC = "0";
	public static final String PAY_STATUS_CANCELL = "1001";
	public static final String PAY_STATUS_FAIL = "1003";
	
	// 切换账号
	public static final String SWITCH_STATUS = "switch_status";
	public static final String SWITCH_STATUS_SUC = "0";
	public static final String SWITCH_STATUS_CANCELL = "1001";	
	public static final String SWITCH_STATUS_FAIL = "1003";

	
	
	// 退出
	public static final String FUN_EXIT = "exit";
	
	public static final String SCHEME_EVENT_JOIN = "scheme_event_join";
	public static final String SCHEME_EVENT_JOIN_CHECK = "scheme_event_join_check";
	public static final String CALLBACK_LOGIN_QQ_HEAD = "login_qq_head";
	public static final String CALLBACK_LOGIN_QQ_TOKEN = "login_qq_token";
	
	public static final String CALLBACK_GET_GEO = "get_geo";
	public static final String CALLBACK_GET_LOLA = "get_lola";
	
	public static final String CALLBACK_OPEN_WECHAR = "open_wechar";
	
	public static final String CALLBACK_COPY_TO = "copyTo";
	
	public static final String CALLBACK_IS_SD = "is_sd";
	
	//关闭上传头像
	public static final String CALLBACK_GET_PHOTO_END = "get_photo_end";
	
	// 等待回调的方法名 结束
	
	// 扫一扫
	public static final String CALLBACK_SCAN_EVENT = "onScannerEvent";
	public static final String CALLBACK_SCAN_MESSAGE = "onScannerMessage";
	
	
	// 微博相关参数
	public static Oauth2AccessToken mOauth2AccessToken = null;
	/**
	 * These start empty. WBShareActivity reads weibo_app_key and weibo_app_ReURL in onCreate, so
	 * they must be set before it starts.
	 */
	public static String  weibo_app_id = "";
	public static String  weibo_app_key = "";
	public static String  weibo_app_secret = "";
	public static String  weibo_app_ReURL = "";
	
	//分享参数
	public static String share_bitmap = "";
	/**
	 * WBShareActivity posts share_text and share_url joined by a space, and reads share_bitmap as
	 * Base64 image data.
	 */
	public static String share_text = "";
	public static String share_url = "";
	public static String scheme_event = "";
	
	//打开相册相关参数
	public static int phoneW = 256;
	public static int phoneH = 256;
	
	public static final String FILE_NAME = "myHeadImage.jpg";
	public final static int PHOTOHRAPH = 1;// 拍照
	public final static int PHOTOZOOM = 2; // 缩放
	public final static int PHOTORESOULT = 3;// 结果
	public final static int NONE = 0;
	public final static String IMAGE_UNSPECIFIED = "image/*";
	
	
	/**
	 * Passes a raw string straight to sendCallback, skipping formatJSON, so Unity's sdk_callback
	 * receives plain text rather than JSON.
	 */
	public static void test()
	{
		Tools.sendCallback("", "hhhhhhh");
	}
	
}
