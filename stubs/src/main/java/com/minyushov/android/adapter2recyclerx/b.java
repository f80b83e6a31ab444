// Stand-in for the items diff callback of the adapter2recyclerx library
// (com.minyushov.android.adapter2recyclerx), which no registry serves; written from the app's callers.
package com.minyushov.android.adapter2recyclerx;

import java.util.ArrayList;
import java.util.List;

/**
 * Diff callback over two lists of {@link d} items: items of the same class are the same item when
 * {@code old.b(new)}, have the same contents when {@code old.a(new)}, and their change payload is
 * {@code old.c(new)}.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class b extends a.a_2 {
    private final List<d> oldItems;
    private final List<d> newItems;

    public b(final List<? extends d> oldItems, final List<? extends d> newItems) {
        this.oldItems = oldItems != null ? new ArrayList<>(oldItems) : new ArrayList<>();
        this.newItems = newItems != null ? new ArrayList<>(newItems) : new ArrayList<>();
    }

    @Override
    public int a() {
        return oldItems.size();
    }

    @Override
    public int b() {
        return newItems.size();
    }

    @Override
    public boolean a(final int oldItemPosition, final int newItemPosition) {
        final d oldItem = oldItems.get(oldItemPosition);
        final d newItem = newItems.get(newItemPosition);
        return oldItem.getClass() == newItem.getClass() && oldItem.b(newItem);
    }

    @Override
    public boolean b(final int oldItemPosition, final int newItemPosition) {
        return oldItems.get(oldItemPosition).a(newItems.get(newItemPosition));
    }

    @Override
    public Object getChangePayload(final int oldItemPosition, final int newItemPosition) {
        return oldItems.get(oldItemPosition).c(newItems.get(newItemPosition));
    }
}
