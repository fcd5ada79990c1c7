// Stand-in for the WeChat open SDK (com.tencent.mm.sdk.modelmsg): WeChat login request and its
// answer (the auth code).
package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public final class SendAuth
{
	private SendAuth()
	{
	}

	/**
	 * Unlike the WeChat SDK, this stub has no checkArgs, so a null, empty or over-long scope goes
	 * out unchecked.
	 */
	public static class Req extends BaseReq
	{
		public String scope;
		public String state;

		@Override
		public int getType()
		{
			return COMMAND_SENDAUTH;
		}

		@Override
		public void toBundle(Bundle bundle)
		{
			super.toBundle(bundle);
			bundle.putString("_wxapi_sendauth_req_scope", scope);
			bundle.putString("_wxapi_sendauth_req_state", state);
		}

		@Override
		public void fromBundle(Bundle bundle)
		{
			super.fromBundle(bundle);
			scope = bundle.getString("_wxapi_sendauth_req_scope");
			state = bundle.getString("_wxapi_sendauth_req_state");
		}
	}

	public static class Resp extends BaseResp
	{
		public String code;
		public String state;

		@Override
		public int getType()
		{
			return BaseReq.COMMAND_SENDAUTH;
		}

		@Override
		public void toBundle(Bundle bundle)
		{
			super.toBundle(bundle);
			bundle.putString("_wxapi_sendauth_resp_token", code);
			bundle.putString("_wxapi_sendauth_resp_state", state);
		}

		@Override
		public void fromBundle(Bundle bundle)
		{
			super.fromBundle(bundle);
			code = bundle.getString("_wxapi_sendauth_resp_token");
			state = bundle.getString("_wxapi_sendauth_resp_state");
		}
	}
}
