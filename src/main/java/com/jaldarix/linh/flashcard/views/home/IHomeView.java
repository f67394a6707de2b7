/*
 * View contract for the home screen: the presenter calls these to open screens, refresh
 * suggestions, open a word's detail or report too few favourites.
 */
package com.jaldarix.linh.flashcard.views.home;

import com.jaldarix.linh.flashcard.base.BaseView;
import com.jaldarix.linh.flashcard.model.Word;

public interface IHomeView extends BaseView<HomePresenter> {

    void showSettingScreen();

    void showPlayScreen();

    void showListWordScreen();

    void showHelpScreen();

    void showSearchDictionaryScreen();

    void showFavouriteScreen();

    void updateListSuggestion();

    void openDetailWord(Word dictionaryWord);

    void showErrorPlay();
}
