package com.dalterio.sdk.core.web;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.dalterio.sdk.core.utils.SdkFlags;
import com.dalterio.sdk.core.web.common.SdkWebveiwClient;
import com.dalterio.sdkbase.view.webview.WebviewHandler;
import com.dalterio.sdkbase.view.webview.WebviewUtils;

public class DialogWebViewClient extends SdkWebveiwClient {

	final SdkWebDialog dialog;

	public DialogWebViewClient(SdkWebDialog paramWebDialog, Context paramContext) {
		super(paramContext);
		this.dialog = paramWebDialog;
	}

	@Override
	public void onPageFinished(WebView paramWebView, String paramString) {
		SdkFlags.logDebug("myWeb onPageFinished");
		super.onPageFinished(paramWebView, paramString);
		dialog.cancelTimeout();
		boolean isLoadOneTime = WebviewUtils.isLoadOneTime(
				SdkWebDialog.getWebContext(dialog), paramString,
				dialog.timeout);
		if (isLoadOneTime) {
			SdkFlags.logInfo("当前页面:超时前加载完成");
			int us = 1;
			WebviewUtils.setUrlLoadCount(
					SdkWebDialog.getWebContext(dialog), paramString,
					us);
		} else {
			SdkFlags.logInfo("当前页面:超时后加载完成");
		}
		dialog.hideLoading();
		dialog.contentView.setVisibility(View.VISIBLE);

	}

	@Override
	public void onPageStarted(WebView paramWebView, String paramString,
			Bitmap paramBitmap) {
		
		SdkFlags.logDebug("myWeb onPageStarted");
		super.onPageStarted(paramWebView, paramString, paramBitmap);
		SdkWebDialog.setCurrentUrl(dialog, paramString);
		dialog.cancelTimeout();
		SdkWebDialog.setTimeoutRunnable(dialog, new TimeoutRunnable(this,
				paramWebView, paramString));
		int time = dialog.timeout;
		WebviewHandler.postDelayed(
				dialog.timeoutRunnable, time);
		long currentTimeMillis = System.currentTimeMillis();

		WebviewUtils.setUrlLoadTime(SdkWebDialog.getWebContext(dialog),
				paramString, currentTimeMillis);
		dialog.showLoading(SdkWebDialog.getWebContext(dialog));
	}

	@Override
	public void onReceivedError(WebView paramWebView, int paramInt,
			String paramString1, String paramString2) {

		SdkFlags.logDebug("myWeb onReceivedError");
		dialog.cancelTimeout();
		int errorCode = -8;
		if (errorCode == paramInt) {
			int i = WebviewUtils.getUrlLoadCount(
					SdkWebDialog.getWebContext(dialog), paramString2);
			int i1 = 3;
			if (i < i1) {
				StringBuilder postion = new StringBuilder();
				postion.append("超时处理，准备加载第").append(i + 1);
				postion.append("次");
				SdkFlags.logDebug(postion.toString());
				int increat = i + 1;
				WebviewUtils.setUrlLoadCount(
						SdkWebDialog.getWebContext(dialog), paramString2,
						increat);
				int i2 = 1;
				long i3 = 500L;
				dialog.reloadHandler.sendEmptyMessageDelayed(
						i2, i3);
			} else {
				int tipsType = 1;
				long delayMillis = 200L;
				this.dialog.tipsHandler.sendEmptyMessageDelayed(tipsType,delayMillis);
			}
		} else {
			int tipsType = 1;
			long delayMillis = 200L;
			this.dialog.tipsHandler.sendEmptyMessageDelayed(tipsType,
					delayMillis);
		}
	}

	@Override
	@TargetApi(Build.VERSION_CODES.FROYO)
	public void onReceivedSslError(WebView paramWebView,
			SslErrorHandler paramSslErrorHandler, SslError paramSslError) {
		SdkFlags.logDebug("myWeb onReceivedSslError");
		paramSslErrorHandler.cancel();
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView paramWebView,
			String paramString) {
		return super.shouldOverrideUrlLoading(paramWebView, paramString);

	}
}
