/*
 * Compares two lists of dot items for a list diff. Two items of the same runtime class count as
 * the same item, and equals decides whether that item's contents changed.
 */
package com.allenex.eventicious.ui.common;

import com.allenex.eventicious.ui.common.utils.ListDiffCallback;

import java.util.List;
import java.util.Objects;

public class DotsDiffCallback extends ListDiffCallback<com.cuttingedge.adapter2recycler.a_2> {

    public DotsDiffCallback(List<com.cuttingedge.adapter2recycler.a_2> oldItems,
                            List<com.cuttingedge.adapter2recycler.a_2> newItems) {
        super(oldItems, newItems);
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        final com.cuttingedge.adapter2recycler.a_2 oldItem = getOldItems().get(oldItemPosition);
        final com.cuttingedge.adapter2recycler.a_2 newItem = getNewItems().get(newItemPosition);
        // Class alone decides identity, so items of one class are interchangeable to the diff and
        // only equals below tells them apart.
        return oldItem.getClass() == newItem.getClass();
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        final com.cuttingedge.adapter2recycler.a_2 oldItem = getOldItems().get(oldItemPosition);
        final com.cuttingedge.adapter2recycler.a_2 newItem = getNewItems().get(newItemPosition);
        return Objects.equals(oldItem, newItem);
    }
}
