/*
 * Robolectric tests for the settings screen and for the reminder and word-card features it
 * switches on. The reminder path runs from the scNotify switch and a time picker through
 * NotifyData to a daily AlarmManager alarm aimed at AlarmReceiver. When that alarm fires, the
 * receiver shows a notification only while the reminder is on, and on boot it re-arms the alarm
 * from the stored hour and minute. The word-card path runs from the scNotifyWord switch, or from
 * HomeActivity, to NotifyService, which adds a draggable overlay showing a stored word and starts
 * a word thread that must end after onDestroy. The remaining tests check the intents for feedback
 * mail, store rating with its web fallback, and coin sharing under request code 41.
 */
package com.jaldarix.linh.flashcard.views.setting;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v7.widget.SwitchCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.jaldarix.linh.flashcard.R;
import com.jaldarix.linh.flashcard.model.NotifyData;
import com.jaldarix.linh.flashcard.model.Word;
import com.jaldarix.linh.flashcard.service.AlarmReceiver;
import com.jaldarix.linh.flashcard.service.notify.NotifyService;
import com.jaldarix.linh.flashcard.service.notify.ServiceNotifyPresenterImpl;
import com.jaldarix.linh.flashcard.views.home.HomeActivity;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * The Robolectric application; preferences, system services and the shadows' records of
     * started services and broadcasts are all read through it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private SettingActivity openSettings() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean notifyWord() {
        // A missing "notifyWord" key reads as true, so the false assertions below need the app to
        // have written false.
        return PreferenceManager.getDefaultSharedPreferences(app).getBoolean("notifyWord", true);
    }

    private ShadowAlarmManager.ScheduledAlarm alarm() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
    }

    private static void assertDailyAlarmAt(ShadowAlarmManager.ScheduledAlarm alarm, int hour, int min) {
        // The alarm must repeat every 24 hours, and its PendingIntent must target AlarmReceiver.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        assertEquals(AlarmReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(hour, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(min, at.get(Calendar.MINUTE));
        // The first trigger must lie within the next 24 hours: at 10:00 a 9:05 alarm is set for
        // 9:05 tomorrow, 23 h 5 min ahead, and never for a time already past.
        long ahead = alarm.getTriggerAtMs() - System.currentTimeMillis();
        assertTrue(ahead > 0 && ahead <= AlarmManager.INTERVAL_DAY);
    }

    @Test
    public void reminderSwitchAndTimePickerSetDailyAlarm() {
        SettingActivity activity = openSettings();
        activity.findViewById(R.id.scNotify).performClick();
        // Turning the switch on is stored as a reminder status of true in NotifyData.
        assertTrue(new NotifyData(app).getReminderStatus());

        activity.findViewById(R.id.rlNotify).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // updateTime sets 9:05 as if the user had picked it; the positive button then applies it.
        picker.updateTime(9, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        // The time shows the hour unpadded and the minute padded to two digits.
        assertEquals("9:05", ((TextView) activity.findViewById(R.id.tvTime)).getText().toString());
        assertDailyAlarmAt(alarm(), 9, 5);
    }

    @Test
    public void alarmShowsNotificationOpeningHomeWhenReminderOn() {
        new NotifyData(app).setReminderStatus(true);
        // An explicit intent with no action stands for the alarm going off; the boot test sends
        // ACTION_BOOT_COMPLETED instead.
        new AlarmReceiver().onReceive(app, new Intent(app, AlarmReceiver.class));
        List<Notification> shown = shadowOf((NotificationManager)
                app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // Exactly one notification must be shown, and tapping it must open HomeActivity.
        assertEquals(1, shown.size());
        assertEquals(HomeActivity.class.getName(),
                shadowOf(shown.get(0).contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void alarmShowsNothingWhenReminderOff() {
        new NotifyData(app).setReminderStatus(false);
        new AlarmReceiver().onReceive(app, new Intent(app, AlarmReceiver.class));
        assertEquals(0, shadowOf((NotificationManager)
                app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().size());
    }

    @Test
    public void bootSetsAlarmAgainAtStoredTime() {
        NotifyData data = new NotifyData(app);
        data.setHour(7);
        data.setMin(30);
        // Boot must re-arm the daily alarm from NotifyData's stored hour and minute, with no
        // reminder status set by this test.
        new AlarmReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertDailyAlarmAt(alarm(), 7, 30);
    }

    private NotifyService startCardFromSwitch(SettingActivity activity) throws InterruptedException {
        activity.findViewById(R.id.scNotifyWord).performClick();
        // Robolectric only records a started service, so the test checks the intent and then
        // creates NotifyService itself.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(NotifyService.class.getName(), started.getComponent().getClassName());
        NotifyService service = Robolectric.setupService(NotifyService.class);
        // Gives the background threads the service starts time to run; idle then runs whatever
        // they have posted to the main looper.
        Thread.sleep(200);
        idle();
        return service;
    }

    private static View card(NotifyService service) {
        // The card is an overlay added through the service's window manager, so it is looked up
        // among the views the shadow window manager holds.
        ShadowWindowManagerImpl windows = Shadow.extract(service.getSystemService(Context.WINDOW_SERVICE));
        View card = null;
        for (View view : windows.getViews()) {
            if (view.findViewById(R.id.tvWordService) != null) {
                // Fails if a second view holds tvWordService, so the card must have been added
                // only once.
                assertEquals(null, card);
                card = view;
            }
        }
        assertTrue(card != null);
        return card;
    }

    @Test
    public void wordCardShowsStoredWordAndCloseTurnsSwitchOff() throws Exception {
        // With overlay permission granted, the switch starts the service instead of asking for
        // permission.
        ShadowSettings.setCanDrawOverlays(true);
        SettingActivity activity = openSettings();
        // Threads already running word-cycle code are recorded first, so that only the thread this
        // service starts is counted.
        Set<Thread> cycling = wordThreads();
        NotifyService service = startCardFromSwitch(activity);
        assertTrue(notifyWord());
        Set<Thread> started = wordThreads();
        started.removeAll(cycling);
        assertEquals(1, started.size());

        View card = card(service);
        String word = ((TextView) card.findViewById(R.id.tvWordService)).getText().toString();
        // The shown word must match exactly one stored Word, and its meaning must not be empty.
        assertEquals(1, Realm.getDefaultInstance().where(Word.class).equalTo("word", word).findAll().size());
        assertFalse(((TextView) card.findViewById(R.id.tvMeanService)).getText().toString().isEmpty());

        card.findViewById(R.id.imgClose).performClick();
        idle();
        // The close button must make the service stop itself, turn the settings switch off and
        // store notifyWord as false.
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertFalse(((SwitchCompat) activity.findViewById(R.id.scNotifyWord)).isChecked());
        assertFalse(notifyWord());

        // A service that stops itself is not destroyed by Robolectric, so onDestroy is called by
        // hand; the word thread must then end within 2 seconds.
        service.onDestroy();
        Thread words = started.iterator().next();
        words.join(2000);
        assertFalse(words.isAlive());
    }

    /** The threads that are running the word card's word cycle. */
    private static Set<Thread> wordThreads() {
        Set<Thread> found = new HashSet<>();
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            for (StackTraceElement frame : thread.getValue()) {
                // Matching by prefix also counts frames of inner and anonymous classes of
                // ServiceNotifyPresenterImpl; the set keeps each thread once, however many of its
                // frames match.
                if (frame.getClassName().startsWith(ServiceNotifyPresenterImpl.class.getName())) {
                    found.add(thread.getKey());
                }
            }
        }
        return found;
    }

    @Test
    public void draggingCardMovesIt() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        View card = card(startCardFromSwitch(openSettings()));
        long now = SystemClock.uptimeMillis();
        // A press at (300, 300) followed by a move to (350, 300) must shift the card by the 50 px
        // horizontal offset, which here leaves it at x 50 and y 0.
        card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300, 300, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 350, 300, 0));
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) card.getLayoutParams();
        assertEquals(50, params.x);
        assertEquals(0, params.y);
    }

    @Test
    public void wordSwitchWithoutOverlayAsksPermission() {
        ShadowSettings.setCanDrawOverlays(false);
        SettingActivity activity = openSettings();
        activity.findViewById(R.id.scNotifyWord).performClick();
        // Without overlay permission the switch opens an explanation dialog, and accepting it asks
        // the system for the permission.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        // Request code 441 marks the overlay-permission request, and no service may start before
        // the permission is granted.
        assertEquals(441, asked.requestCode);
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, asked.intent.getAction());
        assertEquals(null, shadowOf(app).getNextStartedService());

        // A cancelled permission screen must bring up the not-accepted dialog.
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_CANCELED, null);
        AlertDialog notAccepted = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(notAccepted.isShowing());
        assertEquals(app.getString(R.string.mesage_dialog_per_not_accept),
                shadowOf(notAccepted).getMessage().toString());
    }

    @Test
    public void homeStartsWordCardWhenNotifyWordOn() {
        ShadowSettings.setCanDrawOverlays(true);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("notifyWord", true).commit();
        // Setting up HomeActivity alone must start NotifyService when notifyWord is true and
        // overlays are allowed.
        Robolectric.buildActivity(HomeActivity.class).setup();
        assertEquals(NotifyService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void wordSwitchOffBroadcastsAndResetsFlagOnce() {
        ShadowSettings.setCanDrawOverlays(true);
        SettingActivity activity = openSettings();
        SwitchCompat sc = (SwitchCompat) activity.findViewById(R.id.scNotifyWord);
        sc.performClick();
        assertTrue(notifyWord());
        // The second click turns the card off again.
        sc.performClick();
        idle();
        assertFalse(sc.isChecked());
        assertFalse(notifyWord());
        // Counts "notificationWord" broadcasts; across the on and off clicks exactly one must be
        // sent.
        int sent = 0;
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if ("notificationWord".equals(intent.getAction())) sent++;
        }
        assertEquals(1, sent);
    }

    @Test
    public void feedbackStartsMailChooser() {
        SettingActivity activity = openSettings();
        activity.findViewById(R.id.tvFeedBack).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The data is the bare "mailto:" URI, with no address in it.
        assertEquals("mailto:", mail.getDataString());
    }

    @Test
    public void rateOpensMarketPage() {
        SettingActivity activity = openSettings();
        activity.findViewById(R.id.tvRate).performClick();
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        // By default Robolectric records any started intent, so the market URI is accepted even
        // though no store app is installed.
        assertEquals("market://details?id=com.jaldarix.linh.flashcard", market.getDataString());
    }

    @Test
    public void rateFallsBackToWebStoreWithoutMarketApp() {
        String web = "https://play.google.com/store/apps/details?id=com.jaldarix.linh.flashcard";
        // With checkActivities(true), Robolectric throws ActivityNotFoundException for intents
        // that nothing resolves; only the web URL is registered, so the market intent fails and
        // the activity must fall back to the web page.
        shadowOf(app).checkActivities(true);
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(web)), new ResolveInfo());
        SettingActivity activity = openSettings();
        activity.findViewById(R.id.tvRate).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(web, started.getDataString());
    }

    @Test
    public void getCoinsSharesAndResultAddsFiftyCoins() {
        SettingActivity activity = openSettings();
        activity.findViewById(R.id.tvGetCoin).performClick();
        ShadowActivity.IntentForResult share = shadowOf(activity).getNextStartedActivityForResult();
        // The coin button reuses the share flow with request code 41, as PlayTest's share button
        // does.
        assertEquals(41, share.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, share.intent.getAction());
        assertEquals(Intent.ACTION_SEND,
                ((Intent) share.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        // A RESULT_OK for the share request must add 50 coins, so 250 expects a start of 200; the
        // -1 default catches a missing key.
        shadowOf(activity).receiveResult(share.intent, Activity.RESULT_OK, null);
        assertEquals(250, PreferenceManager.getDefaultSharedPreferences(app).getInt("coin", -1));
    }
}
