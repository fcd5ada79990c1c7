// Stand-in for the QQ open SDK (com.tencent.tauth.Tencent): QQ login and share. It plays the QQ
// app's part: login answers with an openid (fixed for this app id and package) and a fresh access
// token, share answers ret 0. Answers come on the main thread through onActivityResultData, the
// same way a result handed back from the QQ app (cancel, error) reaches the listener.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A new Tencent comes from every createInstance call, context ignored, where the real SDK keeps
 * one shared instance per app id.
 */
public class Tencent
{
	public static final int REQUEST_LOGIN = 11101;
	public static final int REQUEST_QQ_SHARE = 10103;
	/** Seconds a QQ access token lives (90 days). */
	private static final String EXPIRES_IN = "7776000";

	private final QQToken mToken;

	private Tencent(String appId)
	{
		mToken = new QQToken(appId);
	}

	public static Tencent createInstance(String appId, Context context)
	{
		return new Tencent(appId);
	}

	/**
	 * Returns 0 after posting the answer; QQ is never opened, so the activity's onActivityResult
	 * sees nothing.
	 */
	public int login(Activity activity, String scope, IUiListener listener)
	{
		try {
			String openid = digest(mToken.getAppId() + "|" + activity.getPackageName());
			JSONObject json = new JSONObject();
			json.put("ret", 0);
			json.put("openid", openid);
			json.put("access_token", digest(openid + "|" + scope + "|" + System.nanoTime()));
			json.put("expires_in", EXPIRES_IN);
			answer(REQUEST_LOGIN, json, listener);
		} catch (JSONException e) {
			return -1;
		}
		return 0;
	}

	/**
	 * Both params and activity are ignored, so nothing in the share is read or checked before it
	 * completes.
	 */
	public void shareToQQ(Activity activity, Bundle params, IUiListener listener)
	{
		try {
			answer(REQUEST_QQ_SHARE, new JSONObject().put("ret", 0), listener);
		} catch (JSONException e) {
			listener.onError(new UiError(-1, e.getMessage(), null));
		}
	}

	/**
	 * Hands a QQ result to the listener: RESULT_OK with a response -> onComplete, an error code ->
	 * onError, anything else -> onCancel. Returns false for request codes that are not QQ's.
	 */
	public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener)
	{
		if (requestCode != REQUEST_LOGIN && requestCode != REQUEST_QQ_SHARE) {
			return false;
		}
		if (resultCode != Activity.RESULT_OK || data == null) {
			listener.onCancel();
			return true;
		}
		int error = data.getIntExtra("key_error_code", 0);
		if (error != 0) {
			listener.onError(new UiError(error, data.getStringExtra("key_error_msg"), data.getStringExtra("key_error_detail")));
			return true;
		}
		try {
			listener.onComplete(new JSONObject(data.getStringExtra("key_response")));
		} catch (JSONException | NullPointerException e) {
			listener.onError(new UiError(-4, "bad response", String.valueOf(data.getStringExtra("key_response"))));
		}
		return true;
	}

	public void setOpenId(String openId)
	{
		mToken.setOpenId(openId);
	}

	public void setAccessToken(String accessToken, String expiresIn)
	{
		mToken.setAccessToken(accessToken, expiresIn);
	}

	public boolean isSessionValid()
	{
		return mToken.isSessionValid();
	}

	public QQToken getQQToken()
	{
		return mToken;
	}

	private static void answer(final int requestCode, JSONObject response, final IUiListener listener)
	{
		final Intent data = new Intent().putExtra("key_response", response.toString());
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				onActivityResultData(requestCode, Activity.RESULT_OK, data, listener);
			}
		});
	}

	static String digest(String text)
	{
		return UUID.nameUUIDFromBytes(text.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "").toUpperCase();
	}
}
