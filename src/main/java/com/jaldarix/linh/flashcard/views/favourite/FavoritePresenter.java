/*
 * Defines the presenter side of the favourite-words screen: load, page, toggle words and release
 * resources.
 */
package com.jaldarix.linh.flashcard.views.favourite;

import com.jaldarix.linh.flashcard.base.BasePresenter;
import com.jaldarix.linh.flashcard.model.Word;

public interface FavoritePresenter extends BasePresenter {

    void loadMoreWord(int page);

    void init();

    void removeWord(Word word);

    void destroy();

}
