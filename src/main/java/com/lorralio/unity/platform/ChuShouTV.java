/*
 * Adapts the ChuShou user and payment SDKs to the BaseSDK interface that Unity calls. setActivity
 * must run first, because it stores the activity and builds the user and pay configs that
 * initSDK(appId, appKey, appSecret) then gives to both SDK singletons. The login callbacks store
 * openUid and accessToken, and pay and getUserInfo later read them. Each callback writes a JSON
 * string into the shared jsonStr field and passes it to onResult under "login_status",
 * "pay_status" or "login_user_info". The status values are "0" for success, "2" for updated login,
 * "1001" for cancel and "1003" for failure.
 */
package com.lorralio.unity.platform;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.lorralio.unity.sdk.BaseSDK;
import com.lorralio.unity.sdk.ISDKListener;

import org.json.JSONException;
import org.json.JSONObject;

import tv.chushou.bridge.CSPay;
import tv.chushou.bridge.CSUser;
import tv.chushou.paysdk.callback.CSPayResultCallback;
import tv.chushou.paysdk.constants.CSCpUserInfo;
import tv.chushou.paysdk.constants.CSOrderInfo;
import tv.chushou.paysdk.constants.CSPayConfig;
import tv.chushou.usersdk.callback.CSUserInfoCallback;
import tv.chushou.usersdk.callback.CSUserLoginCallback;
import tv.chushou.usersdk.constants.CSUserConfig;
import tv.chushou.usersdk.constants.CSUserInfo;

public class ChuShouTV extends BaseSDK implements ISDKListener{
	private Activity mContext; 
	private CSUserConfig userConfig;
	private CSPayConfig payConfig;
	/**
	 * These stay empty until a login callback fills them, so pay or getUserInfo called before
	 * login sends empty credentials.
	 */
	private String openUid = "";
	private String accessToken = "";
	/**
	 * Each callback resets this to "" before building, so a JSONException leads to an empty
	 * payload rather than one left over from an earlier callback.
	 */
	private String jsonStr = "";
	private final String CS_APPKEY = "YOUR_CS_APPKEY";
	private final String CS_APPID  = "YOUR_CS_APPID";
	private final String CS_APPSECRET = "YOUR_CS_APPSECRET";

	@Override
	public void initSDK() {
	}

	@Override
	public void initSDK(Boolean isInit) {
	}

	@Override
	public void initSDK(String appId, String appKey, String appSecret) {
		// Relies on setActivity having set mContext, userConfig and payConfig; if it has not run,
		// these are still null here.
		CSUser.instance().initialize(mContext, appId, appKey, appSecret);
		CSUser.instance().setConfig(userConfig);
		CSPay.instance().initialize(mContext, appId, appKey, appSecret);
		CSPay.instance().setConfig(payConfig);
		// Reports success as soon as setup returns, without waiting for any result from either
		// SDK.
		onResult("init_sdk", "0");
	}

