/*
 * Holds the home screen's logic and is also its search box's TextWatcher. On creation it opens a
 * Realm and keeps a live query of favourite words; Start checks their count. Each text change runs
 * a prefix search that refills the list shared with the activity, then asks the view to redraw.
 * start launches the notification service when the preference is on and it is not running, first
 * asking for the overlay permission on API 23 and later. The permission request goes through the
 * activity so its result returns to onActivityResult.
 */
package com.jaldarix.linh.flashcard.views.home;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

import com.jaldarix.linh.flashcard.R;
import com.jaldarix.linh.flashcard.model.Word;
import com.jaldarix.linh.flashcard.service.notify.NotifyService;
import com.jaldarix.linh.flashcard.utils.Constants;
import com.jaldarix.linh.flashcard.utils.Preference;
import com.jaldarix.linh.flashcard.utils.Utils;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;

public class HomePresenterImpl implements HomePresenter, TextWatcher {

    private IHomeView view;
    /**
     * The activity's own list, cleared and refilled in place so its adapter sees each result.
     */
    private List<Word> wordList;
    private Context context;
    private RealmResults<Word> listFav;
    private Realm realm;

    public HomePresenterImpl(Context context, IHomeView view, List<Word> wordList) {
        this.context = context;
        this.wordList = wordList;
        this.view = view;
        // A live RealmResults, so its size follows favorites changed on other screens. The Realm
        // stays open until destroy().
        realm = Realm.getDefaultInstance();
        listFav = realm.where(Word.class)
                .equalTo("favorite", 1)
                .findAll();
        view.setPresenter(this);
    }

    @Override
    public void start() {
        boolean isNotifyWord = Preference.getPref(context, Preference.KEY_NOTIFY_WORD);
        // The service is started only if the preference is on and it is not already running, so
        // repeated starts do not launch it twice.
        if (isNotifyWord && !Utils.isMyServiceRunning(context.getApplicationContext(), NotifyService.class)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // From API 23 the service needs the overlay permission; without it the user is
                // asked first, and the service starts later from showService.
                if (!Settings.canDrawOverlays(context)) {
                    creatDialog();
                } else {
                    context.startService(new Intent(context, NotifyService.class));
                }
            } else {
                context.startService(new Intent(context, NotifyService.class));
            }
        }
    }

    @Override
    public void onClickStart() {
        // Needs at least four favourites: with 3 the error dialog appears, with 4 the play screen
        // opens. listFav is live, so changes made on other screens count.
        if (listFav.size() > 3) {
            view.showPlayScreen();
        } else {
            view.showErrorPlay();
        }
    }

    @Override
    public void onClickDictionary() {
        view.showSearchDictionaryScreen();
    }

    @Override
    public void onClickFavorite() {
        view.showFavouriteScreen();
    }

    @Override
    public void onClickSetting() {
        view.showSettingScreen();
    }

    @Override
    public void onClickHelp() {
        view.showHelpScreen();
    }

    @Override
    public void onClickListWord() {
        view.showListWordScreen();
    }

    @Override
    public void search(String key) {
        wordList.clear();
        // An empty key only clears the list, so removing all text empties the suggestions.
        if (key.length() != 0) {
            RealmResults<Word> dictionaryWords = realm
                    .where(Word.class)
                    .beginsWith("word", key.toLowerCase())
                    .findAll();
            for (Word dictionaryWord : dictionaryWords) {
                Log.e("searchKey", "search: " + dictionaryWord.getWord());
                wordList.add(dictionaryWord);
                // The check comes after adding, so the loop stops at six suggestions, not five.
                if (wordList.size() > 5) {
                    break;
                }
            }
        }
        view.updateListSuggestion();
    }

    @Override
    public void onItemSuggestClickListener(int position) {
        // Only guards an empty list; position must still be inside it.
        if (wordList.size() > 0) {
            view.openDetailWord(wordList.get(position));
        }
    }

    @Override
    public void showDialogNotAccept() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getResources().getString(R.string.title_dialog_per));
        builder.setMessage(context.getResources().getString(R.string.mesage_dialog_per_not_accept));
        builder.setCancelable(true);
        builder.setPositiveButton(context.getResources().getString(R.string.title_button_dialog_per_not_accept),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        builder.show();
    }

    @Override
    public void showService() {
        // Called by the activity once the overlay permission is granted.
        context.startService(new Intent(context, NotifyService.class));
    }

    @Override
    public void destroy() {
        realm.close();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Runs a fresh Realm query on every edit; the other two TextWatcher callbacks do nothing.
        search(editable.toString());
    }

    /**
     * The positive button leads to the system settings page; the negative one only closes the
     * dialog, so the preference stays on and the question comes back on the next start.
     */
    private void creatDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getResources().getString(R.string.title_dialog_per));
        builder.setMessage(context.getResources().getString(R.string.message_dialog_per));
        builder.setCancelable(true);
        builder.setPositiveButton(context.getResources().getString(R.string.title_button_dialog_per_yes),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        checkPermission();
                    }
                });
        builder.setNegativeButton(context.getResources().getString(R.string.title_button_dialog_per_no),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        builder.show();
    }

    /**
     * Casts context to HomeActivity, so this presenter must be built with that activity; the
     * package URI opens this app's own overlay entry, and the result comes back with the same
     * request code.
     */
    public void checkPermission() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + context.getPackageName()));
        ((HomeActivity) context).startActivityForResult(intent, Constants.ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE);
    }
}
