/*
 * Turns the Level list into grid buttons for LevelsActivity. getView reuses recycled rows through
 * a view holder, labels each button with its level number, picks a locked or normal background,
 * and on click of an unlocked level starts QuizActivity with that number, then finishes the
 * hosting activity. The context passed in must be a LevelsActivity, because the click handler
 * casts it to finish it.
 */
package com.ixlano.quiz.dn.unofficial;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;

import java.util.List;

/**
 * Items come from the own values list rather than the ArrayAdapter's storage, which is why
 * getCount and getView are overridden.
 */
public class LevelsAdapter extends ArrayAdapter<String> {
    private Context mContext;
    private List<Level> values;

    public LevelsAdapter(Context context, List<Level> values) {
        // No items are passed to the superclass; getCount reports the size of values instead.
        super(context, R.layout.level_row);
        this.mContext = context;
        this.values = values;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        // A null list gives an empty grid instead of an exception.
        return (values != null) ? values.size() : 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A non-null convertView was inflated here earlier and already carries a LevelViewHolder
        // tag, so only new rows need inflating and lookup.
        View rowView = convertView;
        // reuse views
        if (rowView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.level_row, parent, false);
            // configure view holder
            LevelViewHolder viewHolder = new LevelViewHolder();
            viewHolder.btnLevel = (Button) rowView.findViewById(R.id.btn_level);
            rowView.setTag(viewHolder);
        }

        // fill data
        LevelViewHolder holder = (LevelViewHolder) rowView.getTag();
        // Prefixing an empty string turns the int into text, so setText(CharSequence) is used
        // instead of the resource-id overload; level 3 shows "3".
        holder.btnLevel.setText("" + values.get(position).getLevelNumber());
        // Locked levels get the locked drawable; unlocked ones get the orange selector.
        holder.btnLevel.setBackgroundResource(values.get(position).isLocked()? R.drawable.locked : R.drawable.orange_button_selector);
        holder.btnLevel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The lock is checked again at click time, so taps on locked buttons do nothing.
                if (!values.get(position).isLocked()) {
                    Intent levelIntent = new Intent(mContext, QuizActivity.class);
                    // QuizActivity receives the level number under CURRENT_LEVEL_STR, e.g. 3 for
                    // the third button.
                    levelIntent.putExtra(QuizActivity.CURRENT_LEVEL_STR, values.get(position).getLevelNumber());
                    mContext.startActivity(levelIntent);
                    // finish current activity
                    ((LevelsActivity) mContext).finish();
                }
            }
        });

        return rowView;
    }

    public static class LevelViewHolder {
        public Button btnLevel;
    }
}
