/*
 * Drives the plug-in's three entry points in one Robolectric run, in the order a game would use
 * them. It copies text to the clipboard and reads it back, starts analytics and sends user, event,
 * level, purchase, register and pause/resume calls, then schedules a notification, fires it by
 * hand and clears it. UnityPlayer.currentActivity must be set before any of these calls, because
 * AppLogInit reports Activity:empty when it is null. The text, event name, JSON, title, content
 * and delay come from system properties with defaults, and results are printed to standard output.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.sellanor.ads.unitysdk.Unity2Android;
import com.sellanor.car.mynotifacation.MyNotifacation;
import com.sellanor.commonutils.MainActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNotificationManager;

/**
 * The start: plays the Unity game's part (and the alarm's) under Robolectric and calls the plug-in
 * as the game's C# scripts would. Run it with: mvn -q test -Dtest=UnityExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityExample {
    @Test
    public void run() throws Exception {
        // setup() takes the activity through create, start and resume, so it is live when the
        // plug-in asks it for system services.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnityPlayer.currentActivity = activity;
        // Sends android.util.Log output to the console, including the "AppLog" and "Unity" tags,
        // so each analytics call and Unity message can be seen.
        ShadowLog.stream = System.out;

        MainActivity clipboard = new MainActivity();
        // Running with -Dtext=... changes the copied text, and the read-back on the next line
        // should echo it.
        clipboard.copyTextToClipboard(System.getProperty("text", "Hello from Unity"));
        System.out.println("getTextFromClipboard: " + clipboard.getTextFromClipboard());

        Unity2Android appLog = new Unity2Android();
        appLog.AppLogInit(1234, "Example", "example");
        appLog.setAppLogUserUniqueID("player-1");
        // The JSON string is parsed into the event's parameters, and malformed JSON throws
        // JSONException out of this call.
        appLog.OnAppLogEvent(System.getProperty("event", "game_start"), System.getProperty("json", "{\"mode\":\"race\"}"));
        appLog.setAppLogUpdateLevel(2);
        // The arguments are, in order: payment type, goods id, goods name, count, price as text,
        // currency, success and server id.
        appLog.setAppLogPurchase("card", "coins_100", "100 coins", 1, "0.99", "USD", true, 1);
        appLog.setAppLogRegister("guest", true);
        appLog.OnAppLogPause();
        appLog.OnAppLogResume();

        // Creates channel "1" with high importance, and the posted notification is filed under it.
        MyNotifacation.CreateChannel();
        // The delay is in seconds, so the default 60 schedules the alarm 60_000 ms from now; false
        // makes it one-shot, and true would repeat it daily.
        MyNotifacation.ShowNotification("Example", System.getProperty("title", "Your car is ready"),
                System.getProperty("content", "Come back and race"), Integer.parseInt(System.getProperty("delay", "60")), false);
        // Sends the next scheduled alarm's PendingIntent directly instead of waiting out the
        // delay.
        shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().operation.send();
        // Sending only queues the broadcast on the main looper, so idling it runs the receiver and
        // posts the notification before it is read below.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowNotificationManager notifications =
                shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE));
        for (Notification posted : notifications.getAllNotifications()) {
            System.out.println("posted: " + posted.extras.getString(Notification.EXTRA_TITLE)
                    + " / " + posted.extras.getString(Notification.EXTRA_TEXT));
        }
        MyNotifacation.ClearNotification();
        // ClearNotification cancels every posted notification, so this should print 0.
        System.out.println("notifications left after ClearNotification: " + notifications.size());
    }
}
