/*
 * Presenter for the word detail screen. executeString turns marked-up meaning lines into one HTML
 * string and passes it to the view. playAudio plays the word's mp3 from external storage.
 * addWordToFavorite flips the Word's favorite flag in Realm. The constructor registers itself with
 * the view, and the owner must call destroy when the screen goes away.
 */
package com.jaldarix.linh.flashcard.views.detail;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import com.jaldarix.linh.flashcard.model.Word;

import io.realm.Realm;

/**
 * Holds one Realm instance opened in the constructor and at most one live MediaPlayer; destroy()
 * releases both.
 */
public class DetaillPresenterImpl implements DetailPresenter {
    private MediaPlayer mediaPlayer;
    private IDetailView view;
    private Context context;
    private Realm realm;

    public DetaillPresenterImpl(Context context, IDetailView view) {
        this.view = view;
        this.context = context;

        // A Realm instance is bound to the thread that opened it; addWordToFavorite posts its work
        // to that same thread's looper.
        realm = Realm.getDefaultInstance();
        view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    /**
     * Converts the marked-up meaning text into HTML: "@" title, "-" list item,
     * "*" plain text, "=" example with optional "+" translation, "!" highlighted line.
     */
    @Override
    public void executeString(String mean) {
        String[] patterns = mean.split("\n");
        String result = "";
        // Lines with no known prefix are appended unchanged, and nothing separates lines except
        // what the tags add; for example "-noun" becomes a one-item pink list.
        for (String pt : patterns) {
            if (pt.startsWith("@")) {
                pt ="<span style=\"color: #000000\"> <b > <u>"+ pt.substring(1) + "</u> </b></span><br><br>";

            }else
            if (pt.startsWith("-")) {
                pt ="<ul style=\"color: #f239ff\" ><li>"+ pt.substring(1) + "</li></ul>";
            }else if(pt.startsWith("*")){
                pt ="<span style=\"color: #000000\" > " +pt.substring(1) +"</span>";
            }else if(pt.startsWith("=")){
                // For example "=go home+come back" gives two parts: green "go home", then black
                // "come back". With two or more '+' signs neither branch matches, and the line is
                // appended raw, '=' included. "=go+" splits to one part because trailing empty
                // strings are dropped, so it shows "go+".
                String[]subPts =pt.split("\\+");
                if(subPts.length==2){
                    pt = "<span style=\"color: #488e6b\">" + subPts[0].substring(1) + "</span><br><span style=\"color: #000000\">" +
                            subPts[1]+"</span><br>";

                }else
                if(subPts.length<2){
                    pt ="<span style=\"color: #488e6b\">"+ pt.substring(1) + "</span><br>";
                }
            }else if(pt.startsWith("!")){
                pt ="<span style=\"color: #488e6b\">"+ pt.substring(1) + "</span><br>";
            }

            result+= pt;
        }

        // Without a view the formatted result is discarded.
        if (view != null)
            view.showDetailWord(result);

    }
    @Override
    public void playAudio(String word)throws Exception {
        Log.e("playAudio: ",word );
        // Releases any earlier player first, so only one sound plays at a time.
        killMediaPlayer();
        // No separator is added between "sound" and the word; "cat" becomes "<external
        // root>/soundcat.mp3".
        String path = Environment.getExternalStorageDirectory().getPath()+"/sound" + word + ".mp3";
        Log.e("playAudio: ",path );
        // MediaPlayer.create returns null when it cannot prepare the file; the next line then
        // throws, and the caller catches it.
        mediaPlayer = MediaPlayer.create(context, Uri.parse(path));
        mediaPlayer.setLooping(false);
        mediaPlayer.start();

    }

    @Override
    public void killMediaPlayer() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void addWordToFavorite(final String word) {

        // The Handler uses the calling thread's looper, so the transaction runs later on the same
        // thread that opened the Realm.
        new Handler().post(
                new Runnable() {
                    @Override
                    public void run() {
                        try {
                            realm.executeTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {
                                    // If no Word matches, findFirst returns null and the next line
                                    // throws; the transaction is cancelled and the catch below
                                    // only logs it.
                                    Word wordUpdate = realm.where(Word.class).equalTo("word", word).findFirst();
                                    // Flips the stored value rather than copying the view's flag.
                                    if (wordUpdate.getFavorite() == 0) {

                                        wordUpdate.setFavorite(1);
                                    } else {

                                        wordUpdate.setFavorite(0);
                                    }
                                    Log.e("Time", "addWordToFavourite: mid");

                                }
                            });
                        } catch (Exception e) {
                            Log.e("AddFav", "run: ");
                        }
                    }
                }
        );
    }

    @Override
    public void destroy() {
        killMediaPlayer();
        // A favorite toggle still queued on the Handler after this point throws on the closed
        // Realm and is caught and logged.
        realm.close();
    }
}
