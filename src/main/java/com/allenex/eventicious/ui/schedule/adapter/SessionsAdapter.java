/*
 * Extends ModularAdapter for the session schedule list and supplies time headers. Group mode and
 * the favorite listener are kept as adapter fields, and onBindViewHolder pushes both into any row
 * view that accepts them before the base class binds the row, so a new mode or listener reaches
 * each row on its next bind. getHeaderId gives every row in a run of consecutive rows with equal
 * start and end dates one shared id: the position of the first row in that run.
 * onBindHeaderViewHolder fills the header from the session at the given position.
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
import com.allenex.eventicious.ui.schedule.adapter.view.SessionItemTimeHeaderView;
import com.allenex.eventicious.ui.schedule.sessions.SessionGroupModeHandler;

import java.util.List;
import java.util.Objects;

public final class SessionsAdapter<VH extends RecyclerView.ViewHolder, I extends ScheduleItem>
        extends ModularAdapter<VH, I>
        implements ca.barrenechea.widget.recyclerview.decoration.b<ViewHolder<SessionItemTimeHeaderView>> {
    /**
     * Stays null until setGroupMode is called; each row receives whatever value is held when it
     * binds.
     */
    private SessionGroupModeHandler.GroupMode groupMode;

    private ValueListener<Session> onFavoriteCheckListener;

    public SessionsAdapter(final Builder<I> builder) {
        super(builder);
    }

    public void setGroupMode(final SessionGroupModeHandler.GroupMode groupMode) {
        // Compared by reference, so only a different instance causes a full refresh.
        final boolean isChanged = this.groupMode != groupMode;

        this.groupMode = groupMode;

        if (isChanged) {
            notifyDataSetChanged();
        }
    }

    public void setOnFavoriteCheckedListener(final ValueListener<Session> listener) {
        this.onFavoriteCheckListener = listener;

        // Every row must rebind to pick up the new listener.
        notifyDataSetChanged();
    }

    public void clear() {
        // Empties the backing list in place rather than replacing it, then redraws.
        getList().clear();

        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final VH holder, final int position) {
        // Mode and listener are set before super binds the row, so the row's own binding already
        // sees the new values.
        if (holder.itemView instanceof SessionGroupModeHandler) {
            ((SessionGroupModeHandler) holder.itemView).setGroupMode(groupMode);
        }

        if (holder.itemView instanceof FavoriteChangeTarget) {
            ((FavoriteChangeTarget) holder.itemView).setOnFavoriteChangeListener(onFavoriteCheckListener);
        }

        super.onBindViewHolder(holder, position);
    }

    @Override
    public long getHeaderId(final int position) {
        final ScheduleItem item = getList().get(position);

        // Any item that is not a SessionItem gets -1.
        if (!(item instanceof SessionItem)) {
            return -1;
        }

        final SessionItem sessionItem = (SessionItem) getList().get(position);

        // Filler and advertisement sessions also get -1.
        switch (sessionItem.getSession().getStyle()) {
            case FILLER:
            case ADVERTISEMENT:
                return -1;
            default:
                // Walks back while the previous item has the same start and end dates. Example:
                // the item at 0 runs 9:00–10:00 and the items at 1, 2 and 3 run 10:00–11:00;
                // position 3 walks back to 1 and returns 1, and so do positions 1 and 2.
                int index = position;

                while (index > 0) {
                    // The previous item is not type-checked, so a filler or advertisement row with
                    // equal dates also extends the run.
                    if (!Objects.equals(item.getStartDate(), getList().get(index - 1).getStartDate())
                            || !Objects.equals(item.getEndDate(), getList().get(index - 1).getEndDate())) {
                        break;
                    }
                    --index;
                }

                return index;
        }
    }

    @Override
    public ViewHolder<SessionItemTimeHeaderView> onCreateHeaderViewHolder(final ViewGroup parent) {
        return new ViewHolder<>(new SessionItemTimeHeaderView(parent.getContext()));
    }

    @Override
    public void onBindHeaderViewHolder(
            final ViewHolder<SessionItemTimeHeaderView> headerHolder,
            final int position
    ) {
        final ScheduleItem item = getList().get(position);

        // A non-session item leaves the header view as it was.
        if (!(item instanceof SessionItem)) {
            return;
        }

        final SessionItem sessionItem = (SessionItem) item;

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

        /**
         * Both build and a() return a new SessionsAdapter made from this builder.
         */
        public <VH extends RecyclerView.ViewHolder> SessionsAdapter<VH, I> build() {
            return new SessionsAdapter<>(this);
        }

        @SuppressWarnings("unchecked")
        @Override
        public ModularAdapter a() {
            return build();
        }
    }
}
