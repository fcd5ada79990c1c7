/*
 * Passes any download the dialog's page starts to CommonUtil.toUri with the dialog's web context.
 * Only the URL is used, and the user agent, MIME type and length are ignored.
 */
package com.dalterio.sdk.core.web;

import android.webkit.DownloadListener;

import com.dalterio.sdkbase.utils.CommonUtil;

class DownloadHandler implements DownloadListener {
	DownloadHandler(SdkWebDialog dialog) {
		this.dialog = dialog;
	}
	final SdkWebDialog dialog;
	@Override
	public void onDownloadStart(String url,
			String userAgent, String contentDisposition, String mimetype,
			long contentLength) {
		CommonUtil.toUri(SdkWebDialog.getWebContext(this.dialog),
				url);
        
    }

}
