/*
 * Shows a list of characters as square text cells in a RecyclerView, where a space character marks
 * an empty slot. Tapping a filled cell reports its position to the click listener. The adapter
 * works on the caller's list directly: undoAnswer blanks a slot, visibleItem counts the filled
 * slots, charToOpen finds the first blank one, and getAnswer joins the filled characters.
 * startAnimation sets a flag and rebinds every row, so each cell bound while the flag is set plays
 * the shake animation.
 */
package com.jaldarix.linh.flashcard.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldarix.linh.flashcard.R;
import com.jaldarix.linh.flashcard.adapters.base.BaseRecyclerViewAdapter;
import com.jaldarix.linh.flashcard.utils.Utils;

import java.util.List;

public class AnswerAdapter extends BaseRecyclerViewAdapter<Character> {
    /**
     * The caller's list is stored without copying, so undoAnswer writes into it and the caller's
     * own edits appear on the next bind; ' ' marks an empty slot.
     */
    private List<Character> answer;
    private Context context;
    /**
     * Set by startAnimation and cleared once the last position is bound; while it is set, every
     * bind starts the shake animation.
     */
    private boolean load = false;

    public AnswerAdapter(@NonNull Context context, ItemClickListener itemClickListener, List<Character> answer) {
        super(context, itemClickListener);
        this.answer = answer;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return answer.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_word_answer, null, false);
        return new ViewHolder(v);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tvWordAnswer;

        public ViewHolder(View itemView) {
            super(itemView);
            tvWordAnswer = itemView.findViewById(R.id.tvWordAnswer);
            tvWordAnswer.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Blank cells ignore taps, so the listener only ever receives positions that hold a
            // character.
            if (!answer.get(getAdapterPosition()).equals(' ') && mItemClickListener != null)
                mItemClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Every cell gets a square size from Utils.calculatorWidthView, which replaces whatever
        // layout params came from inflation.
        int width = Utils.calculatorWidthView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                width,
                width);
        ((ViewHolder) holder).tvWordAnswer.setLayoutParams(params);
        ((ViewHolder) holder).tvWordAnswer.setText(String.valueOf(answer.get(position)));
        // animation
        if (load) {
            setAnimation(((ViewHolder) holder).tvWordAnswer);
        }
        // Rows bound before the last index shake; binding position size-1 ends the animation pass
        // started by startAnimation.
        if (position == answer.size() - 1) load = false;
    }

    public void undoAnswer(int idAnswer) {
        // For example, [a, b, c] with idAnswer 1 becomes [a, ' ', c], and only row 1 is rebound.
        answer.set(idAnswer, ' ');
        notifyItemChanged(idAnswer);
    }

    private void setAnimation(final View viewToAnimate) {
        Animation myAnim = AnimationUtils.loadAnimation(context, R.anim.shakeanim);
        // The animation resource is loaded on every call and its duration is forced to 200 ms. The
        // listener tints the text while the animation runs and then restores the answer colour.
        myAnim.setDuration(200);
        viewToAnimate.startAnimation(myAnim);
        myAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                ((TextView) viewToAnimate).setTextColor(context.getResources().getColor(R.color.anim));
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ((TextView) viewToAnimate).setTextColor(context.getResources().getColor(R.color.answer_color));
            }
        });
    }

    public void startAnimation() {
        load = true;
        // A full rebind is what starts the animations, because onBindViewHolder checks the flag
        // for each row.
        notifyDataSetChanged();
    }

    public int visibleItem() {
        // Counts the non-blank slots; for example, [c, ' ', t] gives 2.
        int n = 0;
        for (int i = 0; i < answer.size(); i++) {
            if (!answer.get(i).equals(' ')) n += 1;
        }
        return n;
    }

    public int charToOpen() {
        // Returns the index of the first blank slot, or -1 when every slot is filled.
        for (int i = 0; i < answer.size(); i++)
            if (answer.get(i).equals(' ')) return i;
        return -1;
    }

    public String getAnswer() {
        // The local variable hides the field, so the field is read through this.answer; for
        // example, [c, ' ', t] gives "ct".
        String answer = "";
        for (int i = 0; i < this.answer.size(); i++) {
            if (!this.answer.get(i).equals(' ')) {
                answer += this.answer.get(i);
            }
        }
        return answer;
    }
}
