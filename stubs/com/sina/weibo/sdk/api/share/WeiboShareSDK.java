// Stand-in for the Weibo SDK (com.sina.weibo.sdk.api.share.WeiboShareSDK): makes the
// IWeiboShareAPI. "Installed" means the Weibo app (package com.sina.weibo) is on the device. It
// plays Weibo's part: a share is answered errCode 0 by starting the sending activity again
// (single top, so it arrives in onNewIntent) with the answer as extras, which
// handleWeiboResponse reads back. Through the app the app key must be registered first; through
// the web path an empty token first signs in on the web page, whose token (made from the app
// key) goes to the listener's onComplete.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class WeiboShareSDK
{
	public static IWeiboShareAPI createWeiboAPI(Context context, String appKey)
	{
		return new WeiboShareAPI(context, appKey);
	}

	private static class WeiboShareAPI implements IWeiboShareAPI
	{
		private final Context mContext;
		private final String mAppKey;
		private boolean mRegistered;

		WeiboShareAPI(Context context, String appKey)
		{
			mContext = context;
			mAppKey = appKey;
		}

		@Override
		public boolean isWeiboAppInstalled()
		{
			return getWeiboAppSupportAPI() != -1;
		}

		/** The installed Weibo app's version code, -1 when it isn't installed. */
		@Override
		public int getWeiboAppSupportAPI()
		{
			try {
				return mContext.getPackageManager().getPackageInfo("com.sina.weibo", 0).versionCode;
			} catch (PackageManager.NameNotFoundException e) {
				return -1;
			}
		}

		@Override
		public boolean registerApp()
		{
			mRegistered = mAppKey != null && mAppKey.length() > 0;
			return mRegistered;
		}

		@Override
		public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler)
		{
			if (intent == null || !intent.hasExtra("_weibo_resp_errcode")) {
				return false;
			}
			BaseResponse response = new BaseResponse();
			response.errCode = intent.getIntExtra("_weibo_resp_errcode", 2);
			response.errMsg = intent.getStringExtra("_weibo_resp_errstr");
			response.transaction = intent.getStringExtra("_weibo_transaction");
			handler.onResponse(response);
			return true;
		}

		@Override
		public boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request)
		{
			if (!mRegistered || !isWeiboAppInstalled()) {
				return false;
			}
			answer(activity, request);
			return true;
		}

		@Override
		public boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request, AuthInfo authInfo, String token, WeiboAuthListener listener)
		{
			if (token == null || token.length() == 0) {
				String seed = authInfo.getAppKey() + "|" + authInfo.getRedirectUrl() + "|" + System.nanoTime();
				Bundle values = new Bundle();
				values.putString("access_token", UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString().replace("-", ""));
				values.putString("expires_in", "157679999");
				values.putString("uid", String.valueOf(Math.abs((authInfo.getAppKey() + "|" + activity.getPackageName()).hashCode())));
				listener.onComplete(values);
			}
			answer(activity, request);
			return true;
		}

		private void answer(Activity activity, SendMultiMessageToWeiboRequest request)
		{
			Intent intent = new Intent(activity, activity.getClass());
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.putExtra("_weibo_resp_errcode", 0);
			intent.putExtra("_weibo_transaction", request.transaction);
			activity.startActivity(intent);
		}
	}
}
