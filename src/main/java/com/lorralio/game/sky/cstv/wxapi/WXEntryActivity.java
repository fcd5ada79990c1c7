/*
 * Receives the WeChat SDK's callbacks when they are routed to this activity, turns each one into a
 * message for the Unity side through Tools.sendUnityMsg, and then closes the activity. onCreate
 * builds the API object from ConfigGlobal.weibo_app_id and hands it the launching intent, which
 * leads to onReq or onResp. If the API does not handle that intent, the activity finishes at once.
 * An auth response forwards the login code only when it succeeds; every other response is reported
 * as a share result.
 */
package com.lorralio.game.sky.cstv.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.lorralio.unity.sdk.utils.ConfigGlobal;
import com.lorralio.unity.sdk.utils.Tools;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI api;

	@Override
	public void onReq(BaseReq req) {
		Tools.sendUnityMsg("share_ok", "0");
		finish();
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.w("--lht--", "11 :: " + resp.errCode);
		String code = "-1";
		// Turns the error code into a share result: ERR_OK gives "0", user cancel gives "1", and
		// denied or any other code gives "-1".
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			code = "0";
			break;

		case BaseResp.ErrCode.ERR_USER_CANCEL:
			code = "1";
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
		default:
			code = "-1";
			break;
		}

		if (resp instanceof SendAuth.Resp) {
			Log.w("--lht--", "weixin instanceof :: SendAuth");
			// A failed or cancelled login sends nothing to Unity, so the mapped code is only used
			// on the share path.
			if ( resp.errCode==BaseResp.ErrCode.ERR_OK ) {
				code = ((SendAuth.Resp)resp).code;
				Tools.sendUnityMsg("login_weixin_code", code);
			}
		} else {
			Log.w("--lht--", "weixin instanceof :: SHARE_OK");
			Tools.sendUnityMsg("share_ok", code);
		}
		finish();
	}
	
    protected void onCreate(Bundle savedInstanceState) { 
		Log.w("--lht--", "WXEntryActivity :: " + ConfigGlobal.weibo_app_id);
        api = WXAPIFactory.createWXAPI(this, ConfigGlobal.weibo_app_id, false);
        if (!api.handleIntent(getIntent(), this)) finish();
        super.onCreate(savedInstanceState);
    }

}
