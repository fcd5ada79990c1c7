package com.dalterio.sdk.core.web;

import android.webkit.WebView;

import com.dalterio.sdk.core.utils.SdkFlags;

class TimeoutRunnable implements Runnable {

	TimeoutRunnable(DialogWebViewClient paramWebViewClient,
			WebView paramWebView, String paramString) {
		this.client = paramWebViewClient;
		this.webView = paramWebView;
		this.url = paramString;
	}

	final DialogWebViewClient client;
	private final WebView webView;
	private final String url;

	@Override
	public void run() {
		SdkFlags.logDebug("myWeb timeout..");
		this.client.onReceivedError(this.webView, -8,
				"网络超时，请稍后再试.", url);
	}

}
