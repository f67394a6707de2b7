/*
 * Lets a view be handed its presenter, typed by the parameter T.
 */
package com.jaldarix.linh.flashcard.base;

public interface BaseView<T> {
    void setPresenter(T presenter);
}
