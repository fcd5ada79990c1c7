package com.dalterio.sdk.core.web;

import android.webkit.DownloadListener;

import com.dalterio.sdkbase.utils.CommonUtil;

class DownloadHandler implements DownloadListener {
	DownloadHandler(SdkWebDialog paramWebDialog) {
		this.dialog = paramWebDialog;
	}
	final SdkWebDialog dialog;
	@Override
	public void onDownloadStart(String paramString1,
			String paramString2, String paramString3, String paramString4,
			long paramLong) {
		CommonUtil.toUri(SdkWebDialog.getWebContext(this.dialog),
				paramString1);
        
    }

}
