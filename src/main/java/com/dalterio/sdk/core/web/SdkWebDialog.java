/*
 * Shows a full-screen WebView dialog whose page can call into the SDK through a JavaScript object.
 * onCreate builds the views and attaches the JS interface, page client, progress callback and
 * download listener, then loads the first address. Package classes reach its state through the
 * static helpers: setCurrentUrl keeps currentUrl and the interface's pageUrl in step, and
 * setTimeoutRunnable registers the task that cancelTimeout removes.
 */
package com.dalterio.sdk.core.web;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.dalterio.sdk.core.interfaces.SdkWebCallback;
import com.dalterio.sdk.core.web.common.SdkWebJsInterface;
import com.dalterio.sdkbase.utils.CommonUtil;
import com.dalterio.sdkbase.view.webview.WebviewHandler;

/**
 * SDK网页弹窗：用户中心、论坛、礼包、客服等页面和支付页面都在这里打开。
 * 页面通过名为 webjs 的JS接口调用SDK。
 */
public class SdkWebDialog extends Dialog {

    /**
     * 页面调用SDK时使用的JS接口名。
     */
    public static final String JS_INTERFACE_NAME = "webjs";

    static final int MSG_RELOAD = 1;
    static final int MSG_TIPS = 1;

    /**
     * Kept apart from getContext(), which is the dialog's themed wrapper; resource lookups and the
     * JS interface use this context.
     */
    private Context context;
    private String url;
    private String currentUrl;

    WebView webView;
    SdkWebJsInterface jsInterface;
    View contentView;
    private TextView loadingText;
    private TextView tipsText;

    /**
     * 页面加载超时时间(毫秒)。
     */
    int timeout = 15 * 1000;
    /**
     * Null until setTimeoutRunnable is called, a case cancelTimeout allows for.
     */
    TimeoutRunnable timeoutRunnable;

    /**
     * 超时后重新加载当前页面。
     */
    Handler reloadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_RELOAD) {
                tipsText.setVisibility(View.GONE);
                // Reloads currentUrl rather than url, so the page last set through setCurrentUrl
                // is retried instead of the first one.
                webView.loadUrl(currentUrl);
            }
        }
    };

    /**
     * 加载失败时显示提示，点击提示重新加载。
     */
    Handler tipsHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_TIPS) {
                // Drops the loading text before showing the retry tip, so only one of the two is
                // visible.
                hideLoading();
                contentView.setVisibility(View.INVISIBLE);
                tipsText.setVisibility(View.VISIBLE);
            }
        }
    };

    public SdkWebDialog(Context context, String url) {
        // The no-argument Handlers above bind to the looper of the thread running this
        // constructor, so the dialog must be created on a looper thread such as the main one.
        super(context);
        this.context = context;
        this.url = url;
        this.currentUrl = url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied before setContentView, so the layout is inflated with this theme.
        getContext().setTheme(CommonUtil.getResourcesID("sjoy_dialog_theme", "style", context));
        setContentView(CommonUtil.getResourcesID("sjoy_web_dialog", "layout", context));
        // Called after setContentView, so the window fills the screen instead of wrapping the
        // layout.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        webView = (WebView) findViewById(CommonUtil.getResourcesID("sjoy_web_view", "id", context));
        loadingText = (TextView) findViewById(CommonUtil.getResourcesID("sjoy_web_loading", "id", context));
        tipsText = (TextView) findViewById(CommonUtil.getResourcesID("sjoy_web_tips", "id", context));
        contentView = webView;

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // The cast requires the dialog to be opened from an Activity; any other context throws
        // ClassCastException here.
        jsInterface = createJsInterface((Activity) context, webView);
        jsInterface.pageUrl = url;
        // Registered before the first loadUrl, so the object already exists when the page's
        // scripts run.
        webView.addJavascriptInterface(jsInterface, JS_INTERFACE_NAME);
        webView.setWebViewClient(new DialogWebViewClient(this, context));
        final SdkWebCallback webCallback = new LoadingCallback(this);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                webCallback.loading(newProgress);
            }
        });
        webView.setDownloadListener(new DownloadHandler(this));

        tipsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reloadHandler.sendEmptyMessage(MSG_RELOAD);
            }
        });
        webView.loadUrl(url);
    }

    /**
     * 页面可调用的JS接口，支付页面换成自己的接口。
     */
    SdkWebJsInterface createJsInterface(Activity activity, WebView view) {
        return new SdkWebJsInterface(activity, view);
    }

    void cancelTimeout() {
        if (timeoutRunnable != null) {
            // Removes only the task registered through setTimeoutRunnable; with none registered it
            // does nothing.
            WebviewHandler.removeCallbacks(timeoutRunnable);
        }
    }

    void showLoading(Context context) {
        // The text is reset each time, undoing any setLoadingText from an earlier load.
        loadingText.setText(CommonUtil.getStringByName("sjoy_loading", context));
        loadingText.setVisibility(View.VISIBLE);
    }

    void setLoadingText(String text) {
        loadingText.setText(text);
    }

    void hideLoading() {
        loadingText.setVisibility(View.GONE);
    }

    static Context getWebContext(SdkWebDialog dialog) {
        return dialog.context;
    }

    static void setCurrentUrl(SdkWebDialog dialog, String url) {
        dialog.currentUrl = url;
        // Needs jsInterface, so this must only be called after onCreate has run.
        dialog.jsInterface.pageUrl = url;
    }

    static void setTimeoutRunnable(SdkWebDialog dialog, TimeoutRunnable runnable) {
        dialog.timeoutRunnable = runnable;
    }
}
