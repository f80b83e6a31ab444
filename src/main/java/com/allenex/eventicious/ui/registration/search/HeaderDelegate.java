/*
 * Provides the view holder for the header row that RegSearchPresenter puts at the top of the list;
 * the header is a static inflated layout, so bindHeader does nothing.
 */
package com.allenex.eventicious.ui.registration.search;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cuttingedge.adapter2recycler.a_2;
import com.allenex.eventicious.ui.common.ViewHolder;
import com.allenex.powernestle.mercurydevelios.R;

final class HeaderDelegate extends com.cuttingedge.adapter2recycler.b.a {

    @Override
    public RecyclerView.ViewHolder a(ViewGroup parent) {
        return createHeaderHolder(parent);
    }

    /**
     * Both casts assume the holder came from createHeaderHolder and the item is a HeaderItem;
     * anything else throws ClassCastException.
     */
    @Override
    public void a(RecyclerView.ViewHolder viewHolder, a_2 item) {
        bindHeader((ViewHolder<View>) viewHolder, (HeaderItem) item);
    }


    public ViewHolder<View> createHeaderHolder(ViewGroup parent) {
        // Inflating against the parent without attaching lets the XML layout params apply while
        // the RecyclerView adds the view itself.
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.i_registration_search_header, parent, false);
        return new ViewHolder<>(view);
    }

    public void bindHeader(ViewHolder<View> holder, HeaderItem item) {}

    static final class HeaderItem implements a_2 {
        @Override
        public boolean a() {
            return true;
        }
    }
}
