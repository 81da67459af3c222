/*
 * Checks that each Unity2Android call reaches AppLog or Unity by reading back the log lines they
 * write. AppLog writes under the tag "AppLog" and UnityPlayer.UnitySendMessage under "Unity", and
 * Robolectric's ShadowLog captures both. Each test calls AppLogInit first, because AppLog's event
 * logging reads the config stored at init.
 */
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
        // Returns the newest message under the tag, which is the line written by the call just
        // made, since the list keeps logging order. It throws IndexOutOfBoundsException if nothing
        // was logged under that tag.
        return ShadowLog.getLogsForTag(tag).get(ShadowLog.getLogsForTag(tag).size() - 1).msg;
    }

    @Test
    public void initTellsUnityWhetherTheActivityWasFound() {
        // With no activity, init sends Unity the text Activity:empty through AppLog.FromAndroid.
        UnityPlayer.currentActivity = null;
        new Unity2Android().AppLogInit(1234, "game", "gp");
        assertEquals("AppLog.FromAndroid: Activity:empty", lastLog("Unity"));

        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
        new Unity2Android().AppLogInit(1234, "game", "gp");
        assertTrue(lastLog("Unity").startsWith("AppLog.FromAndroid: Activity::"));
        // The int appId 1234 reaches AppLog as text, and the channel comes from the third
        // argument, "gp".
        assertTrue(lastLog("AppLog").contains("appId=1234 channel=gp"));
    }

    @Test
    public void eventReachesAppLogAndMalformedJsonThrows() throws JSONException {
        Unity2Android plugin = new Unity2Android();
        plugin.AppLogInit(1234, "game", "gp");
        plugin.OnAppLogEvent("level_start", "{\"level\":3}");
        assertTrue(lastLog("AppLog").contains("event level_start"));
        // The parameters arrive as a JSONObject whose toString gives back the same compact JSON,
        // {"level":3}.
        assertTrue(lastLog("AppLog").contains("params={\"level\":3}"));
        try {
            // Unclosed JSON fails while being parsed, and the JSONException reaches the caller.
            plugin.OnAppLogEvent("broken", "{level");
            throw new AssertionError("no JSONException");
        } catch (JSONException expected) {
        }
    }

    @Test
    public void userLifecycleLevelPurchaseAndRegisterReachAppLog() throws JSONException {
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
        Unity2Android plugin = new Unity2Android();
        plugin.AppLogInit(1234, "game", "gp");
        plugin.setAppLogUserUniqueID("u42");
        plugin.OnAppLogPause();
        assertTrue(lastLog("AppLog").startsWith("pause "));
        plugin.OnAppLogResume();
        assertTrue(lastLog("AppLog").startsWith("resume "));
        plugin.setAppLogUpdateLevel(7);
        // The user id set earlier appears on later events because AppLog keeps it in a static
        // field; the level becomes an int parameter named level.
        assertTrue(lastLog("AppLog").matches("event update_level .* user=u42 params=\\{\"level\":7}"));
        plugin.setAppLogPurchase("card", "g1", "Gold", 2, "0.99", "USD", true, 5);
        // Count and serverid are sent as JSON numbers, price stays a string and success is a
        // boolean, in the same key order as the arguments.
        assertTrue(lastLog("AppLog").matches("event purchase .*params=\\{\"paymentType\":\"card\",\"goodsid\":\"g1\","
                + "\"goodsName\":\"Gold\",\"count\":2,\"price\":\"0.99\",\"currency\":\"USD\",\"success\":true,\"serverid\":5}"));
        plugin.setAppLogRegister("phone", false);
        assertTrue(lastLog("AppLog").matches("event register .*params=\\{\"register_type\":\"phone\",\"success\":false}"));
    }
}
