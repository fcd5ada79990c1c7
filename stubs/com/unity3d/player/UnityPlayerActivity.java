// Stand-in for the Unity engine's UnityPlayerActivity (com.unity3d.player), which can't be had
// here: a plain Activity that hosts the game. It has no engine view; destroy() is the engine's
// teardown hook that UnityContext overrides.
package com.unity3d.player;

import android.app.Activity;

/**
 * Unlike Unity's, it has no mUnityPlayer field.
 */
public class UnityPlayerActivity extends Activity {

    /** With no engine running there is nothing to tear down. */
    public void destroy() {
    }
}
