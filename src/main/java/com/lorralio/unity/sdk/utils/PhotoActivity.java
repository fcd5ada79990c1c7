/*
 * Runs as a chain of two activity results. onCreate starts the image picker, the picker's result
 * starts the crop activity, and the crop result is scaled, written to a file and reported. Every
 * branch that handles a result ends by calling end, so the game gets a get_photo_end message
 * before the activity finishes.
 */
package com.lorralio.unity.sdk.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 打开相册选头像: picks an image (PHOTOZOOM), has it cropped to ConfigGlobal.phoneW x phoneH
 * (PHOTORESOULT), saves it as ConfigGlobal.FILE_NAME and reports get_photo_end with the saved
 * file's path. A cancel or a failure at any step reports get_photo_end "-1". Either way it closes.
 */
public class PhotoActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// A restored instance is skipped, so recreating the activity, for example after rotation,
		// does not open a second picker while the first result is still pending.
		if (savedInstanceState == null)
		{
			Intent intent = new Intent(Intent.ACTION_PICK, null);
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ConfigGlobal.IMAGE_UNSPECIFIED);
			startActivityForResult(intent, ConfigGlobal.PHOTOZOOM);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// A cancel or a missing Intent is checked before the request code, so either step ends
		// with "-1".
		if (resultCode == RESULT_CANCELED || data == null)
		{
			end("-1");
		}
		else if (requestCode == ConfigGlobal.PHOTOZOOM)
		{
			startPhotoZoom(data.getData());
		}
		else if (requestCode == ConfigGlobal.PHOTORESOULT)
		{
			// Because the crop Intent sets return-data, the cropped bitmap is read from the "data"
			// extra.
			Bitmap photo = data.getParcelableExtra("data");
			end(photo == null ? "-1" : save(photo));
		}
	}

	// 裁剪图片
	private void startPhotoZoom(Uri uri)
	{
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, ConfigGlobal.IMAGE_UNSPECIFIED);
		// The read grant lets the crop activity open the picked content URI.
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", ConfigGlobal.phoneW);
		intent.putExtra("aspectY", ConfigGlobal.phoneH);
		intent.putExtra("outputX", ConfigGlobal.phoneW);
		intent.putExtra("outputY", ConfigGlobal.phoneH);
		intent.putExtra("scale", true);
		intent.putExtra("return-data", true);
		try {
			startActivityForResult(intent, ConfigGlobal.PHOTORESOULT);
		} catch (ActivityNotFoundException e) {
			end("-1");
		}
	}

	// Saves the crop at exactly phoneW x phoneH; external storage when mounted, else internal.
	private String save(Bitmap photo)
	{
		Bitmap head = Bitmap.createScaledBitmap(photo, ConfigGlobal.phoneW, ConfigGlobal.phoneH, true);
		File dir = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ? getExternalFilesDir(null) : getFilesDir();
		File file = new File(dir, ConfigGlobal.FILE_NAME);
		try {
			FileOutputStream fos = new FileOutputStream(file);
			// The image is saved as JPEG at quality 100. The same FILE_NAME is overwritten on
			// every run, and its absolute path is what the game receives.
			head.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();
			fos.close();
			return file.getAbsolutePath();
		} catch (IOException e) {
			e.printStackTrace();
			return "-1";
		}
	}

	private void end(String msg)
	{
		Tools.sendUnityMsg(ConfigGlobal.CALLBACK_GET_PHOTO_END, msg);
		finish();
	}
}
