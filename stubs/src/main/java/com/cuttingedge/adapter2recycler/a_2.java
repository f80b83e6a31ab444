// Stand-in for the list item type of the adapter2recycler library (com.cuttingedge.adapter2recycler),
// which no registry serves; written from the app's callers.
package com.cuttingedge.adapter2recycler;

/**
 * An item shown by an {@link Adapter.ModularAdapter}; each item is bound by the module registered
 * for its class.
 */
public interface a_2 {
    /**
     * Whether the row of this item can be selected (the items decide; the adapter does not use it).
     */
    boolean a();
}
