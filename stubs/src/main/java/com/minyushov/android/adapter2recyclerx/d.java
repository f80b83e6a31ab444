// Stand-in for the diffable item of the adapter2recyclerx library (com.minyushov.android.adapter2recyclerx),
// which no registry serves; written from the app's callers.
package com.minyushov.android.adapter2recyclerx;

import com.cuttingedge.adapter2recycler.a_2;

/**
 * An adapter item that can be compared with the item that replaces it.
 *
 * @param <T> the item type compared with
 */
public interface d<T extends d<T>> extends a_2 {

    /** Whether the other item stands for the same thing (same id). */
    boolean b(T other);

    /** Whether the other item shows the same contents. */
    boolean a(T other);

    /** The change payload for the other item, or null for a full rebind. */
    default Object c(final T other) {
        return e.a(this, other);
    }

    @Override
    default boolean a() {
        return e.a(this);
    }
}
