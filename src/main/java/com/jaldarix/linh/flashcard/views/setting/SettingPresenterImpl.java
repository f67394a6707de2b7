/*
 * Presenter behind the settings screen. It reads and writes the reminder status and time through
 * NotifyData and the word-notification flag through Preference, then pushes them to the view.
 * Turning the word switch on starts NotifyService if it isn't running; on API 23+ without overlay
 * permission it first goes through a dialog and the system permission screen, and the activity
 * reports the outcome back through showService or showDialogNotAccept. Turning the switch off
 * broadcasts ACTION_NOTIFICATION_WORD. Picking a time stores it, updates the label and schedules
 * the reminder alarm through NotificationScheduler.
 */
package com.jaldarix.linh.flashcard.views.setting;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.widget.TimePicker;

import com.jaldarix.linh.flashcard.R;
import com.jaldarix.linh.flashcard.model.NotifyData;
import com.jaldarix.linh.flashcard.service.AlarmReceiver;
import com.jaldarix.linh.flashcard.service.NotificationScheduler;
import com.jaldarix.linh.flashcard.service.notify.NotifyService;
import com.jaldarix.linh.flashcard.utils.Constants;
import com.jaldarix.linh.flashcard.utils.Preference;
import com.jaldarix.linh.flashcard.utils.Utils;

import java.util.Calendar;

public class SettingPresenterImpl implements SettingPresenter, TimePickerDialog.OnTimeSetListener {
    private Context context;
    private NotifyData notifyData;
    private ISettingView view;
    private Calendar calendar;
    private int calendarHour;
    private int calendarMinute;
    /**
     * Created once in the constructor with the current hour and minute and is24HourView false. It
     * therefore opens in 12-hour mode at the time the screen was created, not at the saved
     * reminder time.
     */
    private TimePickerDialog timepickerdialog;

    /**
     * The context must be the SettingActivity itself. checkPermission casts it to start the
     * permission screen for a result, and the AlertDialogs need an activity context.
     */
    public SettingPresenterImpl(ISettingView view, Context context) {
        this.view = view;
        this.context = context;
        notifyData = new NotifyData(context);

        calendar = Calendar.getInstance();
        calendarHour = calendar.get(Calendar.HOUR_OF_DAY);
        calendarMinute = calendar.get(Calendar.MINUTE);

        timepickerdialog = new TimePickerDialog(context, SettingPresenterImpl.this, calendarHour, calendarMinute, false);
    }

    @Override
    public void onNotifyCheckChange(boolean b) {
        Log.e("change", "onNotifyCheckChange: " + b);
        // Persists the switch state through NotifyData, and init reads it back the next time the
        // screen is created.
        if (b) {
            notifyData.setReminderStatus(true);
        } else {
            notifyData.setReminderStatus(false);
        }
    }

    @Override
    public void onNotifyWordCheckChange(boolean b) {
        Log.e("check", "onNotifyWordCheckChange: " + b);
        // Saved before any service or permission check; a refused overlay permission turns the flag
        // and the switch off again (changeNotifyWord).
        Preference.setPref(context, Preference.KEY_NOTIFY_WORD, b);
        if (b) {
            // If the service is already running, nothing more happens and the flag saved above is
            // all that changes.
            if (!Utils.isMyServiceRunning(context.getApplicationContext(), NotifyService.class)) {
                Log.e("check", "onNotifyWordCheckChange: running");
                // Without overlay permission on API 23+, creatDialog asks the user before anything
                // starts. Otherwise the service starts right away.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!Settings.canDrawOverlays(context)) {
                        creatDialog();
                    } else
                        context.startService(new Intent(context, NotifyService.class));
                } else {
                    context.startService(new Intent(context, NotifyService.class));
                }

            }
        } else {
            // Sends ACTION_NOTIFICATION_WORD with no extras. SettingActivity's receiver answers
            // with changeNotifyWord, and any other receiver registered for this action also gets
            // it.
            Intent intent = new Intent();
            intent.setAction(Constants.ACTION_NOTIFICATION_WORD);
            context.sendBroadcast(intent);
        }
    }

    @Override
    public void showTimePickerDialog() {
        timepickerdialog.show();
    }

    @Override
    public void init() {
        // view.init may fire the switch listeners, so a saved word flag of true can run
        // onNotifyWordCheckChange(true) here and start the service or show the permission dialog.
        boolean isNotifyWord = Preference.getPref(context, Preference.KEY_NOTIFY_WORD);
        view.init(notifyData.getReminderStatus(), isNotifyWord, notifyData.getHour(), notifyData.getMin());
    }

    @Override
    public void changeNotifyWord() {
        Preference.setPref(context, Preference.KEY_NOTIFY_WORD, false);
        view.updateNotifyWord(false);
    }

    @Override
    public void showDialogNotAccept() {
        // Shown when the user comes back from the overlay settings without granting it; the word
        // card can't start, so its flag and switch go off. The button only closes it.
        changeNotifyWord();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getResources().getString(R.string.title_dialog_per));
        builder.setMessage(context.getResources().getString(R.string.mesage_dialog_per_not_accept));
        builder.setCancelable(true);
        builder.setPositiveButton(context.getResources().getString(R.string.title_button_dialog_per_not_accept),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        builder.show();
    }

    @Override
    public void showService() {
        context.startService(new Intent(context, NotifyService.class));
    }

    @Override
    public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
        // hourOfDay runs from 0 to 23, so 2 PM is stored as 14. The alarm is scheduled from the
        // values read back from NotifyData right after they are stored.
        notifyData.setHour(hourOfDay);
        notifyData.setMin(minute);
        view.updateTimeNotify(hourOfDay, minute);
        NotificationScheduler.setReminder(context, AlarmReceiver.class, notifyData.getHour(), notifyData.getMin());
    }


    /**
     * Asks before leaving the app: the positive button opens the overlay settings through
     * checkPermission, and the negative one clears the word flag and switch through
     * changeNotifyWord.
     */
    private void creatDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getResources().getString(R.string.title_dialog_per));
        builder.setMessage(context.getResources().getString(R.string.message_dialog_per));
        builder.setCancelable(true);
        builder.setPositiveButton(context.getResources().getString(R.string.title_button_dialog_per_yes),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        checkPermission();
                    }
                });
        builder.setNegativeButton(context.getResources().getString(R.string.title_button_dialog_per_no),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        changeNotifyWord();
                    }
                });
        builder.show();
    }

    /**
     * Opens the system overlay-permission page for this package. The result returns to
     * SettingActivity.onActivityResult under ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE, which
     * chooses between showService and showDialogNotAccept.
     */
    public void checkPermission() {
        final Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + context.getPackageName()));
        ((SettingActivity) context).startActivityForResult(intent, Constants.ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE);
    }
}
