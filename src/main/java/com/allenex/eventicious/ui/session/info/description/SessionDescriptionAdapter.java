/*
 * Adapts a single session-description row for a recycler list: a(ViewGroup) builds a holder around
 * a new SessionDescriptionView, and a(holder, item) casts both arguments and hands the item's text
 * to that view. DescriptionItem carries the text and supplies the comparisons: any two description
 * items count as the same row, so only a change of text marks the row as changed.
 */
package com.allenex.eventicious.ui.session.info.description;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.allenex.eventicious.ui.common.ViewHolder;
import com.minyushov.android.adapter2recyclerx.d;
import com.minyushov.android.adapter2recyclerx.e;

import java.util.Objects;

public final class SessionDescriptionAdapter extends com.cuttingedge.adapter2recycler.b.a {
    @Override
    public RecyclerView.ViewHolder a(final ViewGroup viewGroup) {
        return createViewHolder(viewGroup);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void a(final RecyclerView.ViewHolder viewHolder, final com.cuttingedge.adapter2recycler.a_2 item) {
        bindItem((ViewHolder<SessionDescriptionView>)viewHolder, (DescriptionItem)item);
    }

    public ViewHolder<SessionDescriptionView> createViewHolder(final ViewGroup viewGroup) {
        return new ViewHolder<>(new SessionDescriptionView(viewGroup.getContext()));
    }

    public void bindItem(final ViewHolder<SessionDescriptionView> viewHolder, final DescriptionItem item) {
        viewHolder.getView().setDescription(item.description);
    }

    public static final class DescriptionItem implements d {
        final String description;

        public DescriptionItem(String description) {
            this.description = description;
        }

        @Override
        public boolean a(d o) {
            return isSameContent((DescriptionItem)o);
        }

        @Override
        public boolean b(d o) {
            return isSameItem((DescriptionItem)o);
        }

        /**
         * Always true, so two description items are treated as the same row whatever their text.
         */
        public boolean isSameItem(DescriptionItem o) {
            return true;
        }

        public boolean isSameContent(DescriptionItem o) {
            return Objects.equals(description, o.description);
        }

        @Override
        public boolean a() {
            return e.a(this);
        }

        @Override
        public Object c(d o) {
            return e.a(this, o);
        }

        /**
         * Because isSameItem is always true, equality reduces to equal description text, which
         * matches hashCode hashing only the description.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            DescriptionItem that = (DescriptionItem)o;
            return isSameItem(that) && isSameContent(that);
        }

        @Override
        public int hashCode() {
            return Objects.hash(description);
        }
    }
}
