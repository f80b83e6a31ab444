// Stand-in for the item click listener of the adapter2recycler library (com.cuttingedge.adapter2recycler),
// which no registry serves; written from the app's callers.
package com.cuttingedge.adapter2recycler.b;

/**
 * Implemented by a module ({@link a}) that wants taps on its rows: the adapter calls {@link #a}
 * with the tapped row's item, which by default hands it to {@link #onItemClick}. A module
 * overrides one of the two.
 *
 * @param <T> the item type of the module
 */
public interface c<T> {
    default void a(final T item) {
        onItemClick(item);
    }

    default void onItemClick(final T item) {
    }
}
