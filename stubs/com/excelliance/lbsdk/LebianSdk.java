// Stand-in for the update service SDK (the service can't be had): a plain stand-in that answers
// "no update" to the callback.
package com.excelliance.lbsdk;

import android.content.Context;

public class LebianSdk {

    /** The answer when there is no newer version of the game. */
    public static final int NO_UPDATE = 0;

    public static void queryUpdate(Context context, IQueryUpdateCallback callback, String extra) {
        callback.onUpdateResult(NO_UPDATE);
    }
}
