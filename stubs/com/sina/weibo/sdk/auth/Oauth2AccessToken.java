// Stand-in for the Weibo SDK (com.sina.weibo.sdk.auth): a Weibo access token; parsed from an
// authorisation answer (access_token, expires_in in seconds, uid). An empty one has token "".
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

public class Oauth2AccessToken
{
	private String mToken = "";
	private String mUid = "";
	private long mExpiresTime;

	public Oauth2AccessToken()
	{
	}

	public static Oauth2AccessToken parseAccessToken(Bundle bundle)
	{
		if (bundle == null) {
			return null;
		}
		Oauth2AccessToken token = new Oauth2AccessToken();
		token.mToken = bundle.getString("access_token", "");
		token.mUid = bundle.getString("uid", "");
		try {
			token.mExpiresTime = System.currentTimeMillis() + Long.parseLong(bundle.getString("expires_in", "0")) * 1000;
		} catch (NumberFormatException e) {
			token.mExpiresTime = 0;
		}
		return token;
	}

	public String getToken()
	{
		return mToken;
	}

	public boolean isSessionValid()
	{
		return mToken.length() > 0 && System.currentTimeMillis() < mExpiresTime;
	}
}
