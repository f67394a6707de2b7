/*
 * Operations the favourite-picking word list needs: load matching words, toggle one word's
 * favourite flag, and release resources.
 */
package com.jaldarix.linh.flashcard.views.word;

import com.jaldarix.linh.flashcard.base.BasePresenter;
import com.jaldarix.linh.flashcard.model.Word;

public interface AddFavPresenter extends BasePresenter {
    void addWordToFavourite(Word word);

    void init();

    void destroy();
}
