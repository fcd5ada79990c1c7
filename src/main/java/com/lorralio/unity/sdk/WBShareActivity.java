/*
 * Runs one Weibo share in a short-lived activity and reports the outcome to Unity as a share_ok
 * message. When the Weibo app is installed, onCreate starts SSO authorization first, and
 * onComplete stores the token in ConfigGlobal before calling sendMessage. Otherwise onCreate calls
 * sendMessage at once, and the request carries the auth info and any stored token. sendMessage
 * builds a text-and-image message from the share fields in ConfigGlobal. The share result reaches
 * onResponse through handleWeiboResponse, called from onNewIntent or from onCreate on a recreated
 * instance, and onResponse finishes the activity.
 */
package com.lorralio.unity.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import com.lorralio.unity.sdk.utils.ConfigGlobal;
import com.lorralio.unity.sdk.utils.Tools;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;

public class WBShareActivity extends Activity implements IWeiboHandler.Response, WeiboAuthListener, View.OnClickListener
{
	private IWeiboShareAPI mWeiboShareAPI = null;
	/**
	 * Set once in onCreate; it decides both whether SSO runs before sharing and which sendRequest
	 * overload sendMultiMessage uses.
	 */
	private Boolean isInstalled;
	
	
    /** 微博 Web 授权类，提供登陆等功能 */
    private SsoHandler mSsoHandler;
    
