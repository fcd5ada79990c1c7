/*
 * Formats results as JSON strings and delivers them to Unity through UnitySendMessage, plus a
 * Bitmap-to-JPEG helper. WBShareActivity and GeoLocation call sendUnityMsg, which passes the text
 * from formatJSON to sendCallback. sendCallback targets the configured GameObject and uses
 * sdk_callback when no method name is given.
 */
package com.lorralio.unity.sdk.utils;

import android.graphics.Bitmap;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.io.ByteArrayOutputStream;

import org.json.JSONObject;

public class Tools
{
	/**
	 * 参数拼接
	 * @param functionId
	 * @param msg
	 * @return
	 */
	public static String formatJSON(String functionId, String msg)
	{
		return Tools.formatJSON(functionId, msg, "");
	}
	
	/**
	 * 参数拼接
	 * @param functionId
	 * @param msg
	 * @param other
	 * @return
	 */
	public static String formatJSON(String functionId, String msg, String other)
	{
		
		String resultJson = "";
		try 
		{
			JSONObject result;
			// A msg containing "{" is parsed as a JSON object and gets funcId and isJson 1 added,
			// and other is ignored; text with "{" that is not valid JSON throws. Plain text such
			// as ("share_ok", "0") gives funcId share_ok, msg "0" and isJson 0.
			if((msg.indexOf("{") > -1))
			{
				result = new JSONObject(msg);
				result.put("funcId", functionId);
				result.put("isJson", 1);
			}
			else
			{
				result = new JSONObject();
				result.put("funcId", functionId);
				result.put("msg", msg);
				result.put("isJson", 0);
				// other is added only when it is neither null nor empty.
				if(!"".equals(other) && other != null)
				{
					result.put("other", other);
				}
			}
			
			resultJson = result.toString();
			
		} catch (Exception e) {}
		
		// Any exception, including one from a null msg, leaves the result "", so Unity gets an
		// empty string.
		return resultJson;
	}
	
	/**
	 * 回调
	 * @param methodName
	 * @param msg
	 */
	public static void sendCallback(String methodName, String msg)
	{
		Log.w("--dev--", "UnityPlayer.UnitySendMessage "+methodName+" :: "+msg);
		// An empty method name falls back to sdk_callback on the GameObject named in ConfigGlobal.
		UnityPlayer.UnitySendMessage(ConfigGlobal.CALLBACK_GAMEOBJECT_NAME, "".equals(methodName) ? ConfigGlobal.SDK_CALLBACK : methodName, msg);
	}
	
	/**
	 * msg拼接
	 * @param functionId
	 * @param msg
	 * @param other
	 */
	public static void sendUnityMsg(String functionId, String msg, String other)
	{
		String unityMsg = Tools.formatJSON(functionId, msg, other);
		Tools.sendCallback("", unityMsg);
	}
	
	/**
	 * msg拼接
	 * @param functionId
	 * @param msg
	 */
	public static void sendUnityMsg(String functionId, String msg)
	{
		Tools.sendUnityMsg(functionId, msg, "");
	}
	
	/**
	 * Bitmap转为byte[]
	 * 
	 * @param bmp
	 * @param needRecycle
	 * @return
	 */
	public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) 
	{
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.JPEG, 80, output);
		// Recycling here still returns the image, because compress has already written the JPEG
		// bytes at quality 80 into the stream.
		if (needRecycle) 
		{
			bmp.recycle();
		}
		byte[] result = output.toByteArray();
		try 
		{
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
}
