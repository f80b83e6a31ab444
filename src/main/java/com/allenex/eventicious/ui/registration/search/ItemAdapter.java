/*
 * Turns attendee rows into ItemView cells. Each holder wraps a newly built ItemView. Binding and
 * taps are both handed to the ItemPresenter with the AttendeeItem unwrapped from its AttendeeRow,
 * so this class holds no display or selection logic of its own.
 */
package com.allenex.eventicious.ui.registration.search;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.cuttingedge.adapter2recycler.a_2;
import com.allenex.eventicious.ui.common.ViewHolder;

final class ItemAdapter extends com.cuttingedge.adapter2recycler.b.a implements com.cuttingedge.adapter2recycler.b.c<ItemAdapter.AttendeeRow> {

    private final Contracts.ItemPresenter itemPresenter;

    ItemAdapter(Contracts.ItemPresenter itemPresenter) {
        this.itemPresenter = itemPresenter;
    }

    @Override
    public RecyclerView.ViewHolder a(ViewGroup parent) {
        return createItemHolder(parent);
    }

    /**
     * The casts assume an ItemView holder from createItemHolder and an AttendeeRow item; other
     * types throw ClassCastException.
     */
    @Override
    public void a(RecyclerView.ViewHolder viewHolder, a_2 item) {
        bindItem((ViewHolder<ItemView>) viewHolder, (AttendeeRow) item);
    }

    public ViewHolder<ItemView> createItemHolder(ViewGroup parent) {
        return new ViewHolder<>(new ItemView(parent.getContext()));
    }

    public void bindItem(ViewHolder<ItemView> holder, AttendeeRow item) {
        itemPresenter.bindItemView(holder.getView(), item.attendee);
    }

    // Click callback of the adapter library
    @Override
    public void a(AttendeeRow item) {
        itemPresenter.onItemClick(item.attendee);
    }

    /**
     * List entry wrapping one attendee; its a() returns false, where HeaderItem's returns true.
     */
    static final class AttendeeRow implements a_2 {

        private final Contracts.AttendeeItem attendee;

        AttendeeRow(Contracts.AttendeeItem attendee) {
            this.attendee = attendee;
        }

        @Override
        public boolean a() {
            return false;
        }
    }
}
