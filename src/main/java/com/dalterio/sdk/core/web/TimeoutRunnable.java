/*
 * DialogWebViewClient posts this when a page starts. If it is not cancelled first, it reports
 * ERROR_TIMEOUT for the URL it captured through the client's onReceivedError, which runs the retry
 * logic.
 */
package com.dalterio.sdk.core.web;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalterio.sdk.core.utils.SdkFlags;

class TimeoutRunnable implements Runnable {

	TimeoutRunnable(DialogWebViewClient client,
			WebView webView, String url) {
		this.client = client;
		this.webView = webView;
		this.url = url;
	}

	final DialogWebViewClient client;
	private final WebView webView;
	private final String url;

	@Override
	public void run() {
		SdkFlags.logDebug("myWeb timeout..");
		this.client.onReceivedError(this.webView, WebViewClient.ERROR_TIMEOUT,
				"网络超时，请稍后再试.", url);
	}

}
