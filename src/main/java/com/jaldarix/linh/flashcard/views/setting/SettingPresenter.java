/*
 * Actions the settings screen forwards to its presenter: switch changes, time picking, the initial
 * load and the overlay-permission outcome.
 */
package com.jaldarix.linh.flashcard.views.setting;

public interface SettingPresenter {
    void onNotifyCheckChange(boolean b);

    void onNotifyWordCheckChange(boolean b);

    void showTimePickerDialog();

    void init();

    void changeNotifyWord();

    void showDialogNotAccept();

    void showService();
}
