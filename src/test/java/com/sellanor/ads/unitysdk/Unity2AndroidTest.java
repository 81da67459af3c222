package com.sellanor.ads.unitysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class Unity2AndroidTest {
    private static String lastLog(String tag) {
        return ShadowLog.getLogsForTag(tag).get(ShadowLog.getLogsForTag(tag).size() - 1).msg;
    }

    @Test
    public void initTellsUnityWhetherTheActivityWasFound() {
        UnityPlayer.currentActivity = null;
        new Unity2Android().AppLogInit(1234, "game", "gp");
        assertEquals("AppLog.FromAndroid: Activity:empty", lastLog("Unity"));

        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
        new Unity2Android().AppLogInit(1234, "game", "gp");
        assertTrue(lastLog("Unity").startsWith("AppLog.FromAndroid: Activity::"));
        assertTrue(lastLog("AppLog").contains("appId=1234 channel=gp"));
    }

    @Test
    public void eventReachesAppLogAndMalformedJsonThrows() throws JSONException {
        Unity2Android plugin = new Unity2Android();
        plugin.AppLogInit(1234, "game", "gp");
        plugin.OnAppLogEvent("level_start", "{\"level\":3}");
        assertTrue(lastLog("AppLog").contains("event level_start"));
        assertTrue(lastLog("AppLog").contains("params={\"level\":3}"));
        try {
            plugin.OnAppLogEvent("broken", "{level");
            throw new AssertionError("no JSONException");
        } catch (JSONException expected) {
        }
    }
}
