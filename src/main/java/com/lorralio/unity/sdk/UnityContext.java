/*
 * Bridges a Unity game to Android and third-party services from the game's main activity: the game
 * calls public methods here, and results go back as named string events through
 * Tools.sendUnityMsg. The game features are QR-code images, QQ and WeChat login and sharing,
 * clipboard, location, asset config and launch-scheme events. Account, payment and role calls, and
 * every lifecycle callback, are forwarded to an ISDKListener loaded by class name in
 * setPlatformClass. Until that succeeds, those forwards do nothing. The QQ, WeChat and location
 * methods share state through ConfigGlobal statics and instance fields, and need their init method
 * called first (init_qq, init_weixin).
 */
package com.lorralio.unity.sdk;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.c4mprod.ezcodescanner.RootActivity;
import com.excelliance.lbsdk.IQueryUpdateCallback;
import com.excelliance.lbsdk.LebianSdk;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lorralio.unity.sdk.utils.ConfigGlobal;
import com.lorralio.unity.sdk.utils.GeoLocation;
import com.lorralio.unity.sdk.utils.PhotoActivity;
import com.lorralio.unity.sdk.utils.Tools;
import com.tencent.connect.UserInfo;
import com.tencent.gcloud.voice.GCloudVoiceEngine;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.unity3d.player.UnityPlayerActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UnityContext extends UnityPlayerActivity implements IContext, IUiListener
{
	/**
	 * Assigned in the constructor, so it refers to the most recently constructed instance of this
	 * activity.
	 */
	public static UnityContext self = null;
	
	/**
	 * Stays null until setPlatformClass succeeds, and every forwarding method checks it, so calls
	 * made earlier are silently dropped.
	 */
	public ISDKListener mISDKListener = null;
	
	public boolean isSupportAccountCenter()
	{
		return false;
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		GCloudVoiceEngine.getInstance().init(getApplicationContext(), this);
		
		// Must run before queryUpdate, which passes ConfigGlobal.myContext to the update query;
		// copyTo also uses it later for the clipboard service.
		ConfigGlobal.myContext = getApplicationContext();
		
		Intent intent = getIntent();
		if(intent != null){
			Bundle bundle = intent.getExtras();
			if(bundle != null){
				// The launch "scheme" extra is sent now and also kept, so checkSchemeEvent can
				// report it again if the game was not yet listening.
				ConfigGlobal.scheme_event = bundle.getString("scheme");
				Tools.sendUnityMsg("scheme_event_join", ConfigGlobal.scheme_event);
			} 
		}
		
		queryUpdate();
	}
	
	//判断框架中是否后更新游戏
	protected void queryUpdate()
	{
		Log.d("hotUpdata","queryUpdate");

		IQueryUpdateCallback callBack = new IQueryUpdateCallback()
		{
			@Override
			public void onUpdateResult(int result)
			{
				Log.d("hotUpdata", "onResume result=" + result + "");

			}
		};

		// The update result is only logged; nothing here waits on it or changes behaviour.
		LebianSdk.queryUpdate(ConfigGlobal.myContext, callBack, null);
	}
	
	//获得一些配置信息
	public void getConfig()
	{
		// Stays empty when the asset is missing or unreadable, so the game then receives "" for
		// "config_get".
		String json = "";
		try {
			InputStream in = getAssets().open("game_pf.txt");
			int length = in.available();
			byte[] buffer = new byte[length];
			in.read(buffer);
			in.close();
			json = new String(buffer, "UTF-8");
			
			// String.replace removes every U+FEFF in the text, not just the leading byte-order
			// mark.
			if(json.startsWith("\ufeff")){
				Log.w("--mira--", "had uFEFF " + json);
				json = json.replace("\ufeff", "");  
			}
			
			if(json.startsWith("\ufeff")){
				Log.w("--mira--", "had ufeff " + json);
				json = json.replace("\ufeff", "");  
			}
			
			Log.w("--mira--", json);
		} catch (Exception e) {
			json = "";
		}
		Tools.sendUnityMsg("config_get", json);
	}
	
	/**
	 * Appends ".txt" to the name, so "game_pf" opens "game_pf.txt". Returns null when the asset
	 * cannot be opened or its text is not valid JSON.
	 */
	public static JSONObject readAssetsTxt(Context context,String fileName){

        try {
            InputStream is = context.getAssets().open(fileName+".txt");
            int size = is.available();
            // Read the entire asset into a local byte buffer.
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            // Convert the buffer into a string.
            String text = new String(buffer, "utf-8");
            JSONObject _json = null;
            if(text != ""){
            try {
				_json = new JSONObject(text);
			} catch (JSONException e) {
				e.printStackTrace();
			}
            }
            return _json;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
  }
	
	
	public UnityContext()
	{
		super();
		self = this;
	}
	
	public void checkSchemeEvent(){
		// Cleared after sending, so a second check sends an empty string until a new launch extra
		// arrives.
		Tools.sendUnityMsg("scheme_event_join_check", ConfigGlobal.scheme_event);
		ConfigGlobal.scheme_event = "";
	}
	
	/**
	 * The class must have a public no-argument constructor and implement ISDKListener. Reflection
	 * failures are only printed, and mISDKListener keeps its previous value.
	 */
	public void setPlatformClass(String className) {
		try {
			Class<?> myClass = Class.forName(className);
			mISDKListener = (ISDKListener) myClass.newInstance();
			mISDKListener.setActivity(this);
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

	//---------------------Game Methods----------------------//
	public boolean isSupportExit() 
	{
		return false;
	}
	
	
	/**
	 * Width and color arrive as decimal strings, parsed with Integer.parseInt; a non-numeric value
	 * throws NumberFormatException out of the method. The color is a signed ARGB int, so
	 * "-16777216" is 0xFF000000, opaque black. Returns a Base64 JPEG of the QR code with the logo
	 * drawn over it, or null on a WriterException or IOException.
	 */
	public String generateBitmap(String _url,String _wstr,String _colorstr,String _logostr){
		QRCodeWriter mQRCodeWriter = new QRCodeWriter();
		Map<EncodeHintType, String> _hints = new HashMap<EncodeHintType, String>();
		_hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
		
		int _w = Integer.parseInt(_wstr);  
		int _c = Integer.parseInt(_colorstr);  
		
		try {
			 BitMatrix _bitMatrix = mQRCodeWriter.encode(_url, BarcodeFormat.QR_CODE, _w, _w, _hints);
			 // Row-major layout: with _w = 200, module (x=5, y=2) lands at index 2*200+5 = 405.
			 // Set modules get the given color and unset ones get white.
			 int[] pixels = new int[_w * _w];  
			 for (int y = 0; y < _w; y++)  
			     for (int x = 0; x < _w; x++)  
			  	{  
			         if (_bitMatrix.get(x, y))  
			           pixels[y * _w + x] = _c;  
			         else  
			           pixels[y * _w + x] = Color.WHITE;  
			  		 }  
			 
			 byte[] decodedString = Base64.decode(_logostr, Base64.DEFAULT);
			 Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
			 
			// Stride equals width because pixels holds exactly _w values per row.
			Bitmap _bitmap = Bitmap.createBitmap(pixels, 0, _w, _w, _w, Bitmap.Config.ARGB_8888);
			Bitmap _result = addLogo(_bitmap, decodedByte);
			
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
	        // JPEG has no alpha channel, so any transparency in the logo is flattened in the
	        // returned image.
	        _result.compress(Bitmap.CompressFormat.JPEG, 100, bos);
	        bos.flush();
	        bos.close();
	        byte[] bitmapdata = bos.toByteArray();
	        String _base64 = Base64.encodeToString(bitmapdata, Base64.DEFAULT);
	        
			// Bitmaps are recycled only after encoding; on the exception paths they are left to
			// the garbage collector.
			decodedByte.recycle();
			_bitmap.recycle();
			_result.recycle();
			_hints.clear();
			return _base64;
		} catch (WriterException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Returns a new bitmap the size of src, with logo drawn centred and shrunk by a power of two
	 * until it fits within a fifth of src in each dimension.
	 */
	private Bitmap addLogo(Bitmap src,Bitmap logo) {  
			int srcWidth = src.getWidth();  
	        int srcHeight = src.getHeight();  
		    int logoWidth = logo.getWidth();
	        int logoHeight = logo.getHeight(); 
			Bitmap alterBitmap = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888); 
	        Canvas canvas = new Canvas(alterBitmap);  
	        canvas.drawBitmap(src, 0, 0, null);  
			canvas.save(Canvas.ALL_SAVE_FLAG);
			// Halve the logo until it fits within a fifth of the QR code
			float scale = 1.0f; 
	        // The limit uses integer division. For a 300-pixel code the limit is 60, and a
	        // 200-pixel logo gives 200 > 60, then 100 > 60, then 50, so scale ends at 4 and
	        // becomes 1/4 below.
	        while (logoWidth / scale > srcWidth / 5 || logoHeight / scale > srcHeight / 5) {
	        	scale *= 2;
	        } 
	        scale = 1 / scale; 
	        // Scaling about the centre keeps the logo's centre fixed, so drawing it at its
	        // unscaled centred position still leaves it centred after shrinking.
	        canvas.scale(scale, scale, srcWidth / 2, srcHeight / 2);
	        canvas.drawBitmap(logo, (srcWidth - logoWidth) / 2, (srcHeight - logoHeight) / 2, null);
		    canvas.restore();
			return alterBitmap;
	}
	
	/**
	 * getApplicationInfo throws NameNotFoundException for a package that is not installed, which
	 * is the only way false is returned.
	 */
	public boolean isInstallApp(String packageName) {// 通过包名检查app是否安装
		boolean installed = false;
		try {
			getPackageManager().getApplicationInfo(packageName, 0);
			installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			installed = false;
		}
		return installed;
	}
	
	public void traceInfo(String _str){
		Log.w("--qtx-trace--", _str);
	}
	
	/**
	 * The requested size goes into ConfigGlobal for PhotoActivity to read; it must be stored
	 * before the activity starts.
	 */
	public void openPhoto(String _w,String _h){
		ConfigGlobal.phoneW = Integer.parseInt(_w);
		ConfigGlobal.phoneH = Integer.parseInt(_h);
		Intent intent = new Intent(this,PhotoActivity.class);
        startActivity(intent);
	}
	
	LocationManager locationManager;
	Location location;
	/**
	 * Written by both mlocationListener and MyBDLocationListener, so they hold whichever fix
	 * arrived last.
	 */
	double mlatitude;
	double mlongitude;
	
	/**
	 * GeoLocation is re-initialised with this activity on every request before asking for the
	 * location.
	 */
	public void getGEO(){
		GeoLocation.getInstance().init(this);
		GeoLocation.getInstance().get_geo();
	}
	
	LocationListener mlocationListener = new LocationListener() {
		
		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}
		
		@Override
		public void onProviderEnabled(String provider) {
		}
		
		@Override
		public void onProviderDisabled(String provider) {
		}
		
		@Override
		public void onLocationChanged(Location l) {
			if(location != null){
				mlatitude = location.getLatitude();
				mlongitude = location.getLongitude();
				Log.w("--qtx--", "经纬度:"+mlatitude+"--"+mlongitude);
				// The payload puts longitude first, joined by an underscore: longitude 116.4 and
				// latitude 39.9 give "116.4_39.9".
				Tools.sendUnityMsg("get_lola", ""+mlongitude+"_"+mlatitude);
			}
		}
	};
	

      public void getLoLa(){
		GeoLocation.getInstance().get_LoLa();
	  }
      
	public void checkSDCard(){
		String sdcardState = Environment.getExternalStorageState();
		boolean is_sd = sdcardState.equals(Environment.MEDIA_MOUNTED);
		// Sent as the text "true" or "false".
		Tools.sendUnityMsg("is_sd", ""+is_sd);
	}
	
	private Tencent mTencent ;
	/**
	 * Values stored in qq_fun so onComplete knows which QQ response it is handling.
	 */
	private final int QQ_INIT = 0;
	private final int QQ_LOGIN = 1;
	private final int QQ_SHARE = 2;
	private final int QQ_INFO = 3;
	// Which QQ request the next IUiListener callback belongs to
	private int qq_fun = -1;
	/**
	 * Creates mTencent, which login_qq, updateUserInfo, share_qq and onComplete all dereference,
	 * so this must be called before any of them. The string arguments are only logged by length.
	 */
	public void init_qq(String _wechat_albumHeadLink,String app_id,String token,String expires,String uid){
		Log.w("--qtx--", app_id.length()+" || "+token.length()+" || "+expires.length());
		qq_fun = QQ_INIT;
		mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this.getApplicationContext());
	}
	
	public void login_qq_head(){ updateUserInfo(); }
	
	public void login_qq(String appID){
		Log.w("--qtx--", "login_qq");
		// Without the QQ package, the game gets "error_no_qq" and qq_fun is left untouched.
		if(!isInstallApp("com.tencent.mobileqq")){
			Tools.sendUnityMsg("error_no_qq", "0");
			return;
		}else{
			qq_fun = QQ_LOGIN;
			// This activity is the listener, so the outcome arrives in onComplete, onCancel or
			// onError with qq_fun set to QQ_LOGIN.
			mTencent.login(this, "all", this);
		}
	}
	
	IUiListener listener ;
	private UserInfo mInfo;
	/**
	 * qq_fun is set before the asynchronous request, so onComplete forwards the reply as
	 * "login_qq_head". The token comes from the login handled in onComplete.
	 */
	private void updateUserInfo() {
		qq_fun = QQ_INFO;
		Log.w("--qtx--", "updateUserInfo 89012");
		Log.w("--qtx--updateUserInfo 6666-1", ""+mTencent.isSessionValid());
		mInfo = new UserInfo(this.getApplicationContext(), mTencent.getQQToken());
		mInfo.getUserInfo(this);
	}

	public void share_qq(String app_id,String link,String title,String des,String bitmap,String type){
		if(!isInstallApp("com.tencent.mobileqq")){
			Tools.sendUnityMsg("error_no_qq", "0");
			return;
		}else{
		
		// Invalid Base64 makes Base64.decode throw IllegalArgumentException, which is not caught
		// here.
		byte[] decodedString = Base64.decode(bitmap, Base64.DEFAULT);
		Bitmap _bmp = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
		
		// Stays empty if the image string gives no bitmap or writing the image fails. The share
		// request is still sent with it.
		String path = "";
		try {
			if(_bmp == null) throw new IOException("no image");
			// Uses external storage when it is mounted and the data directory otherwise; mkdir
			// creates only this one folder level.
			File appDir = new File(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ? Environment.getExternalStorageDirectory() : Environment.getDataDirectory(), "gameADTemp");
			if(!appDir.exists()){
				appDir.mkdir();
			}
			// A fixed file name means each share overwrites the previous temporary image.
			String fileName = "adTemp.jpg";  
			File file = new File(appDir, fileName);
			FileOutputStream fos = new FileOutputStream(file);  
			_bmp.compress(Bitmap.CompressFormat.JPEG, 80, fos);  
			fos.flush();  
			fos.close();
			// path is set only after the JPEG has been fully written and closed.
			path = file.getCanonicalPath();
			_bmp.recycle();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		ArrayList<String> imgs = new ArrayList<String>();  
        imgs.add(path);  
		
		Bundle params = new Bundle();
		params.putInt("req_type", 1);
		params.putInt("cflag", 1);
		
		params.putString("title", title);
		params.putString("summary", des);
		params.putString("targetUrl", link);
		params.putString("imageLocalUrl", path);
		params.putString("appName", this.getApplication().getPackageName());
		
		// Set right before the request, so a successful share reaches onComplete and is reported
		// as "share_ok" "0".
		qq_fun = QQ_SHARE;
		mTencent.shareToQQ(UnityContext.this, params, this);
	}
	}
	
	/**
	 * Sets api, which login_weixin, share_wechar and share_wechar_img all use, so this must run
	 * first.
	 */
	public void init_weixin(String app_id){
		Log.w("--qtx--init_weixin", app_id);
		ConfigGlobal.weibo_app_id = app_id;
        api = WXAPIFactory.createWXAPI(this, ConfigGlobal.weibo_app_id, true);
        api.registerApp(ConfigGlobal.weibo_app_id);
	}
	
	public void login_weixin(String appID) {
		if(!isInstallApp("com.tencent.mm")){
			Tools.sendUnityMsg("error_no_wx", "0");
			return;
		}else{
            // send oauth request
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "";
            api.sendReq(req);
		}
	}
	
	private IWXAPI api;   
	public void share_wechar(String app_id,String title,String des,String link,String bitmap,String type){
		if(!isInstallApp("com.tencent.mm")){
			Tools.sendUnityMsg("error_no_wx", "0");
			return;
		}else{
		// The share fields are also left in ConfigGlobal, where other code can read them after
		// this request.
		ConfigGlobal.weibo_app_id = app_id;
		ConfigGlobal.share_text = title;
		ConfigGlobal.share_url = link;
		ConfigGlobal.share_bitmap = bitmap;
		try { 
			WXWebpageObject webpage = new WXWebpageObject(); 
			webpage.webpageUrl = link; 
			WXMediaMessage msg = new WXMediaMessage(webpage); 
			msg.title = title; 
			msg.description = des; 
			// The Base64 image bytes are decoded and used unchanged as the thumbnail data.
			msg.thumbData = Base64.decode(ConfigGlobal.share_bitmap, Base64.DEFAULT);
			
			SendMessageToWX.Req req = new SendMessageToWX.Req(); 
			// A millisecond timestamp gives each request its own transaction string.
			req.transaction = String.valueOf(System.currentTimeMillis());
			req.message = msg; 
			Log.w("--qtx--", "type :: "+type);
			// Any "0" anywhere in type picks the chat-session scene: "10" sends to a session,
			// while "1" or "" posts to the timeline.
			if(type.indexOf("0") > -1){
			   req.scene = SendMessageToWX.Req.WXSceneSession;
			}else{
			   req.scene = SendMessageToWX.Req.WXSceneTimeline; 
			}

			api.sendReq(req);
			
		} catch (Exception e) { 
			e.printStackTrace(); 
		}
		}
	}
	
	/**
	 * There is no install check, unlike share_wechar. Every exception, including a bitmap that
	 * fails to decode and stays null, is caught and only printed.
	 */
	public void share_wechar_img(String app_id,String bitmap,String type){
		ConfigGlobal.weibo_app_id = app_id;
		ConfigGlobal.share_bitmap = bitmap;
		try { 
			byte[] decodedString = Base64.decode(ConfigGlobal.share_bitmap, Base64.DEFAULT);
			Bitmap _bmp = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
			WXImageObject imageObject = new WXImageObject(_bmp); 
			 
			WXMediaMessage msg = new WXMediaMessage(imageObject); 
			// The thumbnail is a tenth of the size, truncated: 1080x720 gives 108x72. An image
			// under 10 pixels gives a zero dimension, and createScaledBitmap throws, which the
			// catch absorbs.
			int thumbWidth = (int) (_bmp.getWidth() * 0.1);
			int thumbHeight = (int) (_bmp.getHeight() * 0.1);
			Bitmap thumb_bmp = Bitmap.createScaledBitmap(_bmp, thumbWidth, thumbHeight, true);
			_bmp.recycle();
			
			msg.thumbData = Tools.bmpToByteArray(thumb_bmp, true);
			
			SendMessageToWX.Req req = new SendMessageToWX.Req(); 
			req.transaction = String.valueOf(System.currentTimeMillis());
			req.message = msg; 
			if(type.indexOf("0") > -1){
			   req.scene = SendMessageToWX.Req.WXSceneSession;
			}else{
			   req.scene = SendMessageToWX.Req.WXSceneTimeline; 
			}
			api.sendReq(req);
		} catch (Exception e) { 
			e.printStackTrace(); 
		}
	}
	
	public void scan(){
		RootActivity.launchScannerImpl(this, true, "Scan...", -1, true);
	}
	
	public void copyTo(final String _str){
		// The clipboard is written on the UI thread, and "copyTo" "0" is sent right after posting,
		// possibly before the clip is actually set.
		this.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				ClipboardManager cm = (ClipboardManager) ConfigGlobal.myContext
						.getSystemService(Context.CLIPBOARD_SERVICE);  
				ClipData mClipData = ClipData.newPlainText("text", _str);   
				cm.setPrimaryClip(mClipData);
			}
		});
		Tools.sendUnityMsg("copyTo", "0");
	}
	
	public void open_wechar(String packageName){
		try{
			String launchPackage = "com.tencent.mm";			//Android微信
			// An empty name falls back to the WeChat package. A null name throws, and that is
			// caught below and reported as "-1".
			if(!packageName.isEmpty())
				launchPackage = packageName;

			PackageManager packageManager = this.getPackageManager();
			Intent intent = packageManager.getLaunchIntentForPackage(launchPackage);
			if(intent != null)
				startActivity(intent);
			else
				Tools.sendUnityMsg("open_wechar", "-1");
			
		}catch(Exception e){
			Tools.sendUnityMsg("open_wechar", "-1"); 
		}
	}
	
	/**
	 * Everything is passed to WBShareActivity through ConfigGlobal, so the fields are written
	 * before the activity is started.
	 */
	public void share_weibo(String sina_app_key,String title,String link,String bitmap,String url){
		ConfigGlobal.weibo_app_key = sina_app_key;
		ConfigGlobal.share_text = title;
		ConfigGlobal.share_url = link;
		ConfigGlobal.share_bitmap = bitmap;
		ConfigGlobal.weibo_app_ReURL = url;
		
		Intent intent = new Intent(this,WBShareActivity.class);
		startActivity(intent);
	}
	
	public void showAccountCenter() 
	{
	}

	/**
	 * This and the methods below are thin forwards that do nothing while mISDKListener is null.
	 */
	public void login() 
	{
		if (mISDKListener != null)
		{
			mISDKListener.login();
		}
	}

	public void logout() 
	{
		if (mISDKListener != null)
		{
			mISDKListener.logout();
		}
	}

	public void pay(String _iapConfig) 
	{
		if (mISDKListener != null)
		{
			mISDKListener.pay(_iapConfig);
		}
	}

	public void exit() 
	{
		if (mISDKListener != null)
		{
			mISDKListener.exit();
		}
	}

	public void initSDK(String _appID, String _appKey, String _channelID) 
	{
		if (mISDKListener != null)
		{
			mISDKListener.initSDK(_appID, _appKey, _channelID);
		}
	}

	/**
	 * The listener's destroy is also called from onDestroy, so it can receive destroy twice if the
	 * game calls this before the activity ends.
	 */
	@Override
	public void destroy()
	{
		if (mISDKListener != null)
		{
			mISDKListener.destroy();
		}
	}

	public void getUserInfo()
	{
		if (mISDKListener != null)
		{
			mISDKListener.getUserInfo();
		}
	}

	public void payType(String _iapConfig) 
	{
		if (mISDKListener != null)
		{
			mISDKListener.payType(_iapConfig);
		}
	}
	
	public void switchLogin() 
	{
		if (mISDKListener != null)
		{
			mISDKListener.switchLogin();
		}
	}
	
	public void initSDK() 
	{
		if (mISDKListener != null)
		{
			mISDKListener.initSDK();
		}
	}

	public void testTrace(String _str) 
	{
		Tools.sendCallback("", _str);
	}

	//统计相关路信息
	public void roleCreate(String json)
	{
		if (mISDKListener != null)
		{
			mISDKListener.roleCreate(json);
		}
	}

	public void roleEnterGame(String json)
	{
		if (mISDKListener != null)
		{
			mISDKListener.roleEnterGame(json);
		}
	}
	
	public void roleUpgrade(String json)
	{
		if (mISDKListener != null)
		{
			mISDKListener.roleUpgrade(json);
		}
	}

	public void roleUpdate(String json)
	{
		if (mISDKListener != null)
		{
			mISDKListener.roleUpdate(json);
		}
	}

	//sdk逻辑
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		
		// Tencent needs the activity result to deliver the QQ login or share outcome to this
		// activity's IUiListener methods; the platform listener gets it afterwards as well.
		Tencent.onActivityResultData(requestCode,resultCode,data,UnityContext.this);

		if (mISDKListener != null)
		{
			mISDKListener.activityResult(requestCode, resultCode, data);
		}
	}
	
	//SDK的游戏生命周期对应处理，以下
	@Override
	protected void onStart()
	{
		super.onStart();
		if (mISDKListener != null)
		{
			mISDKListener.start();
		}
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		if (mISDKListener != null)
		{
			mISDKListener.pause();
		}
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		if (mISDKListener != null)
		{
			mISDKListener.resume();
		}
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		if (mISDKListener != null)
		{
			mISDKListener.newIntent(intent);
		}
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		if (mISDKListener != null)
		{
			mISDKListener.stop();
		}
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		if (mISDKListener != null)
		{
			mISDKListener.destroy();
		}

	}

	@Override
	protected void onRestart()
	{
		super.onRestart();
		if (mISDKListener != null)
		{
			mISDKListener.restart();
		}
	}

	@Override
	public void onCancel() {
		// Sent for any cancelled QQ request, login included. qq_fun is not reset here.
		Tools.sendUnityMsg("share_ok", "1");
	}

	@Override
	public void onComplete(Object response) {
		// The pending request type is read and cleared, so a later stray callback is ignored.
		// QQ_INIT and -1 fall through and do nothing.
		int fid = qq_fun;
		qq_fun = -1;
		if(fid == QQ_LOGIN){
			JSONObject json = (JSONObject)response;
		    try {
		        // If a key is missing, the trace is printed but the token JSON is still sent and
		        // the user-info request still runs.
		        mTencent.setOpenId(json.getString("openid"));
		        mTencent.setAccessToken(json.getString("access_token"), json.getString("expires_in"));
		    } catch(JSONException e) {
		    	e.printStackTrace();
		    }
			Tools.sendUnityMsg("login_qq_token", json.toString());
		    // This chains a second request, setting qq_fun to QQ_INFO, so one login produces
		    // "login_qq_token" and then "login_qq_head".
		    updateUserInfo();
		}else if(fid == QQ_SHARE){
			Tools.sendUnityMsg("share_ok", "0");
		}else if(fid == QQ_INFO){
		    JSONObject json = (JSONObject)response;
		    String str_json = json.toString();
		    Log.w("login_qq_head", str_json);
			Tools.sendUnityMsg("login_qq_head", str_json);
		}
	}

	@Override
	public void onError(UiError error) {
		// Every QQ error, whether from login, info or share, is reported as "share_ok" "-1", and
		// qq_fun keeps its value.
		Tools.sendUnityMsg("share_ok", "-1");
	}

	public void getGPSconfig() {
		onInitGPS_baidu();
	}

	public LocationClient mLocationClient = null;
	public BDLocationListener myBDListener = new MyBDLocationListener();
	public void onInitGPS_baidu() {
		// The client and its options are built only on the first call; later calls reuse them.
		if (mLocationClient == null) {
			mLocationClient = new LocationClient(getApplicationContext());// 声明LocationClient类
			mLocationClient.registerLocationListener(myBDListener);
			LocationClientOption option = new LocationClientOption();
			option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式为高精度
			option.setCoorType("gcj02");// 设置返回的定位结果坐标系
			// 60 * 60 * 1000 ms sets a one-hour repeat interval.
			option.setScanSpan(60 * 60 * 1000);// 设置发起定位请求的间隔，一小时
			option.setIsNeedAddress(false);// 不需要地址信息
			option.setOpenGps(true);// 使用gps
			option.setLocationNotify(true);// 当GPS有效时输出GPS结果
			option.setIsNeedLocationDescribe(false);// 不需要位置语义化结果
			option.setIsNeedLocationPoiList(true);// 需要POI结果
			option.setIgnoreKillProcess(true);// stop的时候不杀死定位进程
			option.SetIgnoreCacheException(false);
			option.setEnableSimulateGps(false);// 不需要过滤模拟GPS
			mLocationClient.setLocOption(option);
		}
		if (mLocationClient != null) {
			// The first call starts the client. Later calls, once it is started, ask for one extra
			// fix.
			if (mLocationClient.isStarted()) {
				mLocationClient.requestLocation();

			} else {
				mLocationClient.start();
			}
		}
	}

	/**
	 * An inner class so it can write the activity's coordinate fields. It sends the same
	 * "longitude_latitude" payload as mlocationListener.
	 */
	public class MyBDLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation _location) {

			mlatitude = _location.getLatitude();
			mlongitude = _location.getLongitude();
			Tools.sendUnityMsg("get_lola", "" + mlongitude + "_" + mlatitude);

		}

		@Override
		public void onConnectHotSpotMessage(String hotSpotMessage, int state) {

		}

	}

}
