// Stand-in for the Weibo SDK (com.sina.weibo.sdk.auth.sso.SsoHandler): single sign-on through the
// Weibo app. authorize starts the app's sign-in screen for a result with the AuthInfo;
// authorizeCallBack, called from the activity's onActivityResult, hands the app's answer to the
// listener: an "error" -> onWeiboException, other RESULT_OK data -> onComplete, else onCancel.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

public class SsoHandler
{
	public static final int REQUEST_CODE_SSO_AUTH = 32973;

	private final Activity mActivity;
	private final AuthInfo mAuthInfo;
	private WeiboAuthListener mListener;

	public SsoHandler(Activity activity, AuthInfo authInfo)
	{
		mActivity = activity;
		mAuthInfo = authInfo;
	}

	public void authorize(WeiboAuthListener listener)
	{
		mListener = listener;
		Intent intent = new Intent().setClassName("com.sina.weibo", "com.sina.weibo.SSOActivity");
		intent.putExtra("appKey", mAuthInfo.getAppKey());
		intent.putExtra("redirectUri", mAuthInfo.getRedirectUrl());
		intent.putExtra("scope", mAuthInfo.getScope());
		intent.putExtra("packagename", mActivity.getPackageName());
		mActivity.startActivityForResult(intent, REQUEST_CODE_SSO_AUTH);
	}

	public void authorizeCallBack(int requestCode, int resultCode, Intent data)
	{
		if (requestCode != REQUEST_CODE_SSO_AUTH || mListener == null) {
			return;
		}
		if (resultCode != Activity.RESULT_OK || data == null) {
			mListener.onCancel();
		} else if (data.getStringExtra("error") != null) {
			mListener.onWeiboException(new WeiboException(data.getStringExtra("error")));
		} else {
			mListener.onComplete(data.getExtras());
		}
	}
}
