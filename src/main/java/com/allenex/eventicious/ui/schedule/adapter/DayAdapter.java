/*
 * Renders schedule days as DayItemView rows. The a(ViewGroup) override builds a holder around a
 * new DayItemView through createDayViewHolder. The a(holder, item) override casts both arguments
 * and hands them to bindDay, which passes the item's ScheduleDay to the view. DayItem wraps one
 * ScheduleDay and takes its equality and hash code from that day. DayDiffCallback counts two
 * entries as the same item when their classes match and their days share a date, so a day whose
 * other details change still counts as the same item.
 */
package com.allenex.eventicious.ui.schedule.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.cuttingedge.adapter2recycler.a_2;
import com.cuttingedge.adapter2recycler.b.a;
import com.cuttingedge.adapter2recycler.b.c;
import com.allenex.eventicious.ui.common.ViewHolder;
import com.allenex.eventicious.ui.common.utils.ListDiffCallback;
import com.allenex.eventicious.ui.schedule.ScheduleDay;
import com.allenex.eventicious.ui.schedule.adapter.view.DayItemView;

import java.util.List;
import java.util.Objects;

public abstract class DayAdapter
        extends a
        implements c<DayAdapter.DayItem> {
    @Override
    public RecyclerView.ViewHolder a(final ViewGroup parent) {
        return createDayViewHolder(parent);
    }

    @Override
    public void a(final RecyclerView.ViewHolder holder, final a_2 item) {
        // Both casts assume the holder came from createDayViewHolder and the item is a DayItem;
        // any other pairing throws ClassCastException.
        bindDay((ViewHolder<DayItemView>) holder, (DayItem) item);
    }

    public ViewHolder<DayItemView> createDayViewHolder(final ViewGroup parent) {
        return new ViewHolder<>(new DayItemView(parent.getContext()));
    }

    public void bindDay(final ViewHolder<DayItemView> dayHolder, final DayItem item) {
        dayHolder.getView().setDay(item.getDay());
    }

    public final static class DayDiffCallback
            extends ListDiffCallback<DayItem> {
        public DayDiffCallback(
                final List<DayItem> oldItems,
                final List<DayItem> newItems
        ) {
            super(oldItems, newItems);
        }

        @Override
        public boolean areItemsTheSame(final int oldItemPosition, final int newItemPosition) {
            final a_2 oldDayItem = getOldItems().get(oldItemPosition);
            final a_2 newDayItem = getNewItems().get(newItemPosition);

            // Entries whose runtime classes differ, such as a DayItem and a subclass of it, are
            // never the same item, even with equal dates.
            if (Objects.equals(oldDayItem.getClass(), newDayItem.getClass())) {
                final DayItem oldDay = (DayItem) oldDayItem;
                final DayItem newDay = (DayItem) newDayItem;

                // Identity depends on the date alone, compared with Objects.equals, so two null
                // dates also count as a match.
                return Objects.equals(oldDay.getDay().getDate(), newDay.getDay().getDate());
            } else {
                return false;
            }
        }
    }

    public static class DayItem
            implements a_2 {
        final ScheduleDay day;

        public DayItem(final ScheduleDay day) {
            this.day = day;
        }

        public ScheduleDay getDay() {
            return day;
        }

        @Override
        public boolean a() {
            return false;
        }

        @Override
        public boolean equals(final Object o) {
            if (this == o) {
                return true;
            }

            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            final DayItem dayItem = (DayItem) o;

            // Equality comes from ScheduleDay.equals and hashCode uses the same field, which keeps
            // the two consistent; a null day would make this line throw.
            return day.equals(dayItem.day);

        }

        @Override
        public int hashCode() {
            return day.hashCode();
        }
    }
}
