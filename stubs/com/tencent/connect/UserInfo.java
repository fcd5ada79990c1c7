// Stand-in for the QQ open SDK (com.tencent.connect.UserInfo): reads the signed-in QQ user's
// profile. Answers on the main thread: the profile (from the session's openid) while the session
// is valid, else an error.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo
{
	private final QQToken mToken;

	public UserInfo(Context context, QQToken token)
	{
		mToken = token;
	}

	public void getUserInfo(final IUiListener listener)
	{
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (!mToken.isSessionValid()) {
					listener.onError(new UiError(100030, "access token invalid", null));
					return;
				}
				try {
					JSONObject json = new JSONObject();
					json.put("ret", 0);
					json.put("msg", "");
					json.put("openid", mToken.getOpenId());
					json.put("nickname", "QQ用户" + mToken.getOpenId().substring(0, 6));
					listener.onComplete(json);
				} catch (JSONException e) {
					listener.onError(new UiError(-4, e.getMessage(), null));
				}
			}
		});
	}
}
