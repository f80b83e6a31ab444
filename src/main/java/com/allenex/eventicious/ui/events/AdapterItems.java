/*
 * Keeps the item list that a search result is diffed against, and stores each newly resolved list
 * as pending, tagging every replacement with a random int. Both public methods lock the instance,
 * so concurrent callers see each clear-and-fill step as a whole.
 */
package com.allenex.eventicious.ui.events;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

final class AdapterItems {
    private final List<com.minyushov.android.adapter2recyclerx.d> visibleItems = new ArrayList<>();
    private final List<com.minyushov.android.adapter2recyclerx.d> pendingItems = new ArrayList<>();
    private volatile int lastId;

    public synchronized List<com.minyushov.android.adapter2recyclerx.d> getVisibleItems() {
        return visibleItems;
    }

    public synchronized int replaceItems(List<com.minyushov.android.adapter2recyclerx.d> items) {
        pendingItems.clear();
        pendingItems.addAll(items);
        // The returned value becomes the kind of the resolved SearchState, so a list with equal
        // items still gives an unequal state after a new replacement, unless the generator repeats
        // a value.
        lastId = RandomHolder.random.nextInt();
        return lastId;
    }

    private static final class RandomHolder {
        static final Random random = new Random(new Date().getTime());
    }
}
