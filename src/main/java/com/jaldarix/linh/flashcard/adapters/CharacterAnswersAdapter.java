/*
 * Shows a list of Answer objects as square character cells in an adapter-backed view. A cell whose
 * Answer is not visible is hidden but keeps its space. Taps go to an optional listener along with
 * the Answer and its position. update changes one Answer's visibility and redraws every cell.
 */
package com.jaldarix.linh.flashcard.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaldarix.linh.flashcard.R;
import com.jaldarix.linh.flashcard.model.Answer;
import com.jaldarix.linh.flashcard.utils.Utils;

import java.util.List;

public class CharacterAnswersAdapter extends BaseAdapter {
    private List<Answer> listAnswer;
    private Context context;
    /**
     * Optional; while it is null, taps on cells do nothing.
     */
    private OnItemClickListeners onItemClickListeners;

    public void setOnItemClickListeners(OnItemClickListeners onItemClickListeners) {
        this.onItemClickListeners = onItemClickListeners;
    }

    public CharacterAnswersAdapter(Context context, List<Answer> listAnswer) {
        this.listAnswer = listAnswer;
        this.context = context;
    }

    @Override
    public int getCount() {
        return listAnswer.size();
    }

    @Override
    public Object getItem(int position) {
        return listAnswer.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0, so item ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.items_character_answer, parent, false);
            viewHolder.tvCharacterAnswer = convertView.findViewById(R.id.tvCharacterAnswer);
            // The click listener is attached once for each inflated view and reads the position
            // from a tag, so it keeps working after the view is recycled.
            viewHolder.tvCharacterAnswer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, clicks do nothing. The tag is the position the cell
                    // shows now, which changes when the view is recycled.
                    int position = (int) v.getTag(R.id.tvCharacterAnswer);
                    if (onItemClickListeners!=null) onItemClickListeners.onItemClickListener(listAnswer.get(position),position);
                }
            });

            // Sizing is done only at inflation; if the view has no layout params, it keeps its
            // default size.
            ViewGroup.LayoutParams params = viewHolder.tvCharacterAnswer.getLayoutParams();

            if (params != null) {
                params.width = Utils.calculatorWidthView(context);
                params.height = params.width;
                Log.e("getView: ", params.width + " ");
                viewHolder.tvCharacterAnswer.setLayoutParams(params);
            }

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The tag is refreshed on every bind, not only on creation, so the shared click listener
        // always reads the position the cell currently shows.
        viewHolder.tvCharacterAnswer.setTag(R.id.tvCharacterAnswer, i);
        boolean visible = listAnswer.get(i).isVisible();
        // INVISIBLE rather than GONE keeps the cell's slot, so the remaining cells do not shift
        // when one is hidden.
        if (visible){
            viewHolder.tvCharacterAnswer.setVisibility(View.VISIBLE);
        }else {
            viewHolder.tvCharacterAnswer.setVisibility(View.INVISIBLE);
        }
        viewHolder.tvCharacterAnswer.setText(String.valueOf(listAnswer.get(i).getCh()));
        return convertView;
    }

    private class ViewHolder {
        private TextView tvCharacterAnswer;
    }

    public void update(int position, boolean state){
        // Writes into the caller's Answer object; for example, update(2, false) hides the third
        // cell and leaves an empty slot in its place.
        listAnswer.get(position).setVisible(state);
        notifyDataSetChanged();
    }

    public interface OnItemClickListeners{
        void onItemClickListener(Answer answer,int position);
    }
}
