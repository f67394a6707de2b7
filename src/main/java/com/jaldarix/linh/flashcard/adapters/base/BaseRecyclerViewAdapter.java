/*
 * Holds the click callback shared by the app's list adapters. The context parameter is taken but
 * not stored.
 */
package com.jaldarix.linh.flashcard.adapters.base;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Base of the app's RecyclerView adapters; subclasses report clicks to mItemClickListener, which
 * may be null.
 */
public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected ItemClickListener mItemClickListener;

    public BaseRecyclerViewAdapter(@NonNull Context context, ItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    /**
     * Gets the clicked view and its adapter position. What the position refers to is up to each
     * adapter.
     */
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