	private SendMultiMessageToWeiboRequest request;
	private AuthInfo mAuthInfo;
	@Override
    protected void onCreate(Bundle savedInstanceState) 
	{
        super.onCreate(savedInstanceState);
        // Setting false first matters because the field is a Boolean object: left null, the
        // unboxing in if(isInstalled) below would throw when Weibo is not installed.
        isInstalled = false;
        mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(WBShareActivity.this, ConfigGlobal.weibo_app_key);
        if(mWeiboShareAPI.isWeiboAppInstalled())
        {
        	isInstalled=true;
        }
        
        int supportApiLevel= mWeiboShareAPI.getWeiboAppSupportAPI();
        Log.w("---dev---mWeiboShareAPI---", "10 :: "+supportApiLevel);
        // Only a recreated instance checks its intent for a Weibo response; on a first launch the
        // intent is the one that started the share.
        if (savedInstanceState != null) 
        {
            mWeiboShareAPI.handleWeiboResponse(getIntent(), this);
        }
    
        // Installed: the share happens only after SSO succeeds, in onComplete. Not installed: the
        // share starts now, and sendRequest receives the auth info and token.
        if(isInstalled)
        {
        	Log.w("---dev---mWeiboShareAPI---", "11 :: "+ConfigGlobal.weibo_app_key);
        	mAuthInfo = new AuthInfo(this, ConfigGlobal.weibo_app_key, ConfigGlobal.weibo_app_ReURL, "");
        	mSsoHandler = new SsoHandler(this, mAuthInfo);
        	// Nothing is shared here. If authorization is cancelled or fails, the callbacks report
        	// the share as cancelled or failed and close the activity.
        	mSsoHandler.authorize(this);
        }
        else
        {
        	sendMessage();   
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        Log.w("---dev---mWeiboShareAPI---", "112 :: "+requestCode+" || "+resultCode);

        // SSO 授权回调
        // 重要：发起 SSO 登陆的 Activity 必须重写 onActivityResult
        if (mSsoHandler != null) 
        {
        	Log.w("---dev---mWeiboShareAPI---", "112.1 :: "+requestCode+" || "+resultCode);
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }
    
    
    @Override
    protected void onNewIntent(Intent intent) 
    {
        super.onNewIntent(intent);
        // Passes the intent Weibo delivers to this instance to handleWeiboResponse, which calls
        // onResponse.
        mWeiboShareAPI.handleWeiboResponse(intent, this);
    }

    @Override
    public void onResponse(BaseResponse baseResp) 
    {
    	// Defaults to error, so any errCode outside 0 to 2 is reported as "-1": errCode 0 gives
    	// "0", 1 gives "1", and 2 or 7 give "-1".
    	String status = ConfigGlobal.SHARE_STATUS_ERROR;
    	Log.w("---dev---mWeiboShareAPI---", "7 :: "+baseResp.errCode);
        if (baseResp != null) 
        {
            // 0：成功，1：取消，2：失败
            switch (baseResp.errCode) 
            {
            case 0:
            	status = ConfigGlobal.SHARE_STATUS_SUCCESS;
                break;
            case 1:
            	status = ConfigGlobal.SHARE_STATUS_CANCEL;
                break;
            case 2:
            	status = ConfigGlobal.SHARE_STATUS_ERROR;
                break;
            }
            Tools.sendUnityMsg(ConfigGlobal.SHARE_OK, status);
        }
        // Finishes even when baseResp is null, in which case Unity receives no message.
        this.finish();
    }

	private void sendMessage() 
	{
		mWeiboShareAPI.registerApp();
		sendMultiMessage(true, true, true,false,false,false);
	}
	
	private void sendMultiMessage(boolean hasText, boolean hasImage, boolean hasWebpage, boolean hasMusic,
			boolean hasVideo, boolean hasVoice) 
	{
		
		// 1. 初始化微博的分享消息
		WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
		if (hasText) 
		{
			weiboMessage.textObject = getTextObj();
		}

		if (hasImage) 
		{
			weiboMessage.imageObject = getImageObj();
		}

		// 2. 初始化从第三方到微博的消息请求
		request = new SendMultiMessageToWeiboRequest();
		// 用transaction唯一标识一个请求
		request.transaction = String.valueOf(System.currentTimeMillis());
		request.multiMessage = weiboMessage;

		// With the app installed, no token is passed and the Weibo client takes the request.
		// Otherwise the overload below gets the auth info and the stored token.
		if (isInstalled) 
		{
			// 4. 发送请求消息到微博，唤起微博分享界面
			Log.w("---dev---mWeiboShareAPI---", "900999 "+ConfigGlobal.mOauth2AccessToken.getToken().length());
			mWeiboShareAPI.sendRequest(this, request);
			
		}
		else 
		{
			Log.w("---dev---mWeiboShareAPI---", "6");
			
			AuthInfo authInfo = new AuthInfo(this, ConfigGlobal.weibo_app_key,
					ConfigGlobal.weibo_app_ReURL, "");
			// Gives a token object to read when no earlier authorization stored one.
			if(ConfigGlobal.mOauth2AccessToken==null){
				ConfigGlobal.mOauth2AccessToken = new Oauth2AccessToken();
			}
			String token = "";
			if (ConfigGlobal.mOauth2AccessToken != null) 
			{
				token = ConfigGlobal.mOauth2AccessToken.getToken();
			}
			Log.w("---dev---mWeiboShareAPI---", "8 :: "+token.length());
			// This listener only stores a token returned by authorization, so a later share passes
			// it at the getToken call above; it reports nothing to Unity.
			mWeiboShareAPI.sendRequest(this, request, authInfo, token, new WeiboAuthListener() 
			{	
				@Override
				public void onWeiboException(WeiboException e) 
				{
				}
				@Override
				public void onComplete(Bundle bundle) 
				{
					ConfigGlobal.mOauth2AccessToken = Oauth2AccessToken.parseAccessToken(bundle);
					
				}
				@Override
				public void onCancel() 
				{
				}
			});
		}
	}

	/**
	 * 上传到微博 文本信息
	 */
	private TextObject getTextObj() {
		TextObject textObject = new TextObject();
		// Text and link are joined with one space: share_text "Hi" and share_url "u" give "Hi u",
		// and with both empty the text is a single space.
		textObject.text = ConfigGlobal.share_text+" "+ConfigGlobal.share_url;
		return textObject;
	}

	/**
	 * 上传到微博 图片信息
	 */
	private ImageObject getImageObj() 
	{
		ImageObject imageObject = new ImageObject();
		// An empty share_bitmap leaves imageData unset, but the image object is still attached.
		// Otherwise the string must be Base64, since Base64.decode throws IllegalArgumentException
		// on malformed input.
		if(ConfigGlobal.share_bitmap.length()>0)
		{
			imageObject.imageData = Base64.decode(ConfigGlobal.share_bitmap, Base64.DEFAULT);
		}
		return imageObject;
	}

	@Override
	public void onClick(View view) 
	{
	}

	@Override
	public void onCancel() 
	{
		// SSO was cancelled: report status "1" and close without sharing.
		Log.w("---dev---mWeiboShareAPI---", "4");		
		Tools.sendUnityMsg(ConfigGlobal.SHARE_OK, ConfigGlobal.SHARE_STATUS_CANCEL);
		finish();
	}

	@Override
	public void onComplete(Bundle bundle) 
	{
		ConfigGlobal.mOauth2AccessToken = Oauth2AccessToken.parseAccessToken(bundle);
		Log.w("---dev---mWeiboShareAPI---", "00 :: "+ConfigGlobal.mOauth2AccessToken.getToken().length());
        // A valid session leads to the share, whose result comes later in onResponse; an invalid
        // one reports "-1" and closes.
        if (ConfigGlobal.mOauth2AccessToken.isSessionValid()) 
        {
        	sendMessage();
        	Log.w("---dev---mWeiboShareAPI---", "1");
        } 
        else 
        {
        	Log.w("---dev---mWeiboShareAPI---", "2");
        	Tools.sendUnityMsg(ConfigGlobal.SHARE_OK, ConfigGlobal.SHARE_STATUS_ERROR);
        	finish();
        }
	}

	@Override
	public void onWeiboException(WeiboException e) 
	{
		// Authorization failed: report "-1" and close without sharing.
		Log.w("---dev---mWeiboShareAPI---", "5");
		Tools.sendUnityMsg(ConfigGlobal.SHARE_OK, ConfigGlobal.SHARE_STATUS_ERROR);
		finish();
	}

}
