/*
 * Shows EventSessionItem entries in a SessionEventItemView. The a(ViewGroup) override creates the
 * view, and the a(holder, item) override casts both arguments and calls bindEvent, which passes
 * the session and its highlight flag to the view.
 */
package com.allenex.eventicious.ui.schedule.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.cuttingedge.adapter2recycler.a_2;
import com.cuttingedge.adapter2recycler.b.a;
import com.allenex.eventicious.ui.common.ViewHolder;
import com.allenex.eventicious.ui.schedule.adapter.item.EventSessionItem;
import com.allenex.eventicious.ui.schedule.adapter.view.SessionEventItemView;

public final class SessionEventAdapter
        extends a {
    @Override
    public RecyclerView.ViewHolder a(final ViewGroup parent) {
        return createEventViewHolder(parent);
    }

    @Override
    public void a(final RecyclerView.ViewHolder holder, final a_2 item) {
        // The casts rely on the holder coming from createEventViewHolder and the item being an
        // EventSessionItem.
        bindEvent((ViewHolder<SessionEventItemView>) holder, (EventSessionItem) item);
    }

    public ViewHolder<SessionEventItemView> createEventViewHolder(final ViewGroup parent) {
        return new ViewHolder<>(new SessionEventItemView(parent.getContext()));
    }

    public void bindEvent(
            final ViewHolder<SessionEventItemView> eventHolder,
            final EventSessionItem item
    ) {
        eventHolder.getView().setSession(item.getSession(), item.isHighlighted());
    }
}
