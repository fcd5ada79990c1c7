/*
 * Wraps LocationManager in a lazily created singleton that forwards coordinates to Unity. init
 * must run first to store the application context. get_geo then picks the best fine-accuracy
 * provider and registers the shared listener, and get_LoLa reuses that manager and provider to
 * report the last known position at once. The listener sends each new fix as "longitude,latitude"
 * under get_lola and provider events under get_geo, keeping the latest values in fields that
 * get_LoLa falls back on.
 */
package com.lorralio.unity.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

public class GeoLocation 
{
protected Activity mActivity;
	
	protected Context mContext;
	
	private static GeoLocation instance = null;
	
	private Location mlocation;
	private String mLongitude="";		//经度 
	private String mLatitude="";		//纬度
	protected LocationManager locationManager;
	private String provider;
	
	
	
	public GeoLocation()
	{
		 
	}
	
	///　返回当前类实例
	public static GeoLocation getInstance()
	{
		// Created on the first call; every caller then shares one manager, one provider and one
		// set of last coordinates.
		if (instance == null) instance = new GeoLocation();
		return instance;
	}
	
	/**
	 * 初始化
	 * @param _activity
	 */
	public void init(Activity _activity)
	{
		mActivity = _activity;
		mContext = mActivity.getApplicationContext();
	}
	
	/**
	 * 获取经纬度，进行注册位置变化时候的监听
	 * 连续获取经纬度，方法。
	 */
	public void get_geo()
	{
		 // 获取位置管理服务   
   	  	Criteria criteria = new Criteria(); 
        criteria.setAccuracy(Criteria.ACCURACY_FINE); 
   	  	locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE); 
   	  	try {
   	  		locationManager.setTestProviderEnabled(LocationManager.GPS_PROVIDER, true);
   	  	} catch (SecurityException | IllegalArgumentException e) {
   	  		// Without a registered test provider or mock-location rights the real providers serve.
   	  	}
   	  	//获取当前可用的位置控制器
   	  	provider = locationManager.getBestProvider(criteria, true); 
   	  	// With every provider off, listen on the best one anyway, so updates start once it is on.
   	  	if (provider == null) provider = locationManager.getBestProvider(criteria, false);
   	  	//监听位置变化
   	  	locationManager.requestLocationUpdates(provider, 1000, 0.1F,locationListener);
   }
	
	/**
	 * 获取经纬度，一次调用，马上获取经纬度，
	 */
	public void get_LoLa()
	{
		// Needs get_geo to have run, since it reuses locationManager and provider; registering the
		// same listener again replaces its earlier request.
		locationManager.requestLocationUpdates(provider, 1000, 0.1f, locationListener);
	  	mlocation = locationManager.getLastKnownLocation(provider);
	  	// With no fix yet, an error text goes to get_geo, and get_lola still sends the stored
	  	// values; before any fix those are empty, so Unity receives ",".
	  	if(mlocation!=null)
	  	{
	  		mLongitude = ""+mlocation.getLongitude();
		  	mLatitude = ""+mlocation.getLatitude();
	  	}
	  	else
		{
	  		Tools.sendUnityMsg(ConfigGlobal.CALLBACK_GET_GEO, "mlocation is null");
		}
	  	
	  	
	  	Tools.sendUnityMsg(ConfigGlobal.CALLBACK_GET_LOLA, mLongitude+","+mLatitude);
	}
	
	LocationListener locationListener = new LocationListener()
	{
		  
        // 位置发生改变后调用   
        public void onLocationChanged(Location location) 
        {  
            
            // These fields are shared with get_LoLa, which falls back on them.
            mlocation=location;   
            mLongitude=""+mlocation.getLongitude();
            mLatitude=""+mlocation.getLatitude();
            
            Tools.sendUnityMsg(ConfigGlobal.CALLBACK_GET_LOLA, mLongitude+","+mLatitude);
        }  
        // Provider events forward only a fixed label; the provider name, status and extras are
        // dropped.
        public void onProviderDisabled(String provider) 
        {  
        	Tools.sendUnityMsg(ConfigGlobal.CALLBACK_GET_GEO, "onProviderDisabled");
        }  
  
        public void onProviderEnabled(String provider) 
        {  
        	Tools.sendUnityMsg(ConfigGlobal.CALLBACK_GET_GEO, "onProviderEnabled");
        }
  
        public void onStatusChanged(String provider, int status, Bundle extras) {  
        	Tools.sendUnityMsg(ConfigGlobal.CALLBACK_GET_GEO, "onStatusChanged");
        }  
    }; 
}
