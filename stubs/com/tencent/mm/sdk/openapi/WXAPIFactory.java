// Stand-in for the WeChat open SDK (com.tencent.mm.sdk.openapi): makes the IWXAPI. Its sendReq
// plays the WeChat app (package com.tencent.mm): once the app id is registered and WeChat is
// installed, it answers ERR_OK (a login with an auth code made from the request) by starting
// <package>.wxapi.WXEntryActivity with the request and the answer as extras; handleIntent reads
// them back and hands the answer to onResp (or a request to onReq).
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Builds the only IWXAPI this stub has; checkSignature is ignored, where the real SDK can check
 * the installed WeChat's signature, and sendReq never runs the request's own argument checks
 * before answering.
 */
public class WXAPIFactory
{
	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature)
	{
		return new WXApi(context, appId);
	}

	private static class WXApi implements IWXAPI
	{
		private final Context mContext;
		private final String mAppId;
		private boolean mRegistered;

		WXApi(Context context, String appId)
		{
			mContext = context;
			mAppId = appId;
		}

		@Override
		public boolean registerApp(String appId)
		{
			// Only emptiness is tested: the given id need not match the factory's, and nothing is
			// sent to WeChat.
			mRegistered = appId != null && appId.length() > 0;
			return mRegistered;
		}

		@Override
		public boolean sendReq(BaseReq req)
		{
			try {
				mContext.getPackageManager().getPackageInfo("com.tencent.mm", 0);
			} catch (PackageManager.NameNotFoundException e) {
				return false;
			}
			if (!mRegistered) {
				return false;
			}
			BaseResp resp;
			if (req instanceof SendAuth.Req) {
				SendAuth.Resp auth = new SendAuth.Resp();
				auth.state = ((SendAuth.Req) req).state;
				String seed = mAppId + "|" + ((SendAuth.Req) req).scope + "|" + System.nanoTime();
				auth.code = UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
				resp = auth;
			} else {
				resp = new SendMessageToWX.Resp();
			}
			resp.errCode = BaseResp.ErrCode.ERR_OK;
			resp.transaction = req.transaction;
			Bundle extras = new Bundle();
			req.toBundle(extras);
			resp.toBundle(extras);
			String pkg = mContext.getPackageName();
			Intent intent = new Intent().setClassName(pkg, pkg + ".wxapi.WXEntryActivity").putExtras(extras);
			if (!(mContext instanceof Activity)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			mContext.startActivity(intent);
			return true;
		}

		@Override
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler)
		{
			Bundle extras = intent == null ? null : intent.getExtras();
			if (extras == null || !extras.containsKey("_wxapi_command_type")) {
				return false;
			}
			boolean auth = extras.getInt("_wxapi_command_type") == BaseReq.COMMAND_SENDAUTH;
			if (extras.containsKey("_wxapi_baseresp_errcode")) {
				BaseResp resp = auth ? new SendAuth.Resp() : new SendMessageToWX.Resp();
				resp.fromBundle(extras);
				handler.onResp(resp);
			} else {
				BaseReq req = auth ? new SendAuth.Req() : new SendMessageToWX.Req();
				req.fromBundle(extras);
				handler.onReq(req);
			}
			return true;
		}
	}
}
