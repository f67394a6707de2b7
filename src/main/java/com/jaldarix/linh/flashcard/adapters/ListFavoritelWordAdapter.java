/*
 * Shows favourite words in rows, each with the word, its meaning rendered from HTML, and a star
 * that is always marked. Tapping the star reports the position to the base click listener and then
 * removes the word from the list with a removal animation. Tapping the row body passes the word
 * and its raw meaning to a separate listener typed as
 * ListWordAlphaBetaAdapter.OnItemClickListener.
 */
package com.jaldarix.linh.flashcard.adapters;

import android.content.Context;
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
import com.jaldarix.linh.flashcard.adapters.base.LoadMoreRecyclerViewAdapter;
import com.jaldarix.linh.flashcard.model.Word;

import java.util.List;

public class ListFavoritelWordAdapter extends LoadMoreRecyclerViewAdapter<Word> {
    /**
     * Returned for every position, and onCreateViewHolder builds the same row holder whatever view
     * type it is given.
     */
    private static final int TYPE_ITEM = 1;
    /**
     * The caller's list; removing a favourite deletes the word from this list directly.
     */
    private List<Word> listWord;
    /**
     * Receives taps on the row body; it is separate from the base class's mItemClickListener,
     * which handles star taps.
     */
    private ListWordAlphaBetaAdapter.OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(ListWordAlphaBetaAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public ListFavoritelWordAdapter(Context context, BaseRecyclerViewAdapter.ItemClickListener itemClickListener, List<Word> listWord) {
        super(context, itemClickListener);
        this.listWord = listWord;
    }

    @Override
    protected int getCustomItemViewType(int position) {
        return TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_word_toefl, null, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Only this class's own holder is filled in; any other holder is left as it is.
        if (holder instanceof ViewHolder) {
            Log.e("add", "onBindViewHolder: start change");
            ((ViewHolder) holder).tvWordToefl.setText(listWord.get(position).getWord());
            ((ViewHolder) holder).tvMeanToefl.setText(Html.fromHtml(listWord.get(position).getVocavi()));
            Log.e("add", "onBindViewHolder: mid change");
            ((ViewHolder) holder).imgAddFav.setImageResource(R.drawable.ic_star_mark_48dp);
            Log.e("add", "onBindViewHolder: end change");
        }

    }

    @Override
    public int getItemCount() {
        return listWord.size();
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
            imgAddFav.setOnClickListener(this);
            rlWord = itemView.findViewById(R.id.rlWord);
            rlWord.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A row whose removal is still pending has no position; the tap is ignored.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            // For example, with favourites [A, B, C], tapping B's star calls the listener with
            // position 1 while B is still in the list, then the list becomes [A, C] and row 1
            // animates out.
            if (v.getId() == R.id.imgAddFav) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(v, getAdapterPosition());
                    // The word is removed only when a star listener is set; with no listener, the
                    // tap changes nothing.
                    listWord.remove(getAdapterPosition());
                    // The adapter has not yet been told of the removal, so getAdapterPosition
                    // still returns the removed row's index.
                    notifyItemRemoved(getAdapterPosition());
                }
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
        void onClickWord(String word, String vocavi);
    }
}
