// Stand-in for the GCloud voice SDK's engine (a voice engine that can't be had): a plain singleton
// whose init has nothing to start and answers success (0).
package com.tencent.gcloud.voice;

import android.app.Activity;
import android.content.Context;

public class GCloudVoiceEngine {

    private static GCloudVoiceEngine instance;

    public static synchronized GCloudVoiceEngine getInstance() {
        if (instance == null) {
            instance = new GCloudVoiceEngine();
        }
        return instance;
    }

    public int init(Context context, Activity activity) {
        return 0;
    }
}
