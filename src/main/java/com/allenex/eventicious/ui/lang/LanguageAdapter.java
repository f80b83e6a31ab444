/*
 * Binds a list of LanguageItem to the rows of a list view: the view asks getCount and getView for
 * each position, and each row is inflated once from i_language and then reused, with its flag and
 * name set from the item at that position.
 */
package com.allenex.eventicious.ui.lang;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.allenex.powernestle.mercurydevelios.R;

import java.util.List;

/**
 * Rows of the language dialog: flag and name of each language.
 */
final class LanguageAdapter extends BaseAdapter {

    private final List<LanguageItem> items;
    private final LayoutInflater inflater;

    /**
     * The list is kept by reference, not copied, and its order is the row order.
     */
    LanguageAdapter(final List<LanguageItem> items, final LayoutInflater inflater) {
        this.items = items;
        this.inflater = inflater;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public LanguageItem getItem(final int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(final int position) {
        // The position doubles as the id, so ids stay fixed only while the list order does.
        return position;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        final View view = convertView != null ? convertView : inflater.inflate(R.layout.i_language, parent, false);
        final LanguageItem item = getItem(position);

        final ImageView flagView = (ImageView) view.findViewById(R.id.lang_item_flag);
        // A recycled row still carries the previous item's flag and name, which is why both
        // branches set the flag's visibility and the name is always set.
        if (item.getFlagRes() != null) {
            flagView.setImageResource(item.getFlagRes());
            flagView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the flag's space, so a row without a flag keeps the
            // same layout as one with a flag.
            flagView.setVisibility(View.INVISIBLE);
        }
        ((TextView) view.findViewById(R.id.lang_item_name)).setText(item.getName());
        return view;
    }
}
