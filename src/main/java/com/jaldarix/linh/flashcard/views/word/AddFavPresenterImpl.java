/*
 * Finds the words whose text starts with a search key and lets the user toggle their favourite
 * flag. The constructor registers itself on the view, init runs the query and fills the view, and
 * addWordToFavourite writes through the same Realm instance until destroy.
 */
package com.jaldarix.linh.flashcard.views.word;

import android.os.Handler;
import android.util.Log;

import com.jaldarix.linh.flashcard.model.Word;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one Realm instance from the default configuration, opened in the constructor and closed
 * by destroy().
 */
public class AddFavPresenterImpl implements AddFavPresenter {
    private IAddFavView view;
    private String key;
    private RealmResults<Word> results;
    private Realm realm;

    public AddFavPresenterImpl(IAddFavView view, String key) {
        this.view = view;
        this.key = key;
        realm = Realm.getDefaultInstance();
        view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    public int sizeOfData() {
        // Returns 0 until init has run the query.
        return (results != null) ? results.size() : 0;
    }

    @Override
    public void init() {
        List<Word> wordList = new ArrayList<>();
        // Realm's beginsWith is case-sensitive by default, so the key is tried in lower and upper
        // case; for example, key "a" matches both "apple" and "Apple".
        results = realm.where(Word.class).beginsWith("word", key.toLowerCase())
                .or().beginsWith("word", key.toUpperCase()).findAll();
        // The list is a plain java.util.List, but its items are still Realm-managed objects tied
        // to this instance.
        for (int i = 0; i < results.size(); i++) {
            wordList.add(results.get(i));
        }
        if (view != null) {
            view.init(wordList);

        }
    }

    @Override
    public void addWordToFavourite(final Word word) {
        Log.e("Time", "addWordToFavourite: start");
        // Posted to a Handler on the calling thread's looper. The write therefore runs after the
        // current click finishes, on the same main thread that opened the Realm in the
        // constructor.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                Word edit = realm.where(Word.class).equalTo("word", word.getWord()).findFirst();
                realm.beginTransaction();
                // Any value other than 0 counts as a favourite and is reset to 0, while 0 becomes
                // 1.
                if (edit.getFavorite() == 0) {
                    edit.setFavorite(1);
                } else {
                    edit.setFavorite(0);
                }
                realm.copyToRealmOrUpdate(edit);
                realm.commitTransaction();
            }
        });
    }

    @Override
    public void destroy() {
        realm.close();
    }
}
