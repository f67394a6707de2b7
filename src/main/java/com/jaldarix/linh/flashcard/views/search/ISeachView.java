/*
 * Lets the search presenter refresh suggestions and open a chosen word.
 */
package com.jaldarix.linh.flashcard.views.search;

import com.jaldarix.linh.flashcard.model.Word;

public interface ISeachView {
    void updateListSuggestion();

    void openDetailWord(Word dictionaryWord);
}
