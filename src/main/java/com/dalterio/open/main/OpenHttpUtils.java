package com.dalterio.open.main;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The shared network workers: work runs on a worker thread, answers go back to the main thread.
 */
public class OpenHttpUtils {

    private static OpenHttpUtils instance;

    private final ExecutorService workers = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Context appContext;

    private OpenHttpUtils() {
    }

    public static synchronized OpenHttpUtils getInstance() {
        if (instance == null) {
            instance = new OpenHttpUtils();
        }
        return instance;
    }

    public void init(Application application) {
        appContext = application.getApplicationContext();
    }

    void execute(Runnable work) {
        workers.execute(work);
    }

    void runOnMain(Runnable answer) {
        mainHandler.post(answer);
    }
}
