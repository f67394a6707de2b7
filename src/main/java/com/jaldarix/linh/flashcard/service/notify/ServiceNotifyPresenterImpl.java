/*
 * Feeds the floating card a shuffled, repeating cycle of words. The constructor copies each stored
 * Word's word and vocavi text into a Question list and shuffles it. start() runs a background
 * thread that posts the next word and meaning to the view every four seconds, on the thread that
 * called start(). stop() interrupts that thread, and sendBroadcast() sends
 * ACTION_NOTIFICATION_WORD.
 */
package com.jaldarix.linh.flashcard.service.notify;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.jaldarix.linh.flashcard.model.Question;
import com.jaldarix.linh.flashcard.model.Word;
import com.jaldarix.linh.flashcard.utils.Constants;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ServiceNotifyPresenterImpl implements IServicePresenter {
    private IServiceView view;
    private List<Question> list;
    private int position = 0;
    private Context context;
    private Thread thread;

    public ServiceNotifyPresenterImpl(Context context, IServiceView view) {
        this.view = view;
        this.context = context;
        Realm realm = Realm.getDefaultInstance();
        // The text is copied out before realm.close(), because results from a closed Realm can no
        // longer be read; the field keeps only plain Question objects.
        RealmResults<Word> listWord = realm.where(Word.class).findAll();
        list = getListWord(listWord);
        realm.close();
        Collections.shuffle(list);
    }

    @Override
    public void start() {
        // The Handler binds to the looper of the calling thread; NotifyService calls start() from
        // onCreate, so updates run on the main thread, where views may be changed.
        final Handler handler = new Handler();
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // With an empty list the thread ends at once; otherwise position wraps to 0 after
                // the last word, so the words cycle until stop() interrupts the thread.
                while (position < list.size()) {
                    try {
                        // Values are captured before posting, so the runnable shows this item even
                        // after position has moved on.
                        final String word = list.get(position).getWord();
                        final String mean = list.get(position).getMean();
                        position++;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                view.updateService(word, mean);
                            }
                        });
                        // Example with three words: items 0, 1 and 2 are each shown for four
                        // seconds; after item 2, position reaches 3, equals the size and is reset
                        // to 0.
                        Thread.sleep(4000);
                        if (position == list.size()) {
                            position = 0;
                        }
                    } catch (InterruptedException e) {
                        // The thread returns when it is interrupted during sleep, or when the
                        // interrupt flag is already set as sleep begins, and no further updates
                        // are posted.
                        return;
                    }
                }
            }
        });
        thread.start();
    }

    @Override
    public void stop() {
        // Must follow start(), because thread is only assigned there.
        thread.interrupt();
    }

    private List<Question> getListWord(RealmResults<Word> listWord) {
        List<Question> list = new ArrayList<>();
        for (int i = 0; i < listWord.size(); i++) {
            list.add(new Question(listWord.get(i).getWord(), listWord.get(i).getVocavi()));
        }
        return list;
    }

    @Override
    public void sendBroadcast() {
        Intent intent = new Intent();
        intent.setAction(Constants.ACTION_NOTIFICATION_WORD);
        context.sendBroadcast(intent);
    }
}
