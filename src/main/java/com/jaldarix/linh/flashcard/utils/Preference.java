/*
 * Static helpers that read and write single values in the app's default SharedPreferences. Each
 * setter uses commit, so the write happens synchronously on the calling thread. Its boolean result
 * is ignored.
 */
package com.jaldarix.linh.flashcard.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Preference {
    public static final String KEY_DOWNLOAD = "download";
    public static final String KEY_LOCK_SCREEN = "lock";
    public static final String KEY_NOTIFICATION = "notification";
    public static final String KEY_NOTIFY_WORD = "notifyWord";
    public static final String KEY_ENCRYPT_KEY = "key";
    public static final String KEY_COIN = "coin";
    public static final int DEFAULT_COIN = 200;

    public static void setPref(Context context, String key, boolean value) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = pref.edit();
        edit.putBoolean(key, value);
        // commit blocks until the value is written; a failed write goes unnoticed here.
        edit.commit();
    }

    public static boolean getPref(Context context, String key) {

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        // A key that was never set reads as false.
        return pref.getBoolean(key, false);
    }
    /**
     * Stores an int, so this key must be read back with getPrefCoin; reading it with getPref
     * throws ClassCastException.
     */
    public static void setPrefCoin(Context context, String key, int value) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = pref.edit();
        edit.putInt(key, value);
        edit.commit();
    }

    public static int getPrefCoin(Context context, String key) {

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        // A missing key returns DEFAULT_COIN.
        return pref.getInt(key, DEFAULT_COIN);
    }

    public static void setKeyPref(Context context, String key, String value) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = pref.edit();
        edit.putString(key, value);
        edit.commit();
    }

    public static String getKeyEncrypt(Context context, String key) {

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        // A missing key reads as an empty string rather than null.
        return pref.getString(key, "");
    }
}
