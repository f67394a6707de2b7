/*
 * Pairs a letter with its source cell and is passed from the letter grid to an answer slot. Its
 * fields are set once, with no setters.
 */
package com.jaldarix.linh.flashcard.model;

/**
 * A character put into an answer slot and the grid cell it came from (-1: no grid cell).
 */
public class AnswerLink {
    private Character ch;
    private int pos;

    public AnswerLink(Character ch, int pos) {
        this.ch = ch;
        this.pos = pos;
    }

    public Character getCh() {
        return ch;
    }

    public int getPos() {
        return pos;
    }
}
