/*
 * Base for the module that creates, binds and forwards clicks for event rows: the overridden
 * methods named a route to createViewHolder, bind and onItemClick, and subclasses supply
 * onItemClick.
 */
package com.allenex.eventicious.ui.events.adapter.item;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.cuttingedge.adapter2recycler.Adapter;
import com.cuttingedge.adapter2recycler.a_2;
import com.cuttingedge.adapter2recycler.b.c;
import com.allenex.eventicious.ui.common.ViewHolder;
import com.allenex.eventicious.ui.events.adapter.views.EventView;

public abstract class ItemClickListener
        extends com.cuttingedge.adapter2recycler.b.a
        implements c<ClickedItem> {
    @Override
    public RecyclerView.ViewHolder a(ViewGroup parent) {
        return createViewHolder(parent);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void a(RecyclerView.ViewHolder viewHolder, a_2 item) {
        // The cast assumes the holder came from createViewHolder; an override of it must still
        // return a ViewHolder of EventView, or binding throws ClassCastException.
        bind((ViewHolder<EventView>) viewHolder, (ClickedItem) item);
    }

    /**
     * Taps on a row.
     */
    public abstract void onItemClick(ClickedItem item);

    @Override
    public void a(ClickedItem item) {
        onItemClick(item);
    }

    /**
     * Registers this module with the adapter.
     */
    @SuppressWarnings("rawtypes")
    public void attachTo(Adapter.ModularAdapter adapter) {
        a(adapter);
    }

    public ViewHolder<EventView> createViewHolder(ViewGroup parent) {
        return new ViewHolder<>(new EventView(parent.getContext()));
    }

    public void bind(ViewHolder<EventView> viewHolder,
                     ClickedItem item) {
        // Binding only passes the event to the view; the TimePosition is not used here.
        viewHolder.getView()
                .setEvent(item.info);
    }
}
