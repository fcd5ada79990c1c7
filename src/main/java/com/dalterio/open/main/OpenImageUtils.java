/*
 * loadBitmap queues one blocking fetch on the OpenHttpUtils pool, opens the URL, decodes the body
 * only on HTTP 200, and then posts a single answer back through the same helper's main-thread
 * handler. Any error along the way leaves the bitmap null, which becomes onFail, so each call
 * gives exactly one callback and always on the main thread. No state is kept between calls.
 */
package com.dalterio.open.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads images over HTTP on a worker thread and answers on the main thread.
 */
public class OpenImageUtils {

    public interface OpenImageCallback {
        void onSuccess(Bitmap bitmap, String url);

        void onFail(String url);
    }

    /**
     * Used for both the connect and the read, so one stalled request can hold a worker for about
     * ten seconds in each phase.
     */
    private static final int TIMEOUT_MS = 10000;

    /**
     * The context is not kept, and instances hold no state.
     */
    public OpenImageUtils(Context context) {
    }

    /**
     * Fetches and decodes the image; onFail(url) when it cannot be had or decoded.
     */
    public void loadBitmap(final String url, final OpenImageCallback callback) {
        final OpenHttpUtils http = OpenHttpUtils.getInstance();
        http.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(TIMEOUT_MS);
                    conn.setReadTimeout(TIMEOUT_MS);
                    // Any other status, such as 404, skips decoding and leaves bitmap null.
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        InputStream in = conn.getInputStream();
                        // Returns null when the bytes are not an image, which also ends in onFail.
                        bitmap = BitmapFactory.decodeStream(in);
                        in.close();
                    }
                } catch (Exception e) {
                    // A bad URL, a timeout or an I/O error is only printed; bitmap stays null.
                    e.printStackTrace();
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
                // A final copy so the main-thread runnable can capture it.
                final Bitmap result = bitmap;
                http.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            callback.onSuccess(result, url);
                        } else {
                            callback.onFail(url);
                        }
                    }
                });
            }
        });
    }
}
