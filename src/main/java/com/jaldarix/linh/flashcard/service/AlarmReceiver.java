/*
 * Handles two kinds of broadcast. After device boot it schedules the reminder again at the hour
 * and minute stored in NotifyData. For any other intent it posts a reminder notification that
 * opens HomeActivity, but only while the saved reminder status is on.
 */
package com.jaldarix.linh.flashcard.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.jaldarix.linh.flashcard.model.NotifyData;
import com.jaldarix.linh.flashcard.views.home.HomeActivity;

public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        NotifyData data = new NotifyData(context);
        // Android clears alarms on reboot, so the boot broadcast is where the reminder is
        // scheduled again.
        if (intent.getAction() != null && context != null
                && intent.getAction().equalsIgnoreCase(Intent.ACTION_BOOT_COMPLETED)) {
            //Set the alarm here.
            NotificationScheduler.setReminder(context, AlarmReceiver.class, data.getHour(), data.getMin());
        }
        else {
            if (data.getReminderStatus()) {
                Log.e("onRe", "onReceive: ");
                NotificationScheduler.showNotification(context, HomeActivity.class,
                        "Nhắc nhở", "Đến giờ học từ vựng rồi,Mở FlashCard English lên học nào!!");
            }
        }
    }
}
