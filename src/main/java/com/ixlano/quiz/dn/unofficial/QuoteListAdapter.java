/*
 * Feeds a quote list: the first row is a header showing a character name, every later row shows
 * one quote. Values are string resource ids, so position 0 must be the name id and the rest quote
 * ids. Two view types keep the ListView from handing a header row to a quote position or the
 * reverse, which lets getView cast each recycled row's tag to the matching holder.
 */
package com.ixlano.quiz.dn.unofficial;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class QuoteListAdapter extends BaseAdapter {
    /**
     * View-type codes returned by getItemViewType; they must stay in the range 0 to
     * getViewTypeCount() - 1.
     */
    public static final int CONTENT_ITEM_HEADER = 0;
    public static final int CONTENT_ITEM_TEXT = 1;

    private Context mContext;
    private List<Integer> values;
    private int mCharacterNameID;

    public QuoteListAdapter(Context context, List<Integer> values, int characterNameID) {
        this.mContext = context;
        this.values = values;
        this.mCharacterNameID = characterNameID;
    }

    @Override
    public int getCount() {
        // A null list gives an empty list view.
        return (values != null) ? values.size() : 0;
    }

    @Override
    public Integer getItem(int position) {
        // Returns the string resource id at that position.
        return values.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two types, header and quote, so recycled views are pooled separately per type.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the first row is the header; e.g. position 0 is type 0 and positions 1 and later
        // are type 1.
        return position == 0 ? CONTENT_ITEM_HEADER : CONTENT_ITEM_TEXT;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        // reuse views
        if (position == 0) {
            if (rowView == null) {
                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                rowView = inflater.inflate(R.layout.quote_header_row, parent, false);
                // configure view holder
                QuoteHeaderViewHolder viewHolder = new QuoteHeaderViewHolder();
                viewHolder.characterName = (TextView) rowView.findViewById(R.id.character_lbl);
                rowView.setTag(viewHolder);
            }
            // fill data
            QuoteHeaderViewHolder holder = (QuoteHeaderViewHolder) rowView.getTag();
            // The Integer unboxes to int, so setText loads the string resource with that id.
            holder.characterName.setText(values.get(position));
        } else {
            if (rowView == null) {
                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                rowView = inflater.inflate(R.layout.quote_row, parent, false);
                // configure view holder
                QuoteViewHolder viewHolder = new QuoteViewHolder();
                viewHolder.quoteText = (TextView) rowView.findViewById(R.id.quote_lbl);
                rowView.setTag(viewHolder);
            }
            // fill data
            QuoteViewHolder holder = (QuoteViewHolder) rowView.getTag();
            // Each quote row resolves its resource id to text in the same way.
            holder.quoteText.setText(values.get(position));
        }

        return rowView;
    }

    public static class QuoteViewHolder {
        public TextView quoteText;
    }

    public static class QuoteHeaderViewHolder {
        public TextView characterName;
    }
}
