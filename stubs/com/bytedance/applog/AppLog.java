// Plain stand-in of the AppLog analytics SDK, which no registry here serves: it keeps the config
// it was started with and writes each call to android.util.Log (tag "AppLog") instead of sending it.
package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public class AppLog {
    private static InitConfig config;
    private static String userUniqueID;

    // The stand-in writes every call to the log, whatever this says.
    public static void setEnableLog(boolean enable) {
    }

    public static void init(Context context, InitConfig initConfig) {
        config = initConfig;
        Log.i("AppLog", "init appId=" + config.appId + " channel=" + config.channel + " context=" + context);
    }

    public static void onEventV3(String event, JSONObject params) {
        Log.i("AppLog", "event " + event + " appId=" + config.appId + " channel=" + config.channel + " user=" + userUniqueID
                + " params=" + params);
    }

    public static void setUserUniqueID(String id) {
        userUniqueID = id;
    }

    public static void onPause(Context context) {
        Log.i("AppLog", "pause " + context);
    }

    public static void onResume(Context context) {
        Log.i("AppLog", "resume " + context);
    }
}
