/*
 * Extends ModularAdapter for the favorites list and gives it two header levels: a day header and a
 * time sub-header. setDays must run with the current items before header ids are read, because
 * getHeaderId finds each row's day in the list setDays builds and returns that day's index in
 * first-seen order. getSubHeaderId groups consecutive rows with equal start and end dates and
 * stops at spacing rows. The bind methods fill both headers from the session at the given
 * position. Group mode and the favorite listener are pushed into row views on each bind, before
 * the base class binds the row.
 */
package com.allenex.eventicious.ui.schedule.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.cuttingedge.adapter2recycler.Adapter.ModularAdapter;
import com.allenex.eventicious.db.entities.Session;
import com.allenex.eventicious.ui.common.ViewHolder;
import com.allenex.eventicious.ui.common.listener.ValueListener;
import com.allenex.eventicious.ui.schedule.FavoriteChangeTarget;
import com.allenex.eventicious.ui.schedule.adapter.item.ScheduleItem;
import com.allenex.eventicious.ui.schedule.adapter.item.SessionItem;
import com.allenex.eventicious.ui.schedule.adapter.item.SpacingSessionItem;
import com.allenex.eventicious.ui.schedule.adapter.view.SessionItemDayHeaderView;
import com.allenex.eventicious.ui.schedule.adapter.view.SessionItemTimeHeaderView;
import com.allenex.eventicious.ui.schedule.sessions.SessionGroupModeHandler;
import com.allenex.eventicious.utils.DateHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public final class SessionsFavoriteAdapter<VH extends RecyclerView.ViewHolder, I extends ScheduleItem>
        extends ModularAdapter<VH, I>
        implements ca.barrenechea.widget.recyclerview.decoration.a<ViewHolder<SessionItemDayHeaderView>, ViewHolder<SessionItemTimeHeaderView>> {
    private SessionGroupModeHandler.GroupMode groupMode;

    private ValueListener<Session> onFavoriteCheckListener;

    /**
     * Distinct start-of-day dates in first-seen order; the index of a date in this list is its day
     * header id.
     */
    private final List<Date> days = new ArrayList<>();

    public SessionsFavoriteAdapter(final Builder<I> builder) {
        super(builder);
    }

    public void setGroupMode(final SessionGroupModeHandler.GroupMode groupMode) {
        final boolean isChanged = this.groupMode != groupMode;

        this.groupMode = groupMode;

        if (isChanged) {
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(final VH holder, final int position) {
        if (holder.itemView instanceof SessionGroupModeHandler) {
            ((SessionGroupModeHandler) holder.itemView).setGroupMode(groupMode);
        }

        if (holder.itemView instanceof FavoriteChangeTarget) {
            ((FavoriteChangeTarget) holder.itemView).setOnFavoriteChangeListener(onFavoriteCheckListener);
        }

        super.onBindViewHolder(holder, position);
    }

    public void setOnFavoriteCheckedListener(final ValueListener<Session> listener) {
        this.onFavoriteCheckListener = listener;

        notifyDataSetChanged();
    }

    public void clear() {
        getList().clear();

        notifyDataSetChanged();
    }

    /**
     * Rebuilds the day list from scratch, so it must be called again whenever the items change; it
     * does not redraw the list itself.
     */
    public void setDays(final List<ScheduleItem> items) {
        days.clear();

        for (final ScheduleItem item : items) {
            final Date startDate = item.getStartDate();

            // An item without a start date adds no day, and getHeaderId later returns -1 for it.
            if (startDate == null) {
                continue;
            }

            final Date day = DateHelper.startOfDay(startDate);

            boolean contains = false;

            // A linear duplicate check keeps first-seen order. Example: items starting on day A at
            // 09:00, day A at 14:00 and day B at 10:00 give days [A, B].
            for (final Date d : days) {
                if (d.equals(day)) {
                    contains = true;

                    break;
                }
            }

            if (!contains) {
                days.add(day);
            }
        }
    }

    @Override
    public long getHeaderId(final int position) {
        // Every row is cast to SessionItem.
        final SessionItem item = (SessionItem) getList().get(position);
        final Date startDate = item.getStartDate();

        if (startDate == null) {
            return -1;
        }

        final Date day = DateHelper.startOfDay(startDate);

        // Example: with days [A, B], a row starting on day B at 15:00 reduces to the start of B
        // and returns 1; a day missing from the list, for instance when setDays was not rerun,
        // returns -1.
        for (int i = 0; i < days.size(); i++) {
            if (day.equals(days.get(i))) {
                return i;
            }
        }

        return -1;
    }

    @Override
    public long getSubHeaderId(final int position) {
        final SessionItem item = (SessionItem) getList().get(position);

        // Spacing rows get -1 and no time sub-header.
        if (item instanceof SpacingSessionItem) {
            return -1;
        }

        int index = position;

        while (index > 0) {
            final ScheduleItem previous = getList().get(index - 1);

            // The run also ends at a spacing row, so rows after a day gap start a new group even
            // when their times match the rows before it.
            if (!Objects.equals(item.getStartDate(), previous.getStartDate())
                    || !Objects.equals(item.getEndDate(), previous.getEndDate())
                    || previous instanceof SpacingSessionItem) {
                break;
            }
            --index;
        }

        // The id is the position of the first row in the run, so every row in the run shares it.
        return index;
    }

    @Override
    public ViewHolder<SessionItemDayHeaderView> onCreateHeaderHolder(final ViewGroup parent) {
        return new ViewHolder<>(new SessionItemDayHeaderView(parent.getContext()));
    }

    @Override
    public ViewHolder<SessionItemTimeHeaderView> onCreateSubHeaderHolder(final ViewGroup parent) {
        return new ViewHolder<>(new SessionItemTimeHeaderView(parent.getContext()));
    }

    @Override
    public void onBindHeaderHolder(
            final ViewHolder<SessionItemDayHeaderView> headerHolder,
            final int position
    ) {
        final SessionItem sessionItem = (SessionItem) getList().get(position);

        // The day header takes the session's full start date directly, not the start-of-day value
        // used for the id.
        headerHolder.getView().setDay(sessionItem.getSession().getStartDate());
    }

    @Override
    public void onBindSubHeaderHolder(
            final ViewHolder<SessionItemTimeHeaderView> headerHolder,
            final int position
    ) {
        final SessionItem sessionItem = (SessionItem) getList().get(position);

        headerHolder.getView().setSession(sessionItem.getSession());
    }

    public static class Builder<I extends ScheduleItem>
            extends com.cuttingedge.adapter2recycler.Adapter.a<I> {
        public Builder(
                final RecyclerView recyclerView,
                final List<I> list
        ) {
            super(recyclerView, list);
        }

        public <VH extends RecyclerView.ViewHolder> SessionsFavoriteAdapter<VH, I> build() {
            return new SessionsFavoriteAdapter<>(this);
        }

        @SuppressWarnings("unchecked")
        @Override
        public ModularAdapter a() {
            // Returns a new SessionsFavoriteAdapter made from this builder, the same as build.
            return build();
        }
    }
}
