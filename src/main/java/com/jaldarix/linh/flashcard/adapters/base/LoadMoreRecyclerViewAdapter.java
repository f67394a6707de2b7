/*
 * Sends view-type lookup to subclasses and supplies a fallback holder. That holder wraps a bare
 * ProgressBar and binds no data, so any row built here shows only a spinner.
 */
package com.jaldarix.linh.flashcard.adapters.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ProgressBar;

/**
 * Adapter whose subclasses give their own view types; any other type is the loading row made
 * here.
 */
public abstract class LoadMoreRecyclerViewAdapter<T> extends BaseRecyclerViewAdapter<T> {

    public LoadMoreRecyclerViewAdapter(Context context, ItemClickListener itemClickListener) {
        super(context, itemClickListener);
    }

    protected abstract int getCustomItemViewType(int position);

    @Override
    public int getItemViewType(int position) {
        return getCustomItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The anonymous subclass is needed because RecyclerView.ViewHolder is abstract. The
        // ProgressBar gets no layout params here.
        return new RecyclerView.ViewHolder(new ProgressBar(parent.getContext())) {
        };
    }
}
