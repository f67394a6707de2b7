/*
 * Shows the favourite words as a full-screen vertical list and hands list events to a
 * FavoritePresenterImpl built in onCreate. The presenter reads the favourite words from Realm and
 * pushes them back through init, which creates the adapter, so init must run before
 * onLoadMoreSuccess can notify it. Row callbacks either toggle a word's favourite flag through the
 * presenter or open DetailWordActivity. Closing the screen ends with a left-in, right-out
 * transition, and onDestroy closes the presenter's Realm.
 */
package com.jaldarix.linh.flashcard.views.favourite;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldarix.linh.flashcard.R;
import com.jaldarix.linh.flashcard.adapters.ListFavoritelWordAdapter;
import com.jaldarix.linh.flashcard.adapters.ListWordAlphaBetaAdapter;
import com.jaldarix.linh.flashcard.adapters.base.BaseRecyclerViewAdapter;
import com.jaldarix.linh.flashcard.model.Word;
import com.jaldarix.linh.flashcard.utils.Constants;
import com.jaldarix.linh.flashcard.views.detail.DetailWordActivity;

import java.util.ArrayList;
import java.util.List;

public class FavoriteActivity extends AppCompatActivity implements BaseRecyclerViewAdapter.ItemClickListener,
        IFavoriteView, View.OnClickListener, ListWordAlphaBetaAdapter.OnItemClickListener {

    private RecyclerView rcvListWord;
    private ListFavoritelWordAdapter adapter;
    private List<Word> wordList = new ArrayList<>();
    private FavoritePresenterImpl favoritePresenter;
    private TextView tvTitleBar;
    private ImageView imgBack;

    private int mCurrentPage;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_favourite);
        favoritePresenter = new FavoritePresenterImpl(this);
        rcvListWord = findViewById(R.id.rcvListWord);
        tvTitleBar = findViewById(R.id.tvTitleBar);
        imgBack = findViewById(R.id.imgBack);
        imgBack.setOnClickListener(this);
        tvTitleBar.setText(getResources().getString(R.string.list_favorite));
        rcvListWord.setHasFixedSize(true);
        rcvListWord.setLayoutManager(new LinearLayoutManager(this));
        // Runs last because it calls back into init, which needs rcvListWord to already have its
        // layout manager.
        favoritePresenter.init();
    }

    /**
     * Left empty; the presenter is created directly in onCreate and kept in favoritePresenter.
     */
    @Override
    public void setPresenter(FavoritePresenter presenter) {

    }

    @Override
    public void onItemClick(View view, int position) {
        if (favoritePresenter != null) {
            // Hands the word to the presenter, which flips its favourite flag in Realm; wordList
            // and the adapter are not changed here.
            favoritePresenter.removeWord(wordList.get(position));
        }
    }

    @Override
    public void onLoadMoreSuccess(final List<Word> results) {
        // Captured before addAll so the inserted range starts at the old end; with 10 rows and 5
        // results it reports positions 10 to 14.
        final int startIndex = wordList.size();
        wordList.addAll(results);
        // Posted so the adapter is told after the current layout or scroll pass instead of during
        // it.
        rcvListWord.post(new Runnable() {
            @Override
            public void run() {
                adapter.notifyItemRangeInserted(startIndex, results.size());
            }
        });
    }

    @Override
    public void init(List<Word> results) {
        wordList.addAll(results);
        adapter = new ListFavoritelWordAdapter(this, this, wordList);
        rcvListWord.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Set after the finish request so this animation replaces the default exit one.
        overridePendingTransition(R.anim.leftin, R.anim.rightout);
        finish();
    }

    @Override
    public void onClick(View view) {
        overridePendingTransition(R.anim.leftin, R.anim.rightout);
        finish();

    }

    @Override
    protected void onDestroy() {
        favoritePresenter.destroy();
        super.onDestroy();
    }

    @Override
    public void onClickWord(String word, String mean) {
        Intent intent = new Intent(this, DetailWordActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(Constants.WORD_KEY_BUNDLE, word);
        bundle.putString(Constants.MEAN_SEARCH_BUNDLE, mean);
        // The detail screen gets favourite 0, VISIBLE false and no sound URL from this list,
        // unlike the search path on the home screen.
        bundle.putInt(Constants.FAVORITE_SEARCH_BUNDEL, 0);
        bundle.putBoolean(Constants.VISIBLE_BUNDLE, false);
        intent.putExtras(bundle);
        startActivity(intent);
        overridePendingTransition(R.anim.rightin, R.anim.leftout);
    }
}
