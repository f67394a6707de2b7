/*
 * Lists the words that match the key passed in the WORD_SEARCH_BUNDLE extra, and a tap toggles a
 * word's favourite mark. onCreate sets up the list and creates AddFavPresenterImpl, whose init
 * sends the matches back to init here, where the adapter is built over listword. Item taps go back
 * to the presenter by their position in listword, and the word callback opens DetailWordActivity.
 * onDestroy closes the presenter's Realm.
 */
package com.jaldarix.linh.flashcard.views.word;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldarix.linh.flashcard.R;
import com.jaldarix.linh.flashcard.adapters.ListWordAlphaBetaAdapter;
import com.jaldarix.linh.flashcard.adapters.base.BaseRecyclerViewAdapter;
import com.jaldarix.linh.flashcard.model.Word;
import com.jaldarix.linh.flashcard.utils.Constants;
import com.jaldarix.linh.flashcard.views.detail.DetailWordActivity;

import java.util.ArrayList;
import java.util.List;

public class AddWordActivity extends AppCompatActivity implements IAddFavView, BaseRecyclerViewAdapter.ItemClickListener, View.OnClickListener, ListWordAlphaBetaAdapter.OnItemClickListener {
    private RecyclerView rcvListWord;
    private ListWordAlphaBetaAdapter adapter;
    private List<Word> listword = new ArrayList<>();
    private AddFavPresenterImpl addFavPresenter;
    private TextView tvTitleBar;
    private ImageView imgBack;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_favourite);
        // Set by WordFavoriteActivity.onItemClick from the tapped grid item.
        String key = getIntent().getStringExtra(Constants.WORD_SEARCH_BUNDLE);
        rcvListWord = findViewById(R.id.rcvListWord);
        tvTitleBar = findViewById(R.id.tvTitleBar);
        imgBack = findViewById(R.id.imgBack);
        imgBack.setOnClickListener(this);
        rcvListWord.setHasFixedSize(true);

        rcvListWord.setLayoutManager(new LinearLayoutManager(this));

        // The presenter opens its Realm here and calls setPresenter, which is empty, so this field
        // is the only reference the activity keeps.
        addFavPresenter = new AddFavPresenterImpl(this, key);
        addFavPresenter.init();

    }

    @Override
    public void setPresenter(AddFavPresenter presenter) {

    }

    @Override
    public void init(List<Word> wordList) {
        Log.e("init", "init: " + wordList.size());
        // The adapter is built over this same list, so the positions reported to onItemClick index
        // listword directly.
        listword.addAll(wordList);
        adapter = new ListWordAlphaBetaAdapter(this, this, listword);
        adapter.setOnItemClickListener(this);
        rcvListWord.setAdapter(adapter);
    }

    @Override
    public void onItemClick(View view, int position) {
        // The presenter posts and writes the toggle, and nothing is redrawn from here.
        addFavPresenter.addWordToFavourite(listword.get(position));
    }

    @Override
    public void onClick(View view) {
        // imgBack is the only view with this listener, so any click means going back.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.leftin, R.anim.rightout);
        AddWordActivity.this.finish();
    }

    @Override
    protected void onDestroy() {
        // Closes the Realm before super.onDestroy, and the Word objects in the list belong to that
        // Realm.
        addFavPresenter.destroy();
        super.onDestroy();
    }

    @Override
    public void onClickWord(String word, String mean) {
        Intent intent = new Intent(this, DetailWordActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(Constants.WORD_KEY_BUNDLE, word);
        bundle.putString(Constants.MEAN_SEARCH_BUNDLE, mean);
        bundle.putInt(Constants.FAVORITE_SEARCH_BUNDEL, 0);
        bundle.putBoolean(Constants.VISIBLE_BUNDLE, false);
        intent.putExtras(bundle);
        startActivity(intent);
        overridePendingTransition(R.anim.rightin, R.anim.leftout);
    }
}
