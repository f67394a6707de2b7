/*
 * Shows each string of the string-array resource R.array.list as one clickable row and reports the
 * tapped string to a listener. The array is read once in the constructor, and the item count,
 * every bind and every click all index that same array by position, so the rows come from the
 * resource array rather than from a list given to the base class.
 */
package com.jaldarix.linh.flashcard.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaldarix.linh.flashcard.R;
import com.jaldarix.linh.flashcard.adapters.base.BaseRecyclerViewAdapter;

public class WordListAdapter extends BaseRecyclerViewAdapter<Character> {
    private OnItemClickListener onItemClickListener;
    private String[] listWord;
    private Context context;
    public WordListAdapter(@NonNull Context context,OnItemClickListener onItemClickListener) {
        super(context, null);
        this.onItemClickListener=onItemClickListener;
        this.context = context;
        // Read once here; getItemCount, onBindViewHolder and the click handler all index this
        // array, so they always agree on the row count.
        listWord = context.getResources().getStringArray(R.array.list);
        Log.e("WordListAdapter: ",""+listWord.length);
    }

    @Override
    public int getItemCount() {
        return listWord.length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_word_alpha_beta,null,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder) holder).tvWordStart.setText(listWord[position]);
    }

    public interface OnItemClickListener {
        void onItemClick(String word);
    }

    /**
     * The click listener is set on the text view rather than on the whole row, so only taps on the
     * text report a word.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tvWordStart;

        public ViewHolder(View itemView) {
            super(itemView);
            tvWordStart=itemView.findViewById(R.id.tvWordStart);
            tvWordStart.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // A null listener is allowed, and taps are then ignored. The word passed on is looked
            // up by the holder's current adapter position, so it matches the text bound for that
            // row.
            if (onItemClickListener!=null){
                onItemClickListener.onItemClick(listWord[getAdapterPosition()]);
            }
        }
    }
}
