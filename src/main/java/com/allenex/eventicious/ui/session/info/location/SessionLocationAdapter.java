/*
 * Adapts session location rows for a recycler list. a(ViewGroup) creates a SessionLocationView
 * holder, and bindItem pushes an item's index, title and map id into that view. a(LocationItem)
 * passes items that have a map to the LocationNavigator, here a FlowLocationNavigator built from
 * the constructor's context. LocationItem identifies a row by its location id and treats a title
 * or map change as a content change.
 */
package com.allenex.eventicious.ui.session.info.location;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.cuttingedge.adapter2recycler.b.c;
import com.allenex.eventicious.ui.common.ViewHolder;
import com.minyushov.android.adapter2recyclerx.d;
import com.minyushov.android.adapter2recyclerx.e;

import java.util.Objects;

public final class SessionLocationAdapter extends com.cuttingedge.adapter2recycler.b.a implements c<SessionLocationAdapter.LocationItem>  {
    private final LocationNavigator navigator;

    public SessionLocationAdapter(Context context) {
        navigator = new FlowLocationNavigator(context);
    }

    @Override
    public RecyclerView.ViewHolder a(final ViewGroup viewGroup) {
        return createViewHolder(viewGroup);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void a(final RecyclerView.ViewHolder viewHolder, final com.cuttingedge.adapter2recycler.a_2 item) {
        // The unchecked casts assume the holder came from createViewHolder and the item is a
        // LocationItem; anything else throws ClassCastException.
        bindItem((ViewHolder<SessionLocationView>)viewHolder, (LocationItem)item);
    }

    public ViewHolder<SessionLocationView> createViewHolder(final ViewGroup viewGroup) {
        return new ViewHolder<>(new SessionLocationView(viewGroup.getContext()));
    }

    public void bindItem(final ViewHolder<SessionLocationView> viewHolder, final LocationItem item) {
        final SessionLocationView view = viewHolder.getView();

        // Index 0 shows the location icon; the map id decides the chevron and the background.
        view.setIndex(item.index);
        view.setTitle(item.title);
        view.setMap(item.mapId);
    }

    @Override
    public void a(LocationItem item) {
        // The null check is required: mapId is a Long while openLocation takes a long, so null
        // would throw NullPointerException on unboxing. Items without a map do nothing.
        if (item.mapId != null) {
            navigator.openLocation(item.locationId, item.title, item.mapId);
        }
    }

    public interface LocationNavigator {
        void openLocation(final String locationId, final String title, final long mapId);
    }

    public static final class LocationItem implements d {
        final String title;
        final String locationId;
        /**
         * Nullable; null means the location has no map, which hides the chevron and skips
         * navigation.
         */
        final Long mapId;
        final int index;

        public LocationItem(String locationId, String title, Long mapId, int index) {
            this.locationId = locationId;
            this.title = title;
            this.mapId = mapId;
            this.index = index;
        }

        @Override
        public boolean a(d o) {
            return isSameContent((LocationItem)o);
        }

        @Override
        public boolean b(d o) {
            return isSameItem((LocationItem)o);
        }

        public boolean isSameItem(LocationItem o) {
            return Objects.equals(locationId, o.locationId);
        }

        public boolean isSameContent(LocationItem o) {
            // index is not compared, so two items that differ only in position have the same
            // content.
            return Objects.equals(title, o.title) && Objects.equals(mapId, o.mapId);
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
