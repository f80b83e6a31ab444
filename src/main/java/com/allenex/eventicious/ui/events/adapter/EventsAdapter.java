/*
 * Adapter for the events list that also supplies section headers: each row's header id comes from
 * the TimePosition of a ClickedItem, and the header view is an EventSectionView showing that
 * position.
 */
package com.allenex.eventicious.ui.events.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import ca.barrenechea.widget.recyclerview.decoration.b;

import com.cuttingedge.adapter2recycler.Adapter.ModularAdapter;
import com.cuttingedge.adapter2recycler.a_2;
import com.allenex.eventicious.ui.common.ViewHolder;
import com.allenex.eventicious.ui.events.adapter.item.ClickedItem;
import com.allenex.eventicious.ui.events.adapter.views.EventSectionView;
import com.minyushov.android.adapter2recyclerx.d;

import java.util.ArrayList;

/**
 * The adapter for events, providing their section headers.
 */
public class EventsAdapter extends ModularAdapter<RecyclerView.ViewHolder, d>
        implements b<ViewHolder<EventSectionView>> {
    public EventsAdapter(RecyclerView recyclerView) {
        // Starts from a new, empty list bound to the given RecyclerView.
        super(new com.cuttingedge.adapter2recycler.Adapter.a<>(recyclerView, new ArrayList<>()));
    }

    @Override
    public long getHeaderId(int position) {
        final a_2 item = getList()
                .get(position);
        // -1 marks an item without a header
        if (item instanceof ClickedItem) {
            final ClickedItem clickedItem = ((ClickedItem) item);
            // Past positions use their type as the id, so all rows of one type share a header;
            // future rows and rows of any other item type get none.
            return clickedItem.position.isFuture()
                    ? -1L
                    : clickedItem.position.getType();
        }
        return -1L;
    }

    @Override
    public ViewHolder<EventSectionView> onCreateHeaderViewHolder(ViewGroup parent) {
        return new ViewHolder<>(new EventSectionView(parent.getContext()));
    }

    @Override
    public void onBindHeaderViewHolder(ViewHolder<EventSectionView> viewholder, int position) {
        final a_2 item = getList().get(position);
        // Only ClickedItem rows bind a section; for other rows the header view is left as it was.
        if (item instanceof ClickedItem) {
            final ClickedItem clickedItem = ((ClickedItem) item);
            viewholder.getView()
                    .setSection(clickedItem.position);
        }
    }
}
