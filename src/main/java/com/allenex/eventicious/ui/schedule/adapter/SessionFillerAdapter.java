/*
 * Shows FillerSessionItem entries in a SessionFillerItemView. The a(ViewGroup) override creates
 * the view, and the a(holder, item) override casts both arguments and calls bindFiller, which
 * passes only the session to the view and no highlight flag.
 */
package com.allenex.eventicious.ui.schedule.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.cuttingedge.adapter2recycler.a_2;
import com.cuttingedge.adapter2recycler.b.a;
import com.allenex.eventicious.ui.common.ViewHolder;
import com.allenex.eventicious.ui.schedule.adapter.item.FillerSessionItem;
import com.allenex.eventicious.ui.schedule.adapter.view.SessionFillerItemView;

public final class SessionFillerAdapter
        extends a {
    @Override
    public RecyclerView.ViewHolder a(final ViewGroup parent) {
        return createFillerViewHolder(parent);
    }

    @Override
    public void a(final RecyclerView.ViewHolder holder, final a_2 item) {
        // The casts rely on the holder coming from createFillerViewHolder and the item being a
        // FillerSessionItem.
        bindFiller((ViewHolder<SessionFillerItemView>) holder, (FillerSessionItem) item);
    }

    public ViewHolder<SessionFillerItemView> createFillerViewHolder(final ViewGroup parent) {
        return new ViewHolder<>(new SessionFillerItemView(parent.getContext()));
    }

    public void bindFiller(
            final ViewHolder<SessionFillerItemView> fillerHolder,
            final FillerSessionItem item
    ) {
        fillerHolder.getView().setSession(item.getSession());
    }
}
