/*
 * Runs a prefix search over Realm Word records after every text change. Matches go into the list
 * shared with the activity, and the view is then asked to refresh.
 */
package com.jaldarix.linh.flashcard.views.search;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

import com.jaldarix.linh.flashcard.model.Word;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;

public class SearchPresenterImpl implements SearchPresenter, TextWatcher {
    private ISeachView view;
    private List<Word> wordList;
    private Context context;

    public SearchPresenterImpl(Context context, List<Word> list, ISeachView view) {
        this.wordList = list;
        this.view = view;
        this.context = context;
    }

    @Override
    public void search(String key) {
        // Clearing first means an empty key leaves an empty list, and the view is still refreshed
        // below.
        wordList.clear();
        if (key.length() != 0) {
            Realm realm = Realm.getDefaultInstance();
            RealmResults<Word> words = realm.where(Word.class).beginsWith("word",key).findAll();
            // Suggestions stop once the list grows past 10 entries
            for (Word dictionaryWord : words) {
                Log.e("searchKey", "search: " + dictionaryWord.getWord());
                wordList.add(dictionaryWord);
                // The size check comes after the add, so 30 matches leave 11 entries in the list.
                if (wordList.size() > 10) break;
            }
            realm.close();
        }
        view.updateListSuggestion();
    }

    @Override
    public void onItemSuggestClickListener(int position) {
        // An empty list is ignored, so a click arriving after the list was cleared opens nothing.
        if (wordList.size() > 0)
            view.openDetailWord(wordList.get(position));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every edit, including programmatic ones such as setText("").
        search(s.toString());

    }
}
