/*
 * Shows a list of words in rows, each with the word, its meaning rendered from HTML, and a star
 * for its favourite value. The rows come from the Word list passed in. Tapping the star flips the
 * icon based on the current value and reports the position to the base click listener. Tapping the
 * row body passes the word and its raw meaning to an optional OnItemClickListener.
 */
package com.jaldarix.linh.flashcard.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldarix.linh.flashcard.R;
import com.jaldarix.linh.flashcard.adapters.base.BaseRecyclerViewAdapter;
import com.jaldarix.linh.flashcard.model.Word;

import java.util.List;

public class ListWordAlphaBetaAdapter extends BaseRecyclerViewAdapter<Character> {
    /**
     * The caller's list, read on every bind and click; the adapter does not change it.
     */
    private List<Word> listWord;
    private Context context;
    /**
     * Optional listener for row-body taps; while it is null, those taps do nothing.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public ListWordAlphaBetaAdapter(@NonNull Context context, ItemClickListener itemClickListener, List<Word> listWord) {
        super(context, itemClickListener);
        this.context = context;
        this.listWord = listWord;
        Log.e("ss", "ListWordAlphaBetaAdapter: "+listWord.size());
    }

    @Override
    public int getItemCount() {
        return listWord.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_word_toefl, null, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            Log.e("add", "onBindViewHolder: start change");
            ((ViewHolder) holder).tvWordToefl.setText(listWord.get(position).getWord());
            ((ViewHolder) holder).tvMeanToefl.setText(Html.fromHtml(listWord.get(position).getVocavi()));
            Log.e("add", "onBindViewHolder: mid change");
            // A favourite value of 0 shows an empty star, and any other value shows a marked one.
            if (listWord.get(position).getFavorite() == 0) {
                ((ViewHolder) holder).imgAddFav.setImageResource(R.drawable.ic_star_48dp);
            } else {
                ((ViewHolder) holder).imgAddFav.setImageResource(R.drawable.ic_star_mark_48dp);
            }
            Log.e("add", "onBindViewHolder: end change");
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tvWordToefl;
        private TextView tvMeanToefl;
        private ImageView imgAddFav;
        private RelativeLayout rlWord;

        public ViewHolder(View itemView) {
            super(itemView);
            tvWordToefl = itemView.findViewById(R.id.tvWordToefl);
            tvMeanToefl = itemView.findViewById(R.id.tvMeanToefl);
            imgAddFav = itemView.findViewById(R.id.imgAddFav);
            rlWord = itemView.findViewById(R.id.rlWord);
            imgAddFav.setOnClickListener(this);
            rlWord.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A row whose removal is still pending has no position; the tap is ignored.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            // Both the star and the row body use this one handler, so the view id decides which
            // action runs.
            if (v.getId() == R.id.imgAddFav) {


                // The icon changes before the listener runs and the Word is not updated here, so a
                // later rebind restores the icon unless the listener changes the favourite value.
                if (listWord.get(getAdapterPosition()).getFavorite() == 1) {
                    imgAddFav.setImageResource(R.drawable.ic_star_48dp);
                } else {
                    imgAddFav.setImageResource(R.drawable.ic_star_mark_48dp);
                }

                if (mItemClickListener != null) mItemClickListener.onItemClick(v, getAdapterPosition());
            } else if (v.getId() == R.id.rlWord) {
                if (onItemClickListener != null) {
                    // The meaning is passed as its raw string, not the HTML-rendered text shown in
                    // the row.
                    onItemClickListener.onClickWord(listWord.get(getAdapterPosition()).getWord(), listWord.get(getAdapterPosition()).getVocavi());
                }
            }
        }
    }

    public interface OnItemClickListener {
        /**
         * Receives the word and its unrendered meaning string.
         */
        void onClickWord(String word, String mean);
    }
}
