// Plain stand-in of the Unity engine's UnityPlayer, which the game supplies: it holds the game's
// activity and writes each message sent to Unity to android.util.Log (tag "Unity").
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + ": " + message);
    }
}
