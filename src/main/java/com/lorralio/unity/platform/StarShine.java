/*
 * Forwards Unity-facing BaseSDK calls to the SJoyMSDK singleton, using the inherited
 * mUnityContext. initSDK registers mSJoyMsdkCallback, and the results of init, login, user switch,
 * logout, pay and exit all come back through it. That callback turns each result into a JSON
 * status string and sends it with onResult. The host activity has to call the lifecycle and intent
 * forwarding methods itself. pay and the role methods rename Unity's JSON keys into the map keys
 * that the SDK takes.
 */
package com.lorralio.unity.platform;

import android.content.Intent;
import android.os.Bundle;

import com.lorralio.unity.sdk.BaseSDK;
import com.lorralio.unity.sdk.ISDKListener;
import com.dalterio.msdk.SJoyMSDK;
import com.dalterio.msdk.SJoyMsdkCallback;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class StarShine extends BaseSDK implements ISDKListener {
	/**
	 * Shared by all callbacks; each one resets it to "" so that a JSON failure sends an empty
	 * payload.
	 */
	String jsonStr;
	@Override
	public void initSDK() {
		// Uses a fixed app key, while the three-argument overload below uses only its appKey
		// argument and ignores appId and appSecret.
		SJoyMSDK.getInstance().doInit(mUnityContext, "YOUR_SJOY_APP_KEY", mSJoyMsdkCallback);
	}

	@Override
	public void initSDK(String appId, String appKey, String appSecret) {
		SJoyMSDK.getInstance().doInit(mUnityContext, appKey, mSJoyMsdkCallback);
	}

	@Override
	public void login() {
		// The outcome arrives later in onLoginSuccess or onLoginFail, not as a return value.
		SJoyMSDK.getInstance().userLogin(mUnityContext);
	}

	@Override
	public void switchLogin() {
		SJoyMSDK.getInstance().userSwitch(mUnityContext);
	}

	@Override
	public void exit() {
		SJoyMSDK.getInstance().doExitGame(mUnityContext);
	}
	
	@Override
	public void destroy()
	{
		SJoyMSDK.getInstance().onDestroy();
	}

	/**
	 * These methods pass activity lifecycle events straight through to the SDK.
	 */
	public void start()
	{
		SJoyMSDK.getInstance().onStart();
	}
	
	public void restart()
	{
		SJoyMSDK.getInstance().onRestart();
	}

	public void resume()
	{
		SJoyMSDK.getInstance().onResume();
	}
	
	public void pause()
	{
		SJoyMSDK.getInstance().onPause();
	}
	
	public void stop()
	{
		SJoyMSDK.getInstance().onStop();		
	}

	public void activityResult(int requestCode, int resultCode, Intent data)
	{
		SJoyMSDK.getInstance().onActivityResult(requestCode, resultCode, data);
	}
	
	public void newIntent(Intent data)
	{
		SJoyMSDK.getInstance().onNewIntent(data);
	}

	@Override
	public void pay(String data) {
		HashMap<String, String> payinfos;
		try {
			// Renames keys, for example amount to money and order to order_no. Any of the nine
			// keys that is missing throws, so userPay is not called and no pay_status is sent.
			JSONObject json = new JSONObject(data);
				
			payinfos = new HashMap<String, String>();  
			payinfos.put("money", json.getString("amount"));
			payinfos.put("order_no", json.getString("order"));
			payinfos.put("order_name", json.getString("pname"));
			payinfos.put("order_ext", json.getString("extra"));
			payinfos.put("role_id", json.getString("uid"));
			payinfos.put("role_name", json.getString("uname"));
			payinfos.put("role_level", json.getString("ulv"));
			payinfos.put("server_id", json.getString("sid"));
			payinfos.put("server_name", json.getString("sname"));
			SJoyMSDK.getInstance().userPay(mUnityContext, payinfos);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void roleCreate(String data)
	{
		// The map may be null or only partly filled (see roleInfo), and it is passed on as it is.
		SJoyMSDK.getInstance().roleCreate(roleInfo(data));
	}
	
	@Override
	public void roleEnterGame(String data)
	{
		SJoyMSDK.getInstance().roleEnterGame(roleInfo(data));
	}
	
	@Override
	public void roleUpgrade(String data)
	{
		SJoyMSDK.getInstance().roleUpgrade(roleInfo(data));
	}
	
	@Override
	public void roleUpdate(String data)
	{
		SJoyMSDK.getInstance().roleUpdate(roleInfo(data));
	}
	
	private HashMap<String, String> roleInfo(String data)
	{
		// Returns null if data is not valid JSON. If a key is missing, it returns the map with
		// only the entries put before that key, because the map is created before the puts.
		HashMap<String, String> roleInfo = null;
		try {
			JSONObject json = new JSONObject(data);
				
			roleInfo = new HashMap<String, String>();
			roleInfo.put("roleId", json.getString("uid"));
			roleInfo.put("roleName", json.getString("uname"));
			roleInfo.put("roleLevel", json.getString("ulv"));
			roleInfo.put("serverId", json.getString("sid"));
			roleInfo.put("serverName", json.getString("sname"));
			roleInfo.put("balance", json.getString("coin"));
			roleInfo.put("vip", json.getString("vip"));
			roleInfo.put("partyName", json.getString("team"));  
			roleInfo.put("extra", json.getString("extra"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return roleInfo;
	}

	/**
	 * Created when the field is initialised, so it already exists when initSDK passes it to
	 * doInit.
	 */
	public SJoyMsdkCallback mSJoyMsdkCallback = new SJoyMsdkCallback() {
		@Override
		public void onExitGameFail() {
		}

		@Override
		public void onExitGameSuccess() {
			// 退出游戏
			System.exit(1);
		}

		@Override
		public void onInitFail(String errorMsg) {
			// 初始化失败
			StarShine.this.onResult("init_sdk", "1003");
			// The failure code "1003" is sent as a bare string, not as JSON, and then the process
			// ends with status 1.
			System.exit(1);
		}

		@Override
		public void onInitSuccess() {
			// 初始化成功
			StarShine.this.onResult("init_sdk", "0");
		}

		@Override
		public void onLoginFail(String errorMsg) {
			// The SDK's "login_cancel" message marks a cancel, which is reported as 1001 with the
			// message; any other message is reported as 1003.
			if ("login_cancel".equals(errorMsg)) {
				StarShine.this.jsonStr = "";
				try {
					JSONObject json = new JSONObject();
					json.put("status", "1001");
					json.put("message", errorMsg);
					StarShine.this.jsonStr = json.toString();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				StarShine.this.onResult("login_status", StarShine.this.jsonStr);				
				return ;
			}
			StarShine.this.jsonStr = "";
			try {
				JSONObject json = new JSONObject();
				json.put("message", errorMsg);
				json.put("status", "1003");
				StarShine.this.jsonStr = json.toString();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			StarShine.this.onResult("login_status", StarShine.this.jsonStr);
		}

		@Override
		public void onLoginSuccess(Bundle bundle) {
			// 登陆成功
			StarShine.this.jsonStr = "";
			try {
				JSONObject json = new JSONObject();
				// The SDK gives no user id here, so openId is always empty and only the bundle's
				// "token" is forwarded.
				json.put("openId", "");
				json.put("accessToken", bundle.getString("token"));
				json.put("status", "0");
				StarShine.this.jsonStr = json.toString();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			StarShine.this.onResult("login_status", StarShine.this.jsonStr);
		}

		@Override
		public void onLogoutFail(String errorMsg) {
		}

		@Override
		public void onLogoutSuccess() {
			// 登出成功
			StarShine.this.jsonStr = "";
			try {
				JSONObject json = new JSONObject();
				json.put("status", "0");
				StarShine.this.jsonStr = json.toString();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			StarShine.this.onResult("logout_status", StarShine.this.jsonStr);
		}

		@Override
		public void onPayFail(String errorMsg) {
			// A cancelled payment sends status 1001 with no message, unlike the login and switch
			// cancel cases.
			if ("pay_cancel".equals(errorMsg)) {
				StarShine.this.jsonStr = "";
				try {
					JSONObject json = new JSONObject();
					json.put("status", "1001");
					StarShine.this.jsonStr = json.toString();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				StarShine.this.onResult("pay_status", StarShine.this.jsonStr);
				return;
			}
			StarShine.this.jsonStr = "";
			try {
				JSONObject json = new JSONObject();
				json.put("message", errorMsg);
				json.put("status", "1003");
				StarShine.this.jsonStr = json.toString();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			StarShine.this.onResult("pay_status", StarShine.this.jsonStr);

		}

		@Override
		public void onPaySuccess(Bundle bundle) {
			StarShine.this.jsonStr = "";
			try {
				JSONObject json = new JSONObject();
				json.put("status", "0");
				StarShine.this.jsonStr = json.toString();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			StarShine.this.onResult("pay_status", StarShine.this.jsonStr);
		}

		@Override
		public void onUserSwitchFail(String errorMsg) {
			// Same cancel and failure split as login, but it reports under "switch_status".
			if ("switch_cancel".equals(errorMsg)) {
				StarShine.this.jsonStr = "";
				try {
					JSONObject json = new JSONObject();
					json.put("status", "1001");
					json.put("message", errorMsg);
					StarShine.this.jsonStr = json.toString();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				StarShine.this.onResult("switch_status", StarShine.this.jsonStr);
				return;
			}else{
				StarShine.this.jsonStr = "";
				try {
					JSONObject json = new JSONObject();
					json.put("status", "1003");
					json.put("message", errorMsg);
					StarShine.this.jsonStr = json.toString();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				StarShine.this.onResult("switch_status", StarShine.this.jsonStr);
			}
		}

		@Override
		public void onUserSwitchSuccess(Bundle bundle) {
			StarShine.this.jsonStr = "";
			try {
				JSONObject json = new JSONObject();
				json.put("openId", "");
				// Same payload shape as a login success, so Unity can read the new token in the
				// same way.
				json.put("accessToken", bundle.getString("token"));
				json.put("status", "0");
				StarShine.this.jsonStr = json.toString();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			StarShine.this.onResult("switch_status", StarShine.this.jsonStr);
		}
	};
}
