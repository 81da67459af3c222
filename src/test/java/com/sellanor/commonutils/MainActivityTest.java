/*
 * Checks MainActivity's clipboard bridge through the ClipboardManager of
 * UnityPlayer.currentActivity. Text copied by one instance can be read by another, and a read also
 * returns text that other code placed on the system clipboard.
 */
package com.sellanor.commonutils;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void copiedTextIsReadBack() {
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
        new MainActivity().copyTextToClipboard("hello");
        // A second instance reads the text back, so the copied value is not kept per instance.
        assertEquals("hello", new MainActivity().getTextFromClipboard());
    }

    @Test
    public void readBeforeAnyCopyGivesSystemTextElseNull() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnityPlayer.currentActivity = activity;
        // clipboard is a static field shared by every instance, and clearing it stands for a read
        // before any copy; with the system clipboard empty, the read returns the four-letter
        // string "null", not a null reference.
        MainActivity.clipboard = null;
        assertEquals("null", new MainActivity().getTextFromClipboard());

        ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("data", "from another app"));
        // Text placed on the system clipboard outside MainActivity is returned as well.
        assertEquals("from another app", new MainActivity().getTextFromClipboard());
    }
}
