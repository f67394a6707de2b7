/*
 * Shows words in rows with the word, its meaning rendered from HTML, and a star that reflects the
 * word's favourite value. It builds on the load-more base adapter, which creates any view type
 * other than TYPE_ITEM. Tapping the star flips the icon at once, based on the value before the
 * tap, and then reports the position to the base click listener. The Word's favourite value is not
 * changed here, so unless the listener updates it, the next bind shows the old icon again.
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
import android.widget.TextView;

import com.jaldarix.linh.flashcard.R;
import com.jaldarix.linh.flashcard.adapters.base.BaseRecyclerViewAdapter;
import com.jaldarix.linh.flashcard.adapters.base.LoadMoreRecyclerViewAdapter;
import com.jaldarix.linh.flashcard.model.Word;

import java.util.List;

public class ListToeflWordAdapter extends LoadMoreRecyclerViewAdapter<Word> {
    private static final int TYPE_ITEM = 1;
    private List<Word> listWord;

    public ListToeflWordAdapter(Context context, BaseRecyclerViewAdapter.ItemClickListener itemClickListener, List<Word> listWord) {
        super(context, itemClickListener);
        this.listWord = listWord;
    }

    @Override
    protected int getCustomItemViewType(int position) {
        // Every data position is a normal word row; other view types come only from the base
        // class.
        return TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == TYPE_ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_word_toefl, null, false);
            viewHolder = new ViewHolder(v);
        } else {
            // Holders for view types other than TYPE_ITEM are built by the base adapter.
            viewHolder = super.onCreateViewHolder(parent, viewType);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders built by the base class are not bound by this method.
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

    @Override
    public int getItemCount() {
        return listWord.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tvWordToefl;
        private TextView tvMeanToefl;
        private ImageView imgAddFav;

        public ViewHolder(View itemView) {
            super(itemView);
            tvWordToefl = itemView.findViewById(R.id.tvWordToefl);
            tvMeanToefl = itemView.findViewById(R.id.tvMeanToefl);
            imgAddFav = itemView.findViewById(R.id.imgAddFav);
            imgAddFav.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A row whose removal is still pending has no position; the tap is ignored.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            // The icon is flipped from the value as it was before the tap: 1 gives an empty star,
            // and any other value gives a marked one.
            if (listWord.get(getAdapterPosition()).getFavorite() == 1) {
                imgAddFav.setImageResource(R.drawable.ic_star_48dp);
            } else {
                imgAddFav.setImageResource(R.drawable.ic_star_mark_48dp);
            }

            // The listener is called after the icon changes, even if no listener is set to record
            // the new state.
            if (mItemClickListener != null) mItemClickListener.onItemClick(v, getAdapterPosition());
        }
    }
}
