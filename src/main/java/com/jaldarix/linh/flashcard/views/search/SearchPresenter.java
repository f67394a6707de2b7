/*
 * Prefix lookup by key, and opening a suggestion by its index.
 */
package com.jaldarix.linh.flashcard.views.search;

public interface SearchPresenter {
    void search(String key);

    void onItemSuggestClickListener(int position);
}
