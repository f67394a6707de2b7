/*
 * View side of the floating card: receives a word and its meaning to display.
 */
package com.jaldarix.linh.flashcard.service.notify;

import com.jaldarix.linh.flashcard.base.BaseView;

public interface IServiceView extends BaseView<IServicePresenter>{
    void updateService(String word,String mean);
}
