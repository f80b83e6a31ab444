// Stand-in for the item defaults of the adapter2recyclerx library (com.minyushov.android.adapter2recyclerx),
// which no registry serves; written from the app's callers.
package com.minyushov.android.adapter2recyclerx;

/**
 * Default answers of a {@link d} item.
 */
public final class e {

    private e() {
    }

    /** By default an item's row is not selectable. */
    public static boolean a(final d item) {
        return false;
    }

    /** By default a change has no payload, so the row is bound again in full. */
    public static Object a(final d oldItem, final d newItem) {
        return null;
    }
}
