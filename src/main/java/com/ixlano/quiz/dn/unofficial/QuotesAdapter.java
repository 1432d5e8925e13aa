/*
 * Feeds the grid one button per string resource ID, labelled with that string, and routes a button
 * tap back to the hosting QuotesActivity's openQuotes with the same ID. The ArrayAdapter's own
 * backing array stays empty; getCount and getView read the values list instead. Rows are recycled
 * through a view holder stored in each view's tag.
 */
package com.ixlano.quiz.dn.unofficial;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;

import java.util.List;

public class QuotesAdapter extends ArrayAdapter<String> {
    private Context mContext;
    private List<Integer> values;

    public QuotesAdapter(Context context, List<Integer> objects) {
        super(context,R.layout.main_btn_row);
        mContext = context;
        values = objects;

    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows rather than failing.
        return values!=null?values.size():0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        if(rowView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.main_btn_row, parent, false);
            QuoteNameViewHolder viewHolder = new QuoteNameViewHolder();
            viewHolder.btnQuoteName = (Button) rowView.findViewById(R.id.btn_level);
            rowView.setTag(viewHolder);
        }

        QuoteNameViewHolder holder = (QuoteNameViewHolder) rowView.getTag();
        holder.btnQuoteName.setText(values.get(position));
        // The listener is set again on every bind, so a recycled row always opens the ID for its
        // current position. The cast requires the context to be a QuotesActivity.
        holder.btnQuoteName.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                ((QuotesActivity)mContext).openQuotes(values.get(position));
            }
        });
        return rowView;
    }

    public static class QuoteNameViewHolder {
        public Button btnQuoteName;
    }
}
