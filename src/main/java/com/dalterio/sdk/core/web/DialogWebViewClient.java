/*
 * Runs the dialog's page-load lifecycle. Each page start records the URL and its load time, shows
 * the loading view and posts a per-URL TimeoutRunnable on WebviewHandler, and a finish or an error
 * cancels it. Every timeout goes through onReceivedError, whether the WebView reports it or the
 * runnable fires. That method posts MSG_RELOAD until the URL's load count in WebviewUtils reaches
 * 3, then posts MSG_TIPS. Any other error posts MSG_TIPS at once.
 */
package com.dalterio.sdk.core.web;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalterio.sdk.core.utils.SdkFlags;
import com.dalterio.sdk.core.web.common.SdkWebveiwClient;
import com.dalterio.sdkbase.view.webview.WebviewHandler;
import com.dalterio.sdkbase.view.webview.WebviewUtils;

public class DialogWebViewClient extends SdkWebveiwClient {

	final SdkWebDialog dialog;

	public DialogWebViewClient(SdkWebDialog dialog, Context context) {
		super(context);
		this.dialog = dialog;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		SdkFlags.logDebug("myWeb onPageFinished");
		super.onPageFinished(view, url);
		// The timer is cancelled first so that a late TimeoutRunnable cannot report an error for a
		// page that has already loaded.
		dialog.cancelTimeout();
		boolean isLoadOneTime = WebviewUtils.isLoadOneTime(
				SdkWebDialog.getWebContext(dialog), url,
				dialog.timeout);
		// When WebviewUtils judges, from the recorded start time and dialog.timeout, that the load
		// finished in time, the URL's load count is set back to 1.
		if (isLoadOneTime) {
			SdkFlags.logInfo("当前页面:超时前加载完成");
			WebviewUtils.setUrlLoadCount(
					SdkWebDialog.getWebContext(dialog), url,
					1);
		} else {
			SdkFlags.logInfo("当前页面:超时后加载完成");
		}
		dialog.hideLoading();
		dialog.contentView.setVisibility(View.VISIBLE);

	}

	@Override
	public void onPageStarted(WebView view, String url,
			Bitmap favicon) {
		
		SdkFlags.logDebug("myWeb onPageStarted");
		super.onPageStarted(view, url, favicon);
		SdkWebDialog.setCurrentUrl(dialog, url);
		// Cancelling before posting keeps only one pending timeout, for the newest URL, when a
		// redirect or a new navigation starts before the previous one finished.
		dialog.cancelTimeout();
		SdkWebDialog.setTimeoutRunnable(dialog, new TimeoutRunnable(this,
				view, url));
		WebviewHandler.postDelayed(
				dialog.timeoutRunnable, dialog.timeout);

		WebviewUtils.setUrlLoadTime(SdkWebDialog.getWebContext(dialog),
				url, System.currentTimeMillis());
		dialog.showLoading(SdkWebDialog.getWebContext(dialog));
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {

		SdkFlags.logDebug("myWeb onReceivedError");
		dialog.cancelTimeout();
		if (errorCode == WebViewClient.ERROR_TIMEOUT) {
			int loadCount = WebviewUtils.getUrlLoadCount(
					SdkWebDialog.getWebContext(dialog), failingUrl);
			// With a stored count of 0 this logs the first attempt, stores 1 and posts MSG_RELOAD
			// after 500 ms. The same happens for 1 and 2, and once the stored count is 3 the next
			// timeout posts MSG_TIPS instead.
			if (loadCount < 3) {
				StringBuilder message = new StringBuilder();
				message.append("超时处理，准备加载第").append(loadCount + 1);
				message.append("次");
				SdkFlags.logDebug(message.toString());
				WebviewUtils.setUrlLoadCount(
						SdkWebDialog.getWebContext(dialog), failingUrl,
						loadCount + 1);
				dialog.reloadHandler.sendEmptyMessageDelayed(
						SdkWebDialog.MSG_RELOAD, 500L);
			} else {
				this.dialog.tipsHandler.sendEmptyMessageDelayed(SdkWebDialog.MSG_TIPS, 200L);
			}
		} else {
			this.dialog.tipsHandler.sendEmptyMessageDelayed(SdkWebDialog.MSG_TIPS,
					200L);
		}
	}

	@Override
	@TargetApi(Build.VERSION_CODES.FROYO)
	public void onReceivedSslError(WebView view,
			SslErrorHandler handler, SslError error) {
		SdkFlags.logDebug("myWeb onReceivedSslError");
		// Cancelling makes the WebView abort the load on any certificate error instead of
		// proceeding.
		handler.cancel();
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view,
			String url) {
		return super.shouldOverrideUrlLoading(view, url);

	}
}
