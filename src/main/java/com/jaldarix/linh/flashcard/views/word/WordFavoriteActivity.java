/*
 * Shows a three-column grid from WordListAdapter and opens AddWordActivity with the key of the
 * tapped item. An interstitial ad starts loading in initIdView and is shown as soon as it has
 * loaded. The back arrow and the system back button both finish the screen with the same slide
 * transition.
 */
package com.jaldarix.linh.flashcard.views.word;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.jaldarix.linh.flashcard.R;
import com.jaldarix.linh.flashcard.adapters.WordListAdapter;
import com.jaldarix.linh.flashcard.utils.Constants;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class WordFavoriteActivity extends AppCompatActivity implements WordListAdapter.OnItemClickListener, View.OnClickListener {
    private RecyclerView rcvListWord;
    private WordListAdapter adapter;
    private ImageView imgBack;
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_favorite);
        initIdView();
        initActionView();
    }

    private void initIdView() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        //cho phep show quang cao khi da load xong
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();

                }
            }
        });
        rcvListWord = findViewById(R.id.rcvListWord);
        imgBack = findViewById(R.id.imgBack);
        // Three columns. This activity is passed as both constructor arguments, and it receives
        // taps through onItemClick.
        rcvListWord.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new WordListAdapter(this, this);
        rcvListWord.setAdapter(adapter);
    }

    private void initActionView() {
        imgBack.setOnClickListener(this);
    }

    @Override
    public void onItemClick(String key) {
        Intent intent = new Intent(this, AddWordActivity.class);
        intent.putExtra(Constants.WORD_SEARCH_BUNDLE, key);
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        // imgBack is the only view with this listener, so every click routes to onBackPressed.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.leftin, R.anim.rightout);
        WordFavoriteActivity.this.finish();
    }
}
