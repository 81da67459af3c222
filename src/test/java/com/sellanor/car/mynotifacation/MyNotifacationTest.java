/*
 * Exercises MyNotifacation's static API against Robolectric's AlarmManager and NotificationManager
 * shadows. It covers creating the channel, scheduling a one-shot or daily alarm from a delay in
 * seconds, posting a notification when the alarm fires, and cancelling everything. setUp puts a
 * fresh activity in UnityPlayer.currentActivity and takes both shadows from the activity that
 * MyNotifacation.getActivity() returns. This way the assertions look at the services of the
 * activity MyNotifacation itself reports.
 */
package com.sellanor.car.mynotifacation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class MyNotifacationTest {
    private ShadowAlarmManager alarms;
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() {
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
        Activity activity = MyNotifacation.getActivity();
        alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        notifications = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @Test
    public void createsChannelOne() {
        // g_Channel is a static field that outlives each test, so it is reset to give
        // CreateChannel a known starting state.
        MyNotifacation.g_Channel = null;
        MyNotifacation.CreateChannel();
        assertEquals(NotificationManager.IMPORTANCE_HIGH, notifications.getNotificationChannels().get(0).getImportance());
        assertEquals("1", notifications.getNotificationChannels().get(0).getId());
    }

    @Test(expected = IllegalArgumentException.class)
    public void negativeDelayThrows() {
        // A negative delay is rejected with IllegalArgumentException.
        MyNotifacation.ShowNotification("app", "t", "c", -1, false);
    }

    @Test
    public void schedulesOnceAtNowPlusDelayOrDaily() {
        long before = System.currentTimeMillis();
        MyNotifacation.ShowNotification("app", "t", "c", 90, false);
        ShadowAlarmManager.ScheduledAlarm once = alarms.getNextScheduledAlarm();
        assertEquals(0, once.getIntervalMs());
        // The trigger time is wall-clock now plus delay × 1000, bounded by the clock read before
        // and after the call, so 90 s lands 90_000 ms ahead; an interval of 0 marks a one-shot
        // alarm.
        assertTrue(once.getTriggerAtMs() >= before + 90_000 && once.getTriggerAtMs() <= System.currentTimeMillis() + 90_000);

        MyNotifacation.ShowNotification("app", "t", "c", 0, true);
        // The zero-delay alarm is now the earliest one, so getNextScheduledAlarm returns it and
        // not the 90 s alarm; repeat true gives it an interval of INTERVAL_DAY.
        assertEquals(AlarmManager.INTERVAL_DAY, alarms.getNextScheduledAlarm().getIntervalMs());
    }

    @Test
    public void firedAlarmPostsNotificationAndClearCancelsAll() throws Exception {
        MyNotifacation.ShowNotification("app", "Earlier", "Earlier", 60, false);
        MyNotifacation.ShowNotification("app", "Title", "Content", 60, false);
        // The test expects this alarm to carry the later call's Title and Content.
        PendingIntent alarm = alarms.getNextScheduledAlarm().operation;
        alarm.send();
        // Firing the same alarm twice posts two notifications whose ids differ by exactly one, so
        // a second firing does not replace the first notification.
        alarm.send();
        // Runs the queued broadcasts so that both notifications are posted before the counts are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, notifications.size());
        Notification posted = notifications.getAllNotifications().get(0);
        assertEquals("Title", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Content", posted.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("1", posted.getChannelId());
        // The small icon is the app_icon drawable from this package's R.
        assertEquals(R.drawable.app_icon, posted.getSmallIcon().getResId());
        int first = notifications.getActiveNotifications()[0].getId();
        int second = notifications.getActiveNotifications()[1].getId();
        assertEquals(1, Math.abs(second - first));

        MyNotifacation.ClearNotification();
        // ClearNotification removes both posted notifications, not just the latest one.
        assertEquals(0, notifications.size());
    }
}
