/*
 * Presenter contract for the word detail screen: format meaning text, play a word's audio, toggle
 * favorite and release resources.
 */
package com.jaldarix.linh.flashcard.views.detail;

import com.jaldarix.linh.flashcard.base.BasePresenter;

public interface DetailPresenter extends BasePresenter {
    void executeString(String mean);
    void playAudio(String word) throws Exception;

    void killMediaPlayer();

    void addWordToFavorite(String word);

    void destroy();
}
