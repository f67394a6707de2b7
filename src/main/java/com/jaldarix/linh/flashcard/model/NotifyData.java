/*
 * Uses two stores. Hour and minute live in the default shared preferences under this class's own
 * keys, while the on/off switch goes through Preference with KEY_NOTIFICATION. Every setter
 * commits at once, so a read right after it returns the new value.
 */
package com.jaldarix.linh.flashcard.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.jaldarix.linh.flashcard.utils.Preference;

/**
 * The daily reminder kept in the app's preferences: on/off, hour (0 to 23) and minute. With no
 * stored time the reminder is at 20:00.
 */
public class NotifyData {
    private static final String KEY_HOUR = "hour";
    private static final String KEY_MIN = "min";
    private Context context;
    private SharedPreferences pref;

    public NotifyData(Context context) {
        this.context = context;
        pref = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public int getHour() {
        return pref.getInt(KEY_HOUR, 20);
    }

    public void setHour(int hour) {
        // commit writes synchronously on the calling thread. The value is stored exactly as given,
        // with no range check.
        pref.edit().putInt(KEY_HOUR, hour).commit();
    }

    public int getMin() {
        return pref.getInt(KEY_MIN, 0);
    }

    public void setMin(int min) {
        pref.edit().putInt(KEY_MIN, min).commit();
    }

    public boolean getReminderStatus() {
        return Preference.getPref(context, Preference.KEY_NOTIFICATION);
    }

    public void setReminderStatus(boolean status) {
        Preference.setPref(context, Preference.KEY_NOTIFICATION, status);
    }
}
