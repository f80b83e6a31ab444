/*
 * Shows SessionItem entries in a SessionReportItemView. The a(ViewGroup) override creates the
 * view, and the a(holder, item) override casts both arguments and calls bindReport, which passes
 * the session and its highlight flag to the view.
 */
package com.allenex.eventicious.ui.schedule.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.cuttingedge.adapter2recycler.a_2;
import com.cuttingedge.adapter2recycler.b.a;
import com.cuttingedge.adapter2recycler.b.c;
import com.allenex.eventicious.ui.common.ViewHolder;
import com.allenex.eventicious.ui.schedule.adapter.item.SessionItem;
import com.allenex.eventicious.ui.schedule.adapter.view.SessionReportItemView;

public abstract class SessionReportAdapter
        extends a
        implements c<SessionItem> {
    @Override
    public RecyclerView.ViewHolder a(final ViewGroup parent) {
        return createReportViewHolder(parent);
    }

    @Override
    public void a(final RecyclerView.ViewHolder holder, final a_2 item) {
        // The casts rely on the holder coming from createReportViewHolder and the item being a
        // SessionItem.
        bindReport((ViewHolder<SessionReportItemView>) holder, (SessionItem) item);
    }

    public ViewHolder<SessionReportItemView> createReportViewHolder(final ViewGroup parent) {
        return new ViewHolder<>(new SessionReportItemView(parent.getContext()));
    }

    public void bindReport(
            final ViewHolder<SessionReportItemView> reportHolder,
            final SessionItem item
    ) {
        reportHolder.getView().setSession(item.getSession(), item.isHighlighted());
    }
}
