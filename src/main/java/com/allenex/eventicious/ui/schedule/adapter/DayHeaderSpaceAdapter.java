/*
 * Fills SpacingSessionItem rows with an empty Space widget whose minimum height is the
 * schedule_day_header_margin dimension, leaving a gap the size of that margin.
 */
package com.allenex.eventicious.ui.schedule.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.Space;

import com.cuttingedge.adapter2recycler.a_2;
import com.cuttingedge.adapter2recycler.b.a;
import com.allenex.eventicious.ui.common.ViewHolder;
import com.allenex.eventicious.ui.schedule.adapter.item.SpacingSessionItem;
import com.allenex.powernestle.mercurydevelios.R;

public final class DayHeaderSpaceAdapter
        extends a {
    @Override
    public RecyclerView.ViewHolder a(final ViewGroup parent) {
        return createSpaceViewHolder(parent);
    }

    @Override
    public void a(final RecyclerView.ViewHolder holder, final a_2 item) {
        // The item is cast only to fix its type; bindSpace never reads its contents.
        bindSpace((ViewHolder<Space>) holder, (SpacingSessionItem) item);
    }

    public ViewHolder<Space> createSpaceViewHolder(final ViewGroup parent) {
        return new ViewHolder<>(new Space(parent.getContext()));
    }

    public void bindSpace(
            final ViewHolder<Space> spaceHolder,
            final SpacingSessionItem item
    ) {
        // getDimensionPixelSize converts the dimension to whole pixels for the current display and
        // reads it again on every bind.
        final int dayHeaderMargin = spaceHolder.getView().getContext().getResources()
                .getDimensionPixelSize(R.dimen.schedule_day_header_margin);

        spaceHolder.getView().setMinimumHeight(dayHeaderMargin);
    }
}
