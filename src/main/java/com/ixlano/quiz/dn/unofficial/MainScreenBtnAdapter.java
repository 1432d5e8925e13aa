/*
 * Builds the main-screen section buttons from a Level list, in the same view-holder pattern as
 * LevelsAdapter. Each button's background reflects its locked flag, and clicks are routed by the
 * level's id: id 1 opens the level grid, id 6 opens quotes if unlocked or shows a toast otherwise.
 * When an activity is started, the hosting context is cast to MainActivity and finished, so this
 * adapter must be used from MainActivity.
 */
package com.ixlano.quiz.dn.unofficial;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Toast;

import java.util.List;

public class MainScreenBtnAdapter extends ArrayAdapter<String> {
    private Context mContext;
    private List<Level> values;

    public MainScreenBtnAdapter(Context context, List<Level> values) {
        super(context, R.layout.main_btn_row);
        this.mContext = context;
        this.values = values;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows.
        return (values != null) ? values.size() : 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        // reuse views
        if (rowView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.main_btn_row, parent, false);
            // configure view holder
            BtnViewHolder viewHolder = new BtnViewHolder();
            viewHolder.btnSection = (Button) rowView.findViewById(R.id.btn_level);
            rowView.setTag(viewHolder);
        }

        // fill data
        BtnViewHolder holder = (BtnViewHolder) rowView.getTag();
        // Locked sections use the locked selector, others the blue selector.
        holder.btnSection.setBackgroundResource(values.get(position).isLocked() ? R.drawable.locked_button_selector : R.drawable.blue_button_selector);
        // Passing the int picks the setText(int) overload, so the level number is looked up as a
        // string resource id.
        holder.btnSection.setText(values.get(position).getLevelNumber());
        holder.btnSection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = null;
                // Routing depends on getID, not position; ids other than 1 and 6 leave intent null
                // and the click does nothing.
                switch (values.get(position).getID()) {
                    case 1:
                        intent = new Intent(v.getContext(), LevelsActivity.class);
                        break;
                    case 6:
                        // A locked section 6 shows the unlock hint toast instead of navigating.
                        if (!values.get(position).isLocked()){
                            intent = new Intent(v.getContext(), QuotesActivity.class);
                        } else
                            Toast.makeText(v.getContext(), R.string.unlock_level_6_str, Toast.LENGTH_SHORT).show();
                        break;
                }
                // Navigation and the cast-and-finish of MainActivity happen only when a target was
                // chosen.
                if (intent != null) {
                    v.getContext().startActivity(intent);
                    ((MainActivity) v.getContext()).finish();
                }
            }
        });

        return rowView;
    }

    public static class BtnViewHolder {
        public Button btnSection;
    }
}
