package com.allenex.eventicious.ui.profile.edit.module;

import android.view.View;

import com.cuttingedge.adapter2recycler.a_2;
import com.allenex.eventicious.ui.common.ViewHolder;

/**
 * View holder that has a link to item
 */
final class ItemViewHolder<TView extends View, TItem extends a_2> extends ViewHolder<TView> {
    /**
     * This is set in bindItem and reset to null in unbindItem. It is null while the holder is not
     * bound.
     */
    TItem item;

    ItemViewHolder(TView itemView) {
        super(itemView);
    }
}
