/*
 * Adapts the single session-time row of a recycler list: a(ViewGroup) creates a holder around a
 * SessionTimeView, and bindItem passes the item's start and end dates to it. DurationItem holds
 * the two dates; any duration item counts as the same row, and its content changes only when start
 * or end differs.
 */
package com.allenex.eventicious.ui.session.info.time;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.allenex.eventicious.ui.common.ViewHolder;
import com.minyushov.android.adapter2recyclerx.d;
import com.minyushov.android.adapter2recyclerx.e;

import java.util.Date;
import java.util.Objects;

public final class SessionTimeAdapter extends com.cuttingedge.adapter2recycler.b.a {
    @Override
    public RecyclerView.ViewHolder a(final ViewGroup viewGroup) {
        return createViewHolder(viewGroup);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void a(final RecyclerView.ViewHolder viewHolder, final com.cuttingedge.adapter2recycler.a_2 item) {
        // The unchecked casts assume the holder came from createViewHolder and the item is a
        // DurationItem; anything else throws ClassCastException.
        bindItem((ViewHolder<SessionTimeView>)viewHolder, (DurationItem)item);
    }

    public ViewHolder<SessionTimeView> createViewHolder(final ViewGroup viewGroup) {
        return new ViewHolder<>(new SessionTimeView(viewGroup.getContext()));
    }

    public void bindItem(final ViewHolder<SessionTimeView> viewHolder, final DurationItem item) {
        viewHolder.getView().setDuration(item.start, item.end);
    }

    public static final class DurationItem implements d {
        final Date start;
        final Date end;

        public DurationItem(final Date start, final Date end) {
            this.start = start;
            this.end = end;
        }

        @Override
        public boolean a(d o) {
            return isSameContent((DurationItem)o);
        }

        @Override
        public boolean b(d o) {
            return isSameItem((DurationItem)o);
        }

        public boolean isSameItem(DurationItem o) {
            // Always true, so any duration item is taken as the same row as any other.
            return true;
        }

        public boolean isSameContent(DurationItem o) {
            // Objects.equals treats two null dates as equal, so a missing start or end does not
            // throw here.
            return Objects.equals(start, o.start)
                    && Objects.equals(end, o.end);
        }

        @Override
        public boolean a() {
            return e.a(this);
        }

        @Override
        public Object c(d o) {
            return e.a(this, o);
        }
    }
}
