// Stand-in for the QQ open SDK (com.tencent.connect.auth): the signed-in QQ session (app id,
// openid, access token and its expiry) that Tencent and UserInfo share.
package com.tencent.connect.auth;

public class QQToken
{
	private final String mAppId;
	private String mOpenId;
	private String mAccessToken;
	private long mExpireTime;

	public QQToken(String appId)
	{
		mAppId = appId;
	}

	public String getAppId()
	{
		return mAppId;
	}

	public String getOpenId()
	{
		return mOpenId;
	}

	public void setOpenId(String openId)
	{
		mOpenId = openId;
	}

	/** expiresIn is in seconds from now, as QQ gives it. */
	public void setAccessToken(String accessToken, String expiresIn)
	{
		mAccessToken = accessToken;
		mExpireTime = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
	}

	public boolean isSessionValid()
	{
		return mAccessToken != null && mAccessToken.length() > 0 && mOpenId != null
				&& System.currentTimeMillis() < mExpireTime;
	}
}
