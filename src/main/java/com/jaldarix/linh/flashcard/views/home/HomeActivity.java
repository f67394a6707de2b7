/*
 * Runs the home screen: six menu buttons, a search box with a suggestion list, and a banner ad.
 * Every button click and every edit of the search box goes to HomePresenterImpl, which calls back
 * one of the IHomeView methods here to open a screen, refresh suggestions or show a dialog. The
 * suggestion list object is shared with the presenter, which clears and refills it in place. A
 * broadcast receiver turns off the word-notification preference while the screen is in the
 * foreground. The overlay-permission result comes back through onActivityResult.
 */
package com.jaldarix.linh.flashcard.views.home;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.jaldarix.linh.flashcard.R;
import com.jaldarix.linh.flashcard.adapters.SearchSuggestAdapter;
import com.jaldarix.linh.flashcard.model.Word;
import com.jaldarix.linh.flashcard.utils.Constants;
import com.jaldarix.linh.flashcard.utils.Preference;
import com.jaldarix.linh.flashcard.views.detail.DetailWordActivity;
import com.jaldarix.linh.flashcard.views.favourite.FavoriteActivity;
import com.jaldarix.linh.flashcard.views.help.HelpActivity;
import com.jaldarix.linh.flashcard.views.play.PlayActivity;
import com.jaldarix.linh.flashcard.views.search.SearchActivity;
import com.jaldarix.linh.flashcard.views.setting.SettingActivity;
import com.jaldarix.linh.flashcard.views.word.WordFavoriteActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends AppCompatActivity implements View.OnClickListener, IHomeView {

    private TextView tvStart, tvListWord, tvFavorite, tvSetting, tvHelp, tvDictionary;
    /**
     * Same instance is given to the presenter, which refills it on each search, and to the
     * suggestion adapter.
     */
    private List<Word> list = new ArrayList<>();

    /**
     * Besides finding the views, this starts the first banner ad request; the listener is attached
     * afterwards and only logs load success or failure.
     */
    private void initIdView() {
        tvStart = findViewById(R.id.tvStart);
        tvListWord = findViewById(R.id.tvListWord);
        tvFavorite = findViewById(R.id.tvFavorite);
        tvSetting = findViewById(R.id.tvSetting);
        tvHelp = findViewById(R.id.tvHelp);
        tvDictionary = findViewById(R.id.tvDictionary);
        searchView = findViewById(R.id.searchView);
        listSuggest = findViewById(R.id.listSuggest);
        mAdView = findViewById(R.id.adView);

        // The ad SDK is initialised with the ID kept in string resources before the first request.
        MobileAds.initialize(this, getResources().getString(R.string.ad_id));
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.e("ad", "onAdLoaded: ");
            }

            @Override
            public void onAdFailedToLoad(int i) {
                Log.e("ad", "onAdFailedToLoad: ");
            }
        });
    }

    private void initActionView() {
        tvStart.setOnClickListener(this);
        tvListWord.setOnClickListener(this);
        tvFavorite.setOnClickListener(this);
        tvSetting.setOnClickListener(this);
        tvHelp.setOnClickListener(this);
        tvDictionary.setOnClickListener(this);
    }

    /**
     * Created in initValue and shared with the suggestion adapter and the search box as its
     * TextWatcher.
     */
    private HomePresenterImpl homePresenter;

    private SearchSuggestAdapter adapter;
    private RecyclerView listSuggest;
    private AutoCompleteTextView searchView;
    private AdView mAdView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        initIdView();
        initActionView();
        initValue();
    }

    /**
     * Must run after initIdView because the presenter's start can show a dialog and the views
     * below are wired to it.
     */
    private void initValue() {
        homePresenter = new HomePresenterImpl(this, this, list);
        homePresenter.start();

        listSuggest.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SearchSuggestAdapter(list, homePresenter);
        listSuggest.setAdapter(adapter);
        // Each edit of the search box reaches afterTextChanged, which runs a new search and then
        // updateListSuggestion.
        searchView.addTextChangedListener(homePresenter);
        searchView.clearFocus();
    }

    @Override
    public void onClick(View view) {
        // Each button goes through the presenter, which calls back one of the show methods; Start
        // is routed so the presenter can refuse it.
        switch (view.getId()) {
            case R.id.tvStart:
                homePresenter.onClickStart();
                break;
            case R.id.tvListWord:
                homePresenter.onClickListWord();
                break;
            case R.id.tvFavorite:
                homePresenter.onClickFavorite();
                break;
            case R.id.tvSetting:
                homePresenter.onClickSetting();
                break;
            case R.id.tvHelp:
                homePresenter.onClickHelp();
                break;
            case R.id.tvDictionary:
                homePresenter.onClickDictionary();
                break;
        }
    }

    /**
     * When a word notification broadcast arrives, the notify preference is set to false, so the
     * presenter's start will not launch the service again.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equalsIgnoreCase(Constants.ACTION_NOTIFICATION_WORD)) {
                Preference.setPref(HomeActivity.this, Preference.KEY_NOTIFY_WORD, false);
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with unregisterReceiver in onStop.
        registerReceiver(receiver, new IntentFilter(Constants.ACTION_NOTIFICATION_WORD));
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(receiver);
    }

    /**
     * Left empty; the presenter calls this from its constructor, but this activity keeps its own
     * reference from initValue.
     */
    @Override
    public void setPresenter(HomePresenter presenter) {

    }

    @Override
    public void showSettingScreen() {
        startActivity(new Intent(HomeActivity.this, SettingActivity.class));
        overridePendingTransition(R.anim.rightin, R.anim.leftout);
    }

    @Override
    public void showPlayScreen() {
        startActivity(new Intent(this, PlayActivity.class));
        overridePendingTransition(R.anim.rightin, R.anim.leftout);
    }

    @Override
    public void showListWordScreen() {
        startActivity(new Intent(HomeActivity.this, WordFavoriteActivity.class));
        overridePendingTransition(R.anim.rightin, R.anim.leftout);
    }

    @Override
    public void showHelpScreen() {
        startActivity(new Intent(HomeActivity.this, HelpActivity.class));
        overridePendingTransition(R.anim.rightin, R.anim.leftout);
    }

    @Override
    public void showSearchDictionaryScreen() {
        startActivity(new Intent(HomeActivity.this, SearchActivity.class));
        overridePendingTransition(R.anim.rightin, R.anim.leftout);
    }

    @Override
    public void showFavouriteScreen() {
        startActivity(new Intent(HomeActivity.this, FavoriteActivity.class));
        overridePendingTransition(R.anim.rightin, R.anim.leftout);
    }

    @Override
    public void updateListSuggestion() {
        // A full refresh, because search clears and rebuilds the list rather than changing single
        // rows.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void openDetailWord(Word dictionaryWord) {
        // Clearing the text fires the TextWatcher, which runs search on the empty key; the list is
        // then cleared and redrawn here as well.
        searchView.setText("");
        list.clear();
        adapter.notifyDataSetChanged();
        Intent intent = new Intent(this, DetailWordActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(Constants.WORD_KEY_BUNDLE, dictionaryWord.getWord());
        // Unlike the favourite screen, this path sends the sound URL, the word's real favourite
        // flag and VISIBLE true.
        bundle.putString(Constants.MEAN_SEARCH_BUNDLE, dictionaryWord.getVocavi());
        bundle.putString(Constants.URL_SEARCH_BUNDEL, dictionaryWord.getMp3_url());
        bundle.putInt(Constants.FAVORITE_SEARCH_BUNDEL, dictionaryWord.getFavorite());
        bundle.putBoolean(Constants.VISIBLE_BUNDLE, true);
        intent.putExtras(bundle);
        startActivity(intent);
        overridePendingTransition(R.anim.rightin, R.anim.leftout);
    }

    @Override
    public void showErrorPlay() {
        // Shown by the presenter when Start is pressed with three or fewer favourites; the button
        // opens the same screen as the list-word button.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.title_dialog_terms));
        builder.setMessage(getResources().getString(R.string.message_dialog_terms));
        builder.setCancelable(true);
        builder.setPositiveButton(getResources().getString(R.string.title_button_dialog_terms),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        startActivity(new Intent(HomeActivity.this, WordFavoriteActivity.class));
                    }
                });
        builder.show();
    }

    /**
     * canDrawOverlays exists only from API 23; the request is started only on the API 23+ branch
     * of the presenter's start.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 441: overlay permission request started by the presenter
        if (requestCode == Constants.ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE) {
            // Permission still refused leads to an explanation dialog; once granted, the
            // notification service is started.
            if (!Settings.canDrawOverlays(this)) {
                homePresenter.showDialogNotAccept();
            } else {
                homePresenter.showService();
            }
        }
    }

    @Override
    public void onPause() {
        // The ad is paused before super.onPause, mirroring resume after super.onResume.
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        // Closes the presenter's Realm, after which its favourite count and searches must not be
        // used.
        homePresenter.destroy();
        super.onDestroy();
    }
}
