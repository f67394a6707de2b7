/*
 * Presenter contract for the home screen: menu clicks, search suggestions, overlay-permission
 * outcomes and releasing resources. It also inherits the search presenter's contract.
 */
package com.jaldarix.linh.flashcard.views.home;

import com.jaldarix.linh.flashcard.base.BasePresenter;
import com.jaldarix.linh.flashcard.views.search.SearchPresenter;

public interface HomePresenter extends BasePresenter, SearchPresenter {

    void onClickStart();

    void onClickDictionary();

    void onClickFavorite();

    void onClickSetting();

    void onClickHelp();

    void onClickListWord();

    /**
     * Rebuilds the suggestion list for the typed prefix.
     */
    void search(String key);

    void onItemSuggestClickListener(int position);

    void showDialogNotAccept();

    void showService();

    void destroy();
}
