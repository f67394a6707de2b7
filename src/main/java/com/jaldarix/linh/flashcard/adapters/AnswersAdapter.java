/*
 * A list adapter that shows each character of a list in a square text cell and reuses recycled
 * views through a holder stored in the view's tag. It has no click handling.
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
import com.jaldarix.linh.flashcard.utils.Utils;

import java.util.List;

public class AnswersAdapter extends BaseAdapter {
    private List<Character> answer;
    private Context context;

    public AnswersAdapter(Context context, List<Character> answer) {
        this.answer = answer;
        this.context = context;
    }

    @Override
    public int getCount() {
        return answer.size();
    }

    @Override
    public Object getItem(int position) {
        return answer.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0, so item ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // The square size is applied only when a view is first inflated; recycled views keep the
        // size they were given then.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_word_answer, parent, false);
            viewHolder.tvWordAnswer = convertView.findViewById(R.id.tvWordAnswer);
            ViewGroup.LayoutParams params = viewHolder.tvWordAnswer.getLayoutParams();
            // If the inflated TextView has no layout params, the cell keeps its default size.
            if (params != null) {
                params.width = Utils.calculatorWidthView(context);
                params.height = params.width;
                Log.e("getView: ", params.width + " " + params.height);
                viewHolder.tvWordAnswer.setLayoutParams(params);
            }
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Text is set on every call, fresh or recycled, so a reused view never shows a stale
        // character.
        viewHolder.tvWordAnswer.setText(String.valueOf(answer.get(position)));
        return convertView;
    }

    private class ViewHolder {
        private TextView tvWordAnswer;
    }
}