	@Override
	public void login() {
		CSUser.instance().startLogin(new CSUserLoginCallback() {
			@Override
			public void onLoginSuccess(String openUid, String accessToken) {
				ChuShouTV.this.openUid = openUid;
				ChuShouTV.this.accessToken = accessToken;
				ChuShouTV.this.jsonStr = "";
				try {
					JSONObject json = new JSONObject();
					json.put("openId", ChuShouTV.this.openUid);
					json.put("accessToken", ChuShouTV.this.accessToken);
					json.put("status", "0");
					ChuShouTV.this.jsonStr = json.toString();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				ChuShouTV.this.onResult("login_status", ChuShouTV.this.jsonStr);
			}

			@Override
			public void onLoginFailure(int errorCode, String errorDes) {
				ChuShouTV.this.jsonStr = "";
				try {
					JSONObject json = new JSONObject();
					json.put("code", ""+errorCode);
					json.put("message", errorDes);
					json.put("status", "1003");
					ChuShouTV.this.jsonStr = json.toString();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				ChuShouTV.this.onResult("login_status", ChuShouTV.this.jsonStr);
			}

			@Override
			public void onLoginCancelled() {
				ChuShouTV.this.jsonStr = "";
				try {
					JSONObject json = new JSONObject();
					json.put("status", "1001");
					ChuShouTV.this.jsonStr = json.toString();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				ChuShouTV.this.onResult("login_status", ChuShouTV.this.jsonStr);
			}

			@Override
			public void onLoginUpdated(String openUid, String accessToken) {
				ChuShouTV.this.openUid = openUid;
				ChuShouTV.this.accessToken = accessToken;
				ChuShouTV.this.jsonStr = "";
				try {
					JSONObject json = new JSONObject();
					json.put("openId", ChuShouTV.this.openUid);
					json.put("accessToken", ChuShouTV.this.accessToken);
					json.put("status", "2");
					ChuShouTV.this.jsonStr = json.toString();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				ChuShouTV.this.onResult("login_status", ChuShouTV.this.jsonStr);
			}
		});
	}

	@Override
	public void switchLogin() {
		
	}

	@Override
	public void exit() {
	}

	@Override
	public void pay(String data) {
		CSOrderInfo csOrderInfo = new CSOrderInfo();
		CSCpUserInfo cpUserInfo = new CSCpUserInfo();

		try {
			// getString throws a JSONException for each of the ten keys that is missing; the catch
			// at the end then logs it, so no payment starts and no pay_status is sent.
			JSONObject json = new JSONObject(data);
			csOrderInfo.mCpOrderId = json.getString("order");
			csOrderInfo.mProductAmount = json.getString("amount");
			csOrderInfo.mProductId = json.getString("pid");
			csOrderInfo.mProductDesc = json.getString("pdesc");
			csOrderInfo.mProductName = json.getString("pname");
			
			cpUserInfo.mAppName = json.getString("appname");
			cpUserInfo.mUserId = json.getString("uid");
			cpUserInfo.mUserName = json.getString("uname");
			
			String notifyUri = json.getString("notify");
			String extra     = json.getString("extra");

			// Passes the openUid and accessToken saved by the most recent login callback.
			CSPay.instance().startPay(openUid, accessToken, csOrderInfo, cpUserInfo, notifyUri, extra, new CSPayResultCallback() {
				@Override
				public void onPaySuccess() {
					ChuShouTV.this.jsonStr = "";
					try {
						JSONObject json = new JSONObject();
						json.put("status", "0");
						ChuShouTV.this.jsonStr = json.toString();
					} catch (JSONException e) {
						e.printStackTrace();
					}
					ChuShouTV.this.onResult("pay_status", ChuShouTV.this.jsonStr);
				}
			
				@Override
				public void onPayFailure(int errorCode, String errorDes) {
					ChuShouTV.this.jsonStr = "";
					try {
						JSONObject json = new JSONObject();
						json.put("code", ""+errorCode);
						json.put("message", errorDes);
						json.put("status", "1003");
						ChuShouTV.this.jsonStr = json.toString();
					} catch (JSONException e) {
						e.printStackTrace();
					}
					ChuShouTV.this.onResult("pay_status", ChuShouTV.this.jsonStr);
				}
			
				@Override
				public void onPayCancelled() {
					ChuShouTV.this.jsonStr = "";
					try {
						JSONObject json = new JSONObject();
						json.put("status", "1001");
						ChuShouTV.this.jsonStr = json.toString();
					} catch (JSONException e) {
						e.printStackTrace();
					}
					ChuShouTV.this.onResult("pay_status", ChuShouTV.this.jsonStr);
				}
			});
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}

	@Override
	public void setActivity(Activity activity) {
		mContext = activity;
		// The user UI is set to portrait with back navigation turned off, and auto login is turned
		// on.
		userConfig = new CSUserConfig();
		userConfig.setAllowBack(false);
		userConfig.setAutoLogin(true);
		userConfig.setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// pay channel ids 1, 2 and 4
		payConfig = new CSPayConfig();
		// Channels 1, 2 and 4 are added here by default.
		payConfig.addPayChannel(1);
		payConfig.addPayChannel(2);
		payConfig.addPayChannel(4);
		payConfig.setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	@Override
	public void payType(String type) {
		// Maps "0" to channel 1, "1" to channel 2 and "2" to channel 4, and ignores any other
		// value. It writes into the payConfig built by setActivity, so it needs that call to have
		// run first.
		if ( "0".equals(type) ) {
			payConfig.addPayChannel(1);
		} else if ( "1".equals(type) ) {
			payConfig.addPayChannel(2);
		} else if ( "2".equals(type) ) {
			payConfig.addPayChannel(4);
		}
	}

	@Override
	public void onDestroy() {
		
	}

	@Override
	public void getUserInfo() {
		// Uses the token stored by the last login callback, or an empty string before any login.
		getUserInfoFun(accessToken);
	}
	
	public void getUserInfoFun(String token)
	{
		CSUser.instance().getUserInfo(token, new CSUserInfoCallback() {

			@Override
			public void onUserInfoSuccess(CSUserInfo csUserInfo) {
				ChuShouTV.this.jsonStr = "";
				try {
					JSONObject json = new JSONObject();
					// The SDK's mUserId is reported as openId, which matches the key used in the
					// login payloads.
					json.put("openId", csUserInfo.mUserId);
					json.put("name", csUserInfo.mNickname);
					json.put("gender", csUserInfo.mGender);
					json.put("avatar", csUserInfo.mAvatar);
					json.put("status", "0");
					ChuShouTV.this.jsonStr = json.toString();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				ChuShouTV.this.onResult("login_user_info", ChuShouTV.this.jsonStr);				
			}

			@Override
			public void onUserInfoFailure(int code, String message) {
				ChuShouTV.this.jsonStr = "";
				try {
					JSONObject json = new JSONObject();
					json.put("code", ""+code);
					json.put("message", message);
					json.put("status", "1003");
					ChuShouTV.this.jsonStr = json.toString();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				ChuShouTV.this.onResult("login_user_info", ChuShouTV.this.jsonStr);				
			}});
				
	}

}
