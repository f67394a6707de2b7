/*
 * Stateless static helpers. Each one takes the caller's Context and reads resources or system
 * services through it.
 */
package com.jaldarix.linh.flashcard.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.jaldarix.linh.flashcard.R;

/**
 * Helpers shared by the screens: service state, letter cell size, feedback mail and sharing.
 */
public class Utils {
    /**
     * Letter cells per screen width, so a row of the letter grid fits with room to spare.
     */
    private static final int CELLS_PER_WIDTH = 8;

    /**
     * Scans every running service that ActivityManager reports and matches on the fully qualified
     * class name, returning false if none matches. Recent Android versions report only the
     * caller's own services here.
     */
    public static boolean isMyServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Side of a square letter cell in px.
     */
    public static int calculatorWidthView(Context context) {
        // Uses integer division: a screen 1080 px wide gives 135 px cells, and remainder pixels
        // are dropped.
        return context.getResources().getDisplayMetrics().widthPixels / CELLS_PER_WIDTH;
    }

    public static void sendFeedBack(Context context) {
        // ACTION_SENDTO with an empty mailto URI limits the chooser to mail apps. No recipient is
        // filled in.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.feedback) + " "
                + context.getString(R.string.app_name));
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.feedback)));
    }

    /**
     * Shares content with the app's store link; the result comes back to the activity under
     * Constants.REQUEST_CODE_SHARE.
     */
    public static void shareApplication(Context context, String content) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // Joins content, the play_store string and the package name with no separator, so any
        // spacing must come from the strings themselves. The context must be an Activity, because
        // it is cast in order to call startActivityForResult.
        intent.putExtra(Intent.EXTRA_TEXT, content + context.getString(R.string.play_store)
                + context.getPackageName());
        ((Activity) context).startActivityForResult(Intent.createChooser(intent, null),
                Constants.REQUEST_CODE_SHARE);
    }
}
