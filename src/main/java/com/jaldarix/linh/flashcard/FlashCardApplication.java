/*
 * Runs once per process start, before any screen. It initialises Realm, then registers a named
 * default configuration whose initial-data transaction fills the Word table from a JSON asset.
 * Every later Realm.getDefaultInstance() in the screens and tests opens that seeded database.
 */
package com.jaldarix.linh.flashcard;

import android.app.Application;

import com.jaldarix.linh.flashcard.model.Word;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.io.IOException;

/**
 * Sets Realm's default configuration before any screen runs; a new database is seeded once with
 * the word list in assets.
 */
public class FlashCardApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Realm.init has to come before the builder, because a configuration cannot be built until
        // the library is initialised.
        Realm.init(this);
        RealmConfiguration config = new RealmConfiguration.Builder()
                .name("flashcard.realm")
                .initialData(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        try {
                            // Realm runs the initial-data transaction only when it creates the
                            // file. Deleting flashcard.realm is therefore what makes the words
                            // load again.
                            realm.createAllFromJson(Word.class, getAssets().open("words.json"));
                        } catch (IOException e) {
                            // execute cannot throw IOException, so a missing or unreadable asset
                            // is rethrown unchecked.
                            throw new RuntimeException(e);
                        }
                    }
                })
                .build();
        Realm.setDefaultConfiguration(config);
    }
}
