/*
 * Callback through which the favourite presenter hands its matching words to the screen.
 */
package com.jaldarix.linh.flashcard.views.word;

import com.jaldarix.linh.flashcard.base.BaseView;
import com.jaldarix.linh.flashcard.model.Word;

import java.util.List;

public interface IAddFavView extends BaseView<AddFavPresenter> {
    void init(List<Word> wordList);
}
