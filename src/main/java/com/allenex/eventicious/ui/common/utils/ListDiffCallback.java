/*
 * Copies two item lists and answers size and per-position equality queries over the copies for its
 * superclass. Later changes to the caller's lists don't reach the comparison, and a null list is
 * treated as empty.
 */
package com.allenex.eventicious.ui.common.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ListDiffCallback<T> extends com.minyushov.android.adapter2recyclerx.a.a_2 {

    private final List<T> oldItems = new ArrayList<>();
    private final List<T> newItems = new ArrayList<>();

    public ListDiffCallback(List<T> oldItems, List<T> newItems) {
        if (oldItems != null) {
            this.oldItems.addAll(oldItems);
        }
        if (newItems != null) {
            this.newItems.addAll(newItems);
        }
    }

    @Override
    public int a() {
        // Count of old items after the constructor's copy; 0 when null was passed.
        return oldItems.size();
    }

    @Override
    public int b() {
        return newItems.size();
    }

    @Override
    public boolean a(int oldItemPosition, int newItemPosition) {
        // Objects.equals treats two null entries as equal and null against non-null as unequal.
        return Objects.equals(oldItems.get(oldItemPosition), newItems.get(newItemPosition));
    }

    @Override
    public boolean b(int oldItemPosition, int newItemPosition) {
        // Every position pair gets true here, whatever the items hold.
        return true;
    }

    protected List<T> getOldItems() {
        return oldItems;
    }

    protected List<T> getNewItems() {
        return newItems;
    }
}
