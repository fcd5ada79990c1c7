/*
 * Sends one form POST per request call on a new thread and hands the result back on the main
 * thread. request encodes the params and shows the optional blocking dialog on the caller's
 * thread. The worker then connects, writes the body, reads the reply and posts it to mainHandler,
 * which closes the dialog and chooses onSuccess or onFail. Requests share nothing except logFlag,
 * which each worker reads.
 */
package com.dalterio.sdkbase.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.dalterio.sdk.core.interfaces.HttpCallBack;
import com.dalterio.sdk.core.model.bean.HttpBean;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * 网络请求。POSTs a bean's params form-encoded to its URL on a worker thread and answers on the main
 * thread: onSuccess with the body for HTTP 200, else onFail with the status (or -1) and a message.
 */
public class HttpRequester {

    private static final String TAG = "HttpRequester";
    /**
     * Used for both connecting and reading, in milliseconds, so a slow server fails after about 10
     * s at either stage with status -1.
     */
    private static final int TIMEOUT = 10000;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean logFlag;

    public HttpRequester(Context context) {
        this.context = context;
    }

    public void setLogFlag(boolean logFlag) {
        this.logFlag = logFlag;
    }

    public void request(final HttpBean bean, final HttpCallBack callBack) {
        // Runs on the caller's thread and creates a dialog, so request must be called from the
        // main thread when loading is on.
        final ProgressDialog loading = showLoading(bean);
        final String url = bean.getReqUrl();
        // Encoded before the thread starts, so later changes to the bean's map do not affect this
        // request.
        final String body = encode(bean.getParams());
        new Thread(new Runnable() {
            @Override
            public void run() {
                int status = -1;
                String result;
                try {
                    if (logFlag) Log.d(TAG, "POST " + url + " " + body);
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(TIMEOUT);
                    conn.setReadTimeout(TIMEOUT);
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    try (OutputStream out = conn.getOutputStream()) {
                        out.write(body.getBytes(StandardCharsets.UTF_8));
                    }
                    status = conn.getResponseCode();
                    // Statuses of 400 and above carry their body on the error stream; if the
                    // server sent none, the status-line message is used instead.
                    InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
                    result = in == null ? conn.getResponseMessage() : read(in);
                    conn.disconnect();
                } catch (Exception e) {
                    // Any exception, e.g. a timeout or a bad URL, gives status -1 and the
                    // exception message after a fixed prefix.
                    status = -1;
                    result = "网络请求失败:" + e.getMessage();
                }
                if (logFlag) Log.d(TAG, status + " " + result);
                final int code = status;
                final String answer = result;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Skips a dialog that was never shown or was already closed elsewhere.
                        if (loading != null && loading.isShowing()) {
                            loading.dismiss();
                        }
                        // Only exactly 200 counts as success; e.g. a 201 or 204 reply still goes
                        // to onFail together with its body.
                        if (code == HttpURLConnection.HTTP_OK) {
                            callBack.onSuccess(answer);
                        } else {
                            callBack.onFail(code, answer);
                        }
                    }
                });
            }
        }).start();
    }

    private ProgressDialog showLoading(HttpBean bean) {
        // Shown only when the bean asks for it and the context is an Activity that is not
        // finishing, since a dialog needs a live window.
        if (!bean.isLoading() || !(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return null;
        }
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(TextUtils.isEmpty(bean.getLoadingText())
                ? CommonUtil.getStringByName("sjoy_loading", context) : bean.getLoadingText());
        // Not cancelable, so the user waits until the answer arrives or a timeout ends the
        // request.
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    private static String encode(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // HashMap order is not fixed, so parameter order in the body may vary; e.g. {a: "x
                // y"} gives "a=x+y".
                if (sb.length() > 0) sb.append('&');
                sb.append(urlEncode(entry.getKey())).append('=').append(urlEncode(entry.getValue()));
            }
        }
        return sb.toString();
    }

    private static String urlEncode(String value) {
        try {
            // A null value becomes "", so its pair is sent as "key=".
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported, so this only satisfies the checked exception.
            throw new IllegalStateException(e);
        }
    }

    private static String read(InputStream in) throws IOException {
        // try-with-resources closes the stream even when reading fails.
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = input.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toString(StandardCharsets.UTF_8.name());
        }
    }
}
