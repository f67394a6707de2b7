/*
 * Two static helpers that share one request code. setReminder registers a repeating RTC wakeup
 * alarm whose PendingIntent broadcasts to the given receiver class. showNotification posts a
 * notification whose tap opens the given activity. Because both use DAILY_REMINDER_REQUEST_CODE
 * with FLAG_UPDATE_CURRENT, a later call for the same target replaces the earlier pending intent,
 * and therefore the earlier alarm, instead of adding another.
 */
package com.jaldarix.linh.flashcard.service;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.NotificationCompat;

import com.jaldarix.linh.flashcard.R;

import java.util.Calendar;

/**
 * The daily reminder: a repeating alarm to a receiver, and the notification it shows.
 */
public class NotificationScheduler {
    /**
     * Also serves as the notification id, so a new reminder notification replaces the one already
     * shown.
     */
    public static final int DAILY_REMINDER_REQUEST_CODE = 100;

    /**
     * Sets a daily alarm at the next hour:min that broadcasts to receiver, and enables the receiver
     * so that BOOT_COMPLETED reaches it to set the alarm again after a reboot.
     */
    public static void setReminder(Context context, Class<?> receiver, int hour, int min) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, min);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Example: at 21:00 with a 20:00 reminder, the time has already passed, so the first
        // trigger moves to 20:00 tomorrow. At exactly 20:00:00.000 the not-after test also moves
        // it, so the alarm does not fire at once.
        if (!calendar.after(Calendar.getInstance())) {
            calendar.add(Calendar.DATE, 1);
        }
        // DONT_KILL_APP keeps the running process alive while the component state changes.
        context.getPackageManager().setComponentEnabledSetting(new ComponentName(context, receiver),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, DAILY_REMINDER_REQUEST_CODE,
                new Intent(context, receiver), PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // INTERVAL_DAY repeats every 24 hours from the first trigger. Newer Android versions may
        // deliver repeating alarms inexactly.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY, pendingIntent);
    }

    /**
     * Shows a notification that opens activity when tapped.
     */
    public static void showNotification(Context context, Class<?> activity, String title, String content) {
        Intent intent = new Intent(context, activity);
        // CLEAR_TOP brings an existing instance of the activity forward instead of stacking
        // another. NEW_TASK is required when starting from a non-activity context such as a
        // receiver.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, DAILY_REMINDER_REQUEST_CODE,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.ic_star_mark_48dp)
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(DAILY_REMINDER_REQUEST_CODE, builder.build());
    }
}
