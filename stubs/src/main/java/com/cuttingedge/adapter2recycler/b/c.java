// Stand-in for the item click listener of the adapter2recycler library (com.cuttingedge.adapter2recycler),
// which no registry serves; written from the app's callers.
package com.cuttingedge.adapter2recycler.b;

/**
 * Implemented by a module ({@link a}) that wants taps on its rows: the adapter calls {@link #a}
 * with the tapped row's item.
 *
 * @param <T> the item type of the module
 */
public interface c<T> {
    void a(T item);
}
