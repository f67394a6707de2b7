/*
 * Holds a single character together with a visibility flag; the no-argument constructor leaves ch
 * null and isVisible false, and both can be changed later through the setters.
 */
package com.jaldarix.linh.flashcard.model;

public class Answer {
    private Character ch;
    private boolean isVisible;

    public Answer(Character ch, boolean isVisible) {
        this.ch = ch;
        this.isVisible = isVisible;
    }

    public Answer() {
    }

    public Character getCh() {
        return ch;
    }

    public void setCh(Character ch) {
        this.ch = ch;
    }

    public boolean isVisible() {
        return isVisible;
    }

    public void setVisible(boolean visible) {
        isVisible = visible;
    }
}
