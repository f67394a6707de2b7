/*
 * Callbacks the settings presenter uses to push the saved reminder state, the reminder time and
 * the word-notification switch into the settings screen.
 */
package com.jaldarix.linh.flashcard.views.setting;

import com.jaldarix.linh.flashcard.base.BaseView;

public interface ISettingView extends BaseView<SettingPresenter> {
    void updateTimeNotify(int hour, int min);

    void init(boolean isNotify, boolean isNotifyWord, int hour, int min);

    void updateNotifyWord(boolean check);
}
