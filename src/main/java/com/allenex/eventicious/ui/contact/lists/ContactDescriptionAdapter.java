/*
 * Shows a single text description as a list row inside the adapter2recycler framework. The
 * overridden callbacks cast their arguments and hand off to createViewHolder and bindDescription.
 * DescriptionItem supplies the identity and content checks for its rows.
 */
package com.allenex.eventicious.ui.contact.lists;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.cuttingedge.adapter2recycler.a_2;
import com.allenex.eventicious.ui.common.ViewHolder;
import com.allenex.eventicious.ui.contact.views.ContactDescriptionView;
import com.minyushov.android.adapter2recyclerx.d;
import com.minyushov.android.adapter2recyclerx.e;

import java.util.Objects;

public class ContactDescriptionAdapter extends com.cuttingedge.adapter2recycler.b.a {

    @Override
    public RecyclerView.ViewHolder a(ViewGroup parent) {
        return createViewHolder(parent);
    }

    @Override
    public void a(RecyclerView.ViewHolder holder, a_2 item) {
        // The casts assume this adapter only receives holders it created and DescriptionItem
        // values; anything else throws ClassCastException.
        bindDescription((ViewHolder < ContactDescriptionView >) holder, (DescriptionItem) item);
    }

    public ViewHolder<ContactDescriptionView> createViewHolder(ViewGroup parent) {
        return new ViewHolder<>(new ContactDescriptionView(parent.getContext()));
    }

    public void bindDescription(ViewHolder<ContactDescriptionView> holder, DescriptionItem item) {
        holder.getView().setDescription(item.description);
    }

    public static class DescriptionItem implements d {

        final String description;

        public DescriptionItem(String description) {
            this.description = description;
        }

        @Override
        public boolean b(d item) {
            return isSameItem((DescriptionItem) item);
        }

        /**
         * Returns true for any argument, so any two description items are treated as the same row
         * and only isSameContent tells them apart.
         */
        public boolean isSameItem(DescriptionItem item) {
            return true;
        }

        @Override
        public boolean a(d item) {
            return isSameContent((DescriptionItem) item);
        }

        public boolean isSameContent(DescriptionItem item) {
            // Objects.equals makes two null descriptions equal.
            return Objects.equals(description, item.description);
        }

        @Override
        public boolean a() {
            return e.a(this);
        }

        @Override
        public Object c(d item) {
            return e.a(this, item);
        }
    }
}
