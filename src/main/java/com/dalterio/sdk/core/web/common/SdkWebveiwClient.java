/*
 * Decides for each link whether the WebView loads it. http and https stay in the page; any other
 * scheme, e.g. tel:, goes to the system as a view intent and is never loaded by the WebView.
 */
package com.dalterio.sdk.core.web.common;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * SDK网页的基础WebViewClient：http和https在网页内打开，其它协议(如支付、拨号)交给系统处理。
 */
public class SdkWebveiwClient extends WebViewClient {

    protected Context context;

    public SdkWebveiwClient(Context context) {
        this.context = context;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // When no app handles the scheme, the exception is only printed and the page stays as
            // it was.
            e.printStackTrace();
        }
        return true;
    }
}
