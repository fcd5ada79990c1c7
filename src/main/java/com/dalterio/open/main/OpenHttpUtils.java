/*
 * Holds one lazily made instance whose thread pool and main-thread handler serve every caller in
 * this package.
 */
package com.dalterio.open.main;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The shared network workers: work runs on a worker thread, answers go back to the main thread.
 */
public class OpenHttpUtils {

    private static OpenHttpUtils instance;

    /**
     * A cached pool starts a new thread for any task no idle thread can take and reuses idle ones,
     * so image loads run side by side with no cap.
     */
    private final ExecutorService workers = Executors.newCachedThreadPool();
    /**
     * Bound to the main looper at construction, so posted answers run on the UI thread whichever
     * thread posts them.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private OpenHttpUtils() {
    }

    public static synchronized OpenHttpUtils getInstance() {
        if (instance == null) {
            instance = new OpenHttpUtils();
        }
        return instance;
    }

    /**
     * The workers need nothing from the application: they start on first use.
     */
    public void init(Application application) {
    }

    /**
     * Package-private, so code outside this package cannot queue work here.
     */
    void execute(Runnable work) {
        workers.execute(work);
    }

    void runOnMain(Runnable answer) {
        mainHandler.post(answer);
    }
}
