/*
 * Stores one vocabulary entry as a Realm object keyed by the int id, with the word text, a vocavi
 * string, an mp3_url string and two int values, favorite and wrong. Every public getter and setter
 * goes through the matching realmGet$ or realmSet$ method rather than the field. A Realm-managed
 * proxy that overrides those methods therefore reads and writes the database, while an unmanaged
 * instance just uses the plain fields.
 */
package com.jaldarix.linh.flashcard.model;

import io.realm.RealmObject;
import io.realm.WordRealmProxyInterface;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

public class Word extends RealmObject implements Serializable, WordRealmProxyInterface {
      private String word;
      /**
       * Primary key: Realm keeps it unique within the table, so copyToRealm with an id already
       * stored fails, while copyToRealmOrUpdate overwrites that row.
       */
      @PrimaryKey
      private int id;
      private int favorite;

    public int getId() {
        return this.realmGet$id();
    }

    public void setId(int id) {
        this.realmSet$id(id);
    }

    public int getFavorite() {
        return this.realmGet$favorite();
    }

    public void setFavorite(int favorite) {
        this.realmSet$favorite(favorite);
    }

    private String vocavi;
    private String mp3_url;
    private int wrong;

    public Word() {
        // Only a proxy instance injects its Realm object context here; a plain new Word() skips
        // this and stays unmanaged until it is copied into a Realm.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getWord() {
        return this.realmGet$word();
    }

    public void setWord(String word) {
        this.realmSet$word(word);
    }

    public String getVocavi() {
        return this.realmGet$vocavi();
    }

    public void setVocavi(String vocavi) {
        this.realmSet$vocavi(vocavi);
    }

    public String getMp3_url() {
        return this.realmGet$mp3_url();
    }

    public void setMp3_url(String mp3_url) {
        this.realmSet$mp3_url(mp3_url);
    }

    public int getWrong() {
        return this.realmGet$wrong();
    }

    public void setWrong(int wrong) {
        this.realmSet$wrong(wrong);
    }

    /**
     * Keep each realmGet$/realmSet$ pair in step with its field: the public accessors reach the
     * data only through these methods, never through the field itself.
     */
    public int realmGet$favorite() {
        return this.favorite;
    }

    public int realmGet$id() {
        return this.id;
    }

    public String realmGet$mp3_url() {
        return this.mp3_url;
    }

    public String realmGet$vocavi() {
        return this.vocavi;
    }

    public String realmGet$word() {
        return this.word;
    }

    public int realmGet$wrong() {
        return this.wrong;
    }

    public void realmSet$favorite(int favorite) {
        this.favorite = favorite;
    }

    public void realmSet$id(int id) {
        this.id = id;
    }

    public void realmSet$mp3_url(String mp3_url) {
        this.mp3_url = mp3_url;
    }

    public void realmSet$vocavi(String vocavi) {
        this.vocavi = vocavi;
    }

    public void realmSet$word(String word) {
        this.word = word;
    }

    public void realmSet$wrong(int wrong) {
        this.wrong = wrong;
    }
}
