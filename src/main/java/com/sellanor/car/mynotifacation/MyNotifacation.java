/*
 * Schedules local notifications with AlarmManager and posts them when the alarm broadcast comes
 * back. ShowNotification puts the app name, title and content into a "UNITY_NOTIFICATOR" broadcast
 * and sets either a one-shot alarm or a daily one. When that alarm fires, onReceive passes the
 * intent to SendNotifacationMsg, which builds the notification and posts it. Posted notifications
 * are numbered by the shared counter m_nLastID, which ClearNotification later walks back down. On
 * Android O and later, CreateChannel registers channel "1", the channel each posted notification
 * names. The Unity activity is found by reflection and cached for later calls.
 */
package com.sellanor.car.mynotifacation;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import java.lang.reflect.Field;
import java.util.Calendar;

public class MyNotifacation extends BroadcastReceiver
{
	/**
	 * Filled once by getActivity and reused afterwards; it stays null while the reflective lookup
	 * fails.
	 */
	private static Activity _unityActivity = null;
	/**
	 * ID for the next posted notification: SendNotifacationMsg posts with it and then increments
	 * it, and ClearNotification counts down from it.
	 */
	private static int m_nLastID = 0;

	/**
	 * Non-null once CreateChannel has registered the channel, so later calls skip creating it
	 * again.
	 */
	static NotificationChannel g_Channel = null;

	//推送消息
	public static void ShowNotification(String pAppName,String pContentTitle,String pContent,int pDelaySecond,boolean pRepeat) throws IllegalArgumentException
	{
		// A delay of zero is accepted and makes the alarm due at once.
		if(pDelaySecond < 0)
		{
			throw new IllegalArgumentException("The param: pDelaySecond < 0");
		}

		Log.d("Notice","NoticeContent:" + pContentTitle + " " + pContent);
		Activity activity = getActivity();
		Intent intent = new Intent("UNITY_NOTIFICATOR");
		intent.putExtra("appname", pAppName);
		intent.putExtra("title", pContentTitle);
		intent.putExtra("content", pContent);

		// Extras do not count when matching PendingIntents, so every call gets the same one, and
		// FLAG_UPDATE_CURRENT gives it this call's extras. Scheduling again replaces the earlier alarm.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(activity, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		AlarmManager alarmManager = (AlarmManager)activity.getSystemService(Context.ALARM_SERVICE);

		// Example: a call at 10:00:00 with pDelaySecond 90 triggers at 10:01:30 wall-clock time,
		// and RTC_WAKEUP wakes the device for it.
		Calendar startTime = Calendar.getInstance();
		startTime.add(Calendar.SECOND, pDelaySecond); //delay in seconds

		long startDateTo = startTime.getTimeInMillis();

		if (pRepeat)
		{
			// After the first trigger the alarm repeats every INTERVAL_DAY, which is 24 hours.
			alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, startDateTo, AlarmManager.INTERVAL_DAY, pendingIntent);
		} else
		{
			alarmManager.set(AlarmManager.RTC_WAKEUP, startDateTo, pendingIntent); 
		}

		Log.d("Notice", "Send Alarm");
	}
	//清除推送
	public static void ClearNotification()
	{
		Activity activity = getActivity();
		NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);

		// After three posts, IDs 0, 1 and 2 are in use and m_nLastID is 3, so this loop cancels 3,
		// 2, 1 and 0.
		for (int i = m_nLastID  ; i >= 0; i--)
		{
			notificationManager.cancel(i);
		}
		m_nLastID = 0;
	}
	public void onReceive(Context context, Intent intent)
	{
		Log.d("Notice", "Recive Alarm");

		SendNotifacationMsg(context, intent);
	}

	public static void CreateChannel()
	{
		// NotificationChannel exists only from API 26, hence the version check.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && g_Channel == null)
		{
			g_Channel = new NotificationChannel("1", "MainChannel", NotificationManager.IMPORTANCE_HIGH);

			Activity activity = getActivity();
			NotificationManager notificationManager = (NotificationManager) activity.getSystemService(
					Context.NOTIFICATION_SERVICE);
			notificationManager.createNotificationChannel(g_Channel);
		}
	}
	//发送推送消息
	public static void SendNotifacationMsg(Context context, Intent intent)
	{
		Class<?> theClass = null;
		try
		{
			// Returns without posting anything if the Unity player class cannot be loaded.
			theClass = Class.forName("com.unity3d.player.UnityPlayer");
		} catch (Exception e)
		{
			return;
		}

		Bundle message = intent.getExtras();

		String title = (String) message.get("title");
		String content = (String) message.get("content");

		// Using the current ID as the request code gives each notification its own tap
		// PendingIntent, which opens the Unity player class.
		PendingIntent action = PendingIntent.getActivity(context, m_nLastID, new Intent(context, theClass), 0);

		Notification.Builder builder = new Notification.Builder(context);
		builder.setAutoCancel(true)
		.setContentTitle(title)
		.setContentText(content)
		.setContentIntent(action)
		.setSmallIcon(R.drawable.app_icon)
		.setWhen(System.currentTimeMillis())
		.setOngoing(true);

		// The channel ID must match the "1" registered by CreateChannel.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
			builder.setChannelId("1");

		Notification notification = builder.getNotification();

		NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.notify(m_nLastID, notification);
		Log.d("Notice", "PostNotifacation");
		// Incremented only after notify, so each notification's ID equals the counter's value when
		// it was posted.
		m_nLastID++;
	}

	static Activity getActivity()
	{
		if (_unityActivity == null)
			try
			{
				Class<?> clsUnityPlayer = Class.forName("com.unity3d.player.UnityPlayer");
				Field activity = clsUnityPlayer.getDeclaredField("currentActivity");
				_unityActivity = (Activity) activity.get(clsUnityPlayer);
			} catch (ClassNotFoundException e)
			{
			} catch (IllegalAccessException e)
			{
			} catch (NoSuchFieldException e)
			{
			}
		return _unityActivity;
	}
}
