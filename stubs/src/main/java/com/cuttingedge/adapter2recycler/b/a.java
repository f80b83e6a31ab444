// Stand-in for the item module of the adapter2recycler library (com.cuttingedge.adapter2recycler),
// which no registry serves; written from the app's callers.
package com.cuttingedge.adapter2recycler.b;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.cuttingedge.adapter2recycler.Adapter;
import com.cuttingedge.adapter2recycler.a_2;

import java.util.List;

/**
 * A module creates and binds the rows of one item class. Registered with an adapter
 * ({@link #a(Adapter.ModularAdapter)} or {@link #register}), it gets every item of its class; the
 * class is read from the module's type arguments (see {@link Adapter}).
 *
 * @param <VH> the holder type this module creates
 * @param <I>  the item type this module binds
 */
public abstract class a<VH extends RecyclerView.ViewHolder, I extends a_2> {

    /** Creates a holder for a row of this module. */
    public abstract VH a(ViewGroup parent);

    /** Binds an item to a holder made by {@link #a(ViewGroup)}. */
    public abstract void a(VH holder, I item);

    /** Binds an item with change payloads; by default a full bind. */
    public void a(VH holder, I item, List<Object> payloads) {
        a(holder, item);
    }

    /** Called when a holder of this module is recycled. */
    public void c(VH holder) {
    }

    /** Registers this module with the adapter. */
    @SuppressWarnings("rawtypes")
    public void a(Adapter.ModularAdapter adapter) {
        adapter.addModule(this);
    }

    /** Same as {@link #a(Adapter.ModularAdapter)}. */
    @SuppressWarnings("rawtypes")
    public void register(Adapter.ModularAdapter adapter) {
        a(adapter);
    }
}
