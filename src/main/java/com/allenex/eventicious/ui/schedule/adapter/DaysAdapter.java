/*
 * Extends ModularAdapter for a strip of day rows and adds a selected state and a short label
 * format. setSelectedDay stores a date and refreshes every row. onBindViewHolder lets the base
 * class bind the row first, then marks the row selected when its day's date equals the stored
 * date. The Builder passes the RecyclerView and list to its parent and returns this subclass from
 * both build and a().
 */
package com.allenex.eventicious.ui.schedule.adapter;

import android.support.v7.widget.RecyclerView;

import com.cuttingedge.adapter2recycler.Adapter.ModularAdapter;
import com.cuttingedge.adapter2recycler.a_2;
import com.allenex.eventicious.ui.common.ViewHolder;
import com.allenex.eventicious.ui.schedule.adapter.view.DayItemView;

import java.util.Date;
import java.util.List;
import java.util.Objects;

public final class DaysAdapter<VH extends RecyclerView.ViewHolder, I extends a_2>
        extends ModularAdapter<VH, I> {
    /**
     * Null means no day is selected, but Objects.equals also matches it against a day whose date
     * is null.
     */
    private Date selectedDay = null;

    public DaysAdapter(Builder<I> builder) {
        super(builder);
    }

    @Override
    public void onBindViewHolder(final VH holder, final int position) {
        super.onBindViewHolder(holder, position);

        // Every row is assumed to be a DayItem shown in a DayItemView holder; any other item type
        // here throws ClassCastException.
        final ViewHolder<DayItemView> dayViewHolder = (ViewHolder<DayItemView>) holder;

        final DayAdapter.DayItem dayItem = (DayAdapter.DayItem) getList().get(position);

        dayViewHolder.getView().setSelected(Objects.equals(selectedDay, dayItem.day.getDate()));
        // Short format starts at three days: a list of two days shows full labels and a list of
        // three shows short ones.
        dayViewHolder.getView().setShortFormat(getList().size() >= 3);
    }

    public void setSelectedDay(final Date selection) {
        this.selectedDay = selection;

        // A full refresh is used because both the previously selected row and the newly selected
        // row must rebind.
        notifyDataSetChanged();
    }

    public static class Builder<I extends a_2>
            extends com.cuttingedge.adapter2recycler.Adapter.a<I> {
        public Builder(
                final RecyclerView recyclerView,
                final List<I> list
        ) {
            super(recyclerView, list);
        }

        public <VH extends RecyclerView.ViewHolder> DaysAdapter<VH, I> build() {
            return new DaysAdapter<>(this);
        }

        @SuppressWarnings("unchecked")
        @Override
        public ModularAdapter a() {
            return build();
        }
    }
}
