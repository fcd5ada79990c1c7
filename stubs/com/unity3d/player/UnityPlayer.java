// Stand-in for the Unity engine's UnityPlayer (com.unity3d.player), which can't be had here.
// The engine hands each message to a method of a GameObject in the running game; with no engine,
// each message is kept, in order, in the public list below and logged, so a run or a test reads
// what the game would have received.
package com.unity3d.player;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Unlike Unity's class, this is no view and lacks currentActivity; nothing here clears the list,
 * so it grows with each message.
 */
public class UnityPlayer {

    /** One message as the engine would deliver it: GameObject, method, text. */
    public static class Message {
        public final String gameObject;
        public final String method;
        public final String message;

        Message(String gameObject, String method, String message) {
            this.gameObject = gameObject;
            this.method = method;
            this.message = message;
        }

        @Override
        public String toString() {
            return gameObject + "." + method + "(" + message + ")";
        }
    }

    /** Every message sent to the game, oldest first. */
    public static final List<Message> messages = new CopyOnWriteArrayList<Message>();

    public static void UnitySendMessage(String obj, String method, String msg) {
        Message m = new Message(obj, method, msg);
        messages.add(m);
        Log.i("UnityPlayer", m.toString());
    }
}
