/*
 * Contract for shuffling a list, with a swap step exchanging two indices.
 */
package com.jaldarix.linh.flashcard.utils;

import java.util.List;

public interface IShuffleList<T> {
    void shuffleList(List<T> list);

    void swap(List<T> list, int currentIndex, int randomIndex);
}
