// Stand-in for the Unity engine's player class: the host sets currentActivity, and each message
// sent to a game object is printed and kept. Not the real engine.
package com.unity3d.player;

import android.app.Activity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UnityPlayer {
    public static Activity currentActivity;
    /**
     * Every message sent, as "object.method json", oldest first.
     */
    public static final List<String> messages = new CopyOnWriteArrayList<>();

    /**
     * Only records and prints, where the engine would call the named method on that game object.
     */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        String line = gameObject + "." + method + " " + message;
        messages.add(line);
        System.out.println("UnitySendMessage " + line);
    }
}
