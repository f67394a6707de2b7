/*
 * Runs a full-screen dictionary search screen. Each edit in the AutoCompleteTextView goes to
 * SearchPresenterImpl, which acts as its TextWatcher. The presenter refills the `list` shared with
 * SearchSuggestAdapter and then asks this view to redraw. Choosing a suggestion opens
 * DetailWordActivity, passing the word and its meaning in a Bundle.
 */
package com.jaldarix.linh.flashcard.views.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;

import com.jaldarix.linh.flashcard.R;
import com.jaldarix.linh.flashcard.adapters.SearchSuggestAdapter;
import com.jaldarix.linh.flashcard.model.Word;
import com.jaldarix.linh.flashcard.utils.Constants;
import com.jaldarix.linh.flashcard.views.detail.DetailWordActivity;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends AppCompatActivity implements ISeachView {
    private SearchPresenterImpl searchPresenter;
    private AutoCompleteTextView searchView;
    /**
     * Created at field initialization so the same instance exists before it is handed to both the
     * presenter and the adapter. Changes made by either are seen by the other.
     */
    private List<Word> list = new ArrayList<>();
    private RecyclerView listSuggest;
    private SearchSuggestAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_search);
        searchView = findViewById(R.id.searchView);
        listSuggest = findViewById(R.id.listSuggest);
        listSuggest.setLayoutManager(new LinearLayoutManager(this));
        // The presenter is built before the adapter because the adapter takes it as a constructor
        // argument.
        searchPresenter = new SearchPresenterImpl(this,list, this);
        searchView.addTextChangedListener(searchPresenter);
        adapter = new SearchSuggestAdapter(list, searchPresenter);
        listSuggest.setAdapter(adapter);
    }

    @Override
    public void updateListSuggestion() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void openDetailWord(Word dictionaryWord) {
        // Clearing the text also fires afterTextChanged, so search("") empties the list. The
        // explicit clear and notify that follow then leave the suggestions empty for when the user
        // returns.
        searchView.setText("");
        list.clear();
        adapter.notifyDataSetChanged();
        Intent intent = new Intent(this, DetailWordActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(Constants.WORD_KEY_BUNDLE, dictionaryWord.getWord());
        // The meaning comes from getVocavi and is stored under MEAN_SEARCH_BUNDLE, beside the word
        // under WORD_KEY_BUNDLE.
        bundle.putString(Constants.MEAN_SEARCH_BUNDLE, dictionaryWord.getVocavi());
        intent.putExtras(bundle);
        startActivity(intent);
        overridePendingTransition(R.anim.leftout, R.anim.rightin);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The exit animation is set after the default back handling, and finish() then closes the
        // screen.
        overridePendingTransition(R.anim.leftin, R.anim.rightout);
        finish();
    }
}
