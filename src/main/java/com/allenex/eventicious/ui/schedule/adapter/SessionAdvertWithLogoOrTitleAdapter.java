/*
 * Shows ExtendedAdvertItem entries in a SessionAdvertWithLogoOrTitleItemView. The a(ViewGroup)
 * override creates the view through createLogoOrTitleViewHolder. The a(holder, item) override
 * casts both arguments and calls bindLogoOrTitle, which passes the item's advertisement to the
 * view.
 */
package com.allenex.eventicious.ui.schedule.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.cuttingedge.adapter2recycler.a_2;
import com.cuttingedge.adapter2recycler.b.a;
import com.cuttingedge.adapter2recycler.b.c;
import com.allenex.eventicious.ui.common.ViewHolder;
import com.allenex.eventicious.ui.schedule.adapter.item.ExtendedAdvertItem;
import com.allenex.eventicious.ui.schedule.adapter.view.SessionAdvertWithLogoOrTitleItemView;

public abstract class SessionAdvertWithLogoOrTitleAdapter
        extends a
        implements c<ExtendedAdvertItem> {
    @Override
    public RecyclerView.ViewHolder a(final ViewGroup parent) {
        return createLogoOrTitleViewHolder(parent);
    }

    @Override
    public void a(final RecyclerView.ViewHolder holder, final a_2 item) {
        // The casts rely on the holder coming from createLogoOrTitleViewHolder and the item being
        // an ExtendedAdvertItem; any other pairing throws ClassCastException.
        bindLogoOrTitle((ViewHolder<SessionAdvertWithLogoOrTitleItemView>) holder, (ExtendedAdvertItem) item);
    }

    public ViewHolder<SessionAdvertWithLogoOrTitleItemView> createLogoOrTitleViewHolder(final ViewGroup parent) {
        return new ViewHolder<>(new SessionAdvertWithLogoOrTitleItemView(parent.getContext()));
    }

    public void bindLogoOrTitle(
            final ViewHolder<SessionAdvertWithLogoOrTitleItemView> advertHolder,
            final ExtendedAdvertItem item
    ) {
        advertHolder.getView().setAdvert(item.getAdvertisement());
    }
}
