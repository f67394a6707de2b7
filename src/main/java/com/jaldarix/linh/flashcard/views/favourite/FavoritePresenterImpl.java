/*
 * Backs the favourite screen with Realm: init queries every word whose favorite field is 1, copies
 * them into a plain list and hands it to the view. loadMoreWord slices that same query result into
 * pages of ten. removeWord flips a word's favourite flag in a write transaction posted to the
 * calling thread's looper. destroy closes the Realm; nothing here may be used after it.
 */
package com.jaldarix.linh.flashcard.views.favourite;

import android.os.Handler;
import android.util.Log;

import com.jaldarix.linh.flashcard.model.Word;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps one default Realm instance until destroy().
 */
public class FavoritePresenterImpl implements FavoritePresenter {

    private IFavoriteView view;
    private Realm realm;

    /**
     * Live query result, null until init runs; loadMoreWord reads it directly, so it must not be
     * called before init.
     */
    private RealmResults<Word> results;

    public FavoritePresenterImpl(IFavoriteView view) {
        realm = Realm.getDefaultInstance();
        this.view = view;
    }

    @Override
    public void start() {
    }

    public int sizeOfData() {
        // Returns 0 before init has queried.
        return results != null ? results.size() : 0;
    }

    @Override
    public void loadMoreWord(int page) {
        List<Word> wordList = new ArrayList<>();
        // pages of 10 words
        for (int i = 0; i < 10; i++) {
            // Stops at the end of the results; with 23 favourites, page 2 yields indices 20, 21
            // and 22 only, and a page past the end yields an empty list that is still sent to the
            // view.
            if (page * 10 + i < results.size()) {
                wordList.add(results.get(page * 10 + i));
            }else break;
        }
        if (view != null) {
            view.onLoadMoreSuccess(wordList);
        }
    }

    @Override
    public void init() {
        Log.e("init", "init: ");
        List<Word> words = new ArrayList<>();
        results = realm.where(Word.class)
                .equalTo("favorite", 1)
                .findAll();
        Log.e("init", "init: " + results.size());
        // Copies the rows into a plain list before handing it to the view.
        for (int i = 0; i < results.size(); i++) {
            words.add(results.get(i));
        }
        if (view != null) {
            view.init(words);
        }
    }

    @Override
    public void removeWord(final Word word) {
        Log.e("Time", "Update: start");
        // A Handler built without a looper binds to the calling thread, so the transaction runs on
        // a later pass of that thread's loop, on the same thread that owns realm, and removeWord
        // returns before the write happens.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    realm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            Word wordDb = realm.where(Word.class).equalTo("id", word.getId()).findFirst();
                            // Toggles instead of always clearing: 1 becomes 0 and 0 becomes 1. If
                            // no row has this id, findFirst gives null, the transaction is
                            // cancelled, and the exception lands in the catch below.
                            if (wordDb.getFavorite() == 0) {
                                wordDb.setFavorite(1);
                            } else {
                                wordDb.setFavorite(0);
                            }
                            Log.e("Time", "Update: mid");
                        }
                    });
                } catch (Exception e) {
                    Log.e("Update", "run: ");
                }
            }
        });
    }

    @Override
    public void destroy() {
        realm.close();
    }
}
