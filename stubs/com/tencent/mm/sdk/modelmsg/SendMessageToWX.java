// Stand-in for the WeChat open SDK (com.tencent.mm.sdk.modelmsg): share a message to a WeChat chat
// (WXSceneSession) or the timeline (WXSceneTimeline), and WeChat's answer.
package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * Req bundles its scene but only the message's title and description; the real SDK's toBundle also
 * carries thumbnail and media object.
 */
public final class SendMessageToWX
{
	private SendMessageToWX()
	{
	}

	public static class Req extends BaseReq
	{
		public static final int WXSceneSession = 0;
		public static final int WXSceneTimeline = 1;

		public WXMediaMessage message;
		public int scene;

		@Override
		public int getType()
		{
			return COMMAND_SENDMESSAGE_TO_WX;
		}

		@Override
		public void toBundle(Bundle bundle)
		{
			super.toBundle(bundle);
			bundle.putInt("_wxapi_sendmessagetowx_req_scene", scene);
			if (message != null) {
				bundle.putString("_wxobject_title", message.title);
				bundle.putString("_wxobject_description", message.description);
			}
		}

		@Override
		public void fromBundle(Bundle bundle)
		{
			super.fromBundle(bundle);
			scene = bundle.getInt("_wxapi_sendmessagetowx_req_scene");
			message = new WXMediaMessage(null);
			message.title = bundle.getString("_wxobject_title");
			message.description = bundle.getString("_wxobject_description");
		}
	}

	public static class Resp extends BaseResp
	{
		@Override
		public int getType()
		{
			return BaseReq.COMMAND_SENDMESSAGE_TO_WX;
		}
	}
}
