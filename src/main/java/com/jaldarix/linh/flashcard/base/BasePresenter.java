/*
 * Declares the start() entry point that a presenter uses to begin its work.
 */
package com.jaldarix.linh.flashcard.base;

public interface BasePresenter {
    void start();
}
