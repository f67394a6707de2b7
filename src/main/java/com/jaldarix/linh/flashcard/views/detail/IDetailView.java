/*
 * View contract for the detail screen: receives the formatted HTML of a word's meaning.
 */
package com.jaldarix.linh.flashcard.views.detail;

import com.jaldarix.linh.flashcard.base.BaseView;

public interface IDetailView extends BaseView<DetailPresenter> {
    void showDetailWord(String data);
}
