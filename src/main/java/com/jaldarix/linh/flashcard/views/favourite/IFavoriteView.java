/*
 * View contract for the favourite screen: receive the first list of words, then appended pages.
 */
package com.jaldarix.linh.flashcard.views.favourite;

import com.jaldarix.linh.flashcard.base.BaseView;
import com.jaldarix.linh.flashcard.model.Word;

import java.util.List;

public interface  IFavoriteView extends BaseView<FavoritePresenter> {

    void onLoadMoreSuccess(List<Word> results);

    void init(List<Word> wordList);

}
