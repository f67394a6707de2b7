/*
 * Lists suggested words as plain text rows. A tap sends only the row's adapter position to the
 * SearchPresenter, which must match that position against its own word list.
 */
package com.jaldarix.linh.flashcard.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaldarix.linh.flashcard.R;
import com.jaldarix.linh.flashcard.model.Word;
import com.jaldarix.linh.flashcard.views.search.SearchPresenter;

import java.util.ArrayList;
import java.util.List;

public class SearchSuggestAdapter extends RecyclerView.Adapter<SearchSuggestAdapter.ViewHolder> {

    /**
     * The empty list is replaced by the constructor argument, so the adapter always shows the
     * caller's list.
     */
    private List<Word> wordList = new ArrayList<>();

    private SearchPresenter searchPresenter;

    public SearchSuggestAdapter(List<Word> wordList, SearchPresenter searchPresenter) {
        this.wordList = wordList;
        this.searchPresenter = searchPresenter;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.items_word_search, parent, false);
        return new ViewHolder(v);

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Only the word text is shown.
        holder.tvWordDic.setText(wordList.get(position).getWord());
    }

    @Override
    public int getItemCount() {
        return wordList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvWordDic;

        public ViewHolder(View itemView) {
            super(itemView);
            tvWordDic = itemView.findViewById(R.id.tvWordDic);
            tvWordDic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If the row is being removed, getAdapterPosition returns
                    // RecyclerView.NO_POSITION (-1), and that value is passed on to the presenter.
                    if (searchPresenter != null) searchPresenter.onItemSuggestClickListener(getAdapterPosition());
                }
            });
        }
    }
}
