/*
 * PlayPresenterImpl builds one of these per favourite Word, taking the meaning from getVocavi.
 * Both fields are set once.
 */
package com.jaldarix.linh.flashcard.model;

/**
 * A word to spell and its meaning markup.
 */
public class Question {
    private String word;
    private String mean;

    public Question(String word, String mean) {
        this.word = word;
        this.mean = mean;
    }

    public String getWord() {
        return word;
    }

    public String getMean() {
        return mean;
    }
}
