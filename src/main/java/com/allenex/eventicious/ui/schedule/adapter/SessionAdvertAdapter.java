/*
 * Shows BasicAdvertItem entries in a SessionAdvertWithBackgroundItemView. The a(ViewGroup)
 * override creates the view through createAdvertViewHolder. The a(holder, item) override casts
 * both arguments and calls bindAdvert, which passes the item's advertisement to the view.
 */
package com.allenex.eventicious.ui.schedule.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.cuttingedge.adapter2recycler.a_2;
import com.cuttingedge.adapter2recycler.b.a;
import com.cuttingedge.adapter2recycler.b.c;
import com.allenex.eventicious.ui.common.ViewHolder;
import com.allenex.eventicious.ui.schedule.adapter.item.BasicAdvertItem;
import com.allenex.eventicious.ui.schedule.adapter.view.SessionAdvertWithBackgroundItemView;

public abstract class SessionAdvertAdapter
        extends a
        implements c<BasicAdvertItem> {
    @Override
    public RecyclerView.ViewHolder a(final ViewGroup parent) {
        return createAdvertViewHolder(parent);
    }

    @Override
    public void a(final RecyclerView.ViewHolder holder, final a_2 item) {
        // The casts rely on the holder coming from createAdvertViewHolder and the item being a
        // BasicAdvertItem; any other pairing throws ClassCastException.
        bindAdvert((ViewHolder<SessionAdvertWithBackgroundItemView>) holder, (BasicAdvertItem) item);
    }

    public ViewHolder<SessionAdvertWithBackgroundItemView> createAdvertViewHolder(final ViewGroup parent) {
        return new ViewHolder<>(new SessionAdvertWithBackgroundItemView(parent.getContext()));
    }

    public void bindAdvert(
            final ViewHolder<SessionAdvertWithBackgroundItemView> advertHolder,
            final BasicAdvertItem item
    ) {
        advertHolder.getView().setAdvert(item.getAdvertisement());
    }
}
