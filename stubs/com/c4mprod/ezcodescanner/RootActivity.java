// Stand-in for the ezcodescanner plugin's RootActivity (a camera code scanner that can't be had):
// a plain stand-in that records each launch; no camera, so no code is ever scanned.
package com.c4mprod.ezcodescanner;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class RootActivity extends Activity {

    /** One entry per launch: "showUI|message|symbols|forceLandscape". */
    public static final List<String> launches = new ArrayList<String>();

    public static void launchScannerImpl(Activity activity, boolean showUI, String message, int symbols,
            boolean forceLandscape) {
        String launch = showUI + "|" + message + "|" + symbols + "|" + forceLandscape;
        launches.add(launch);
        Log.i("RootActivity", "scanner launched " + launch);
    }
}
