/*
 * Shows a contact's sessions as list rows inside the adapter2recycler framework: title, time
 * range, tracks and, when requested, the first location. SessionItem pairs a Session with its
 * showLocation choice. It decides row identity by session id and content by comparing fields one
 * by one, using two Equators so that tracks and locations are compared by selected values.
 */
package com.allenex.eventicious.ui.contact.lists;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.cuttingedge.adapter2recycler.a_2;
import com.allenex.eventicious.db.entities.Session;
import com.allenex.eventicious.db.entities.SessionLocation;
import com.allenex.eventicious.db.entities.Track;
import com.allenex.eventicious.ui.common.ViewHolder;
import com.allenex.eventicious.ui.contact.views.ContactSessionView;
import com.minyushov.android.adapter2recyclerx.d;
import com.minyushov.android.adapter2recyclerx.e;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.Equator;

import java.util.List;
import java.util.Objects;

public abstract class SessionAdapter extends com.cuttingedge.adapter2recycler.b.a
        implements com.cuttingedge.adapter2recycler.b.c<SessionAdapter.SessionItem> {

    @Override
    public RecyclerView.ViewHolder a(ViewGroup parent) {
        return createViewHolder(parent);
    }

    @Override
    public void a(RecyclerView.ViewHolder holder, a_2 item) {
        // The casts assume holders from createViewHolder and SessionItem values; anything else
        // throws ClassCastException.
        bindSession((ViewHolder < ContactSessionView >) holder, (SessionItem) item);
    }

    public ViewHolder<ContactSessionView> createViewHolder(ViewGroup parent) {
        return new ViewHolder<>(new ContactSessionView(parent.getContext()));
    }

    public void bindSession(ViewHolder<ContactSessionView> holder, SessionItem item) {
        final ContactSessionView sessionView = holder.getView();
        final Session session = item.session;

        sessionView.setTitle(session.getTitle());
        sessionView.setDate(session.getStartDate(), session.getEndDate());
        sessionView.setTracks(session.getTracks());

        final List<SessionLocation> locations = session.getLocations();
        // getLocations must not return null, since isEmpty is called on it directly.
        final boolean hasLocation = !locations.isEmpty();

        if (hasLocation && item.showLocation) {
            sessionView.setLocation(locations.get(0));
        } else {
            // Passing null clears the location on a reused view when the session has none or the
            // item hides it.
            sessionView.setLocation(null);
        }
    }

    public static class SessionItem implements d {
        /**
         * Treats two tracks as equal when title, color and visibility flag all match; hash uses
         * exactly those fields, which isEqualCollection needs to group equal elements.
         */
        private static final Equator<Track> TRACK_COMPARATOR = new Equator<Track>() {
            @Override
            public boolean equate(Track t1, Track t2) {
                return Objects.equals(t1.getTitle(), t2.getTitle())
                        && Objects.equals(t1.getColor(), t2.getColor())
                        && Objects.equals(t1.getVisibilityFlag(), t2.getVisibilityFlag());
            }

            @Override
            public int hash(Track object) {
                return Objects.hash(object.getTitle(), object.getColor(), object.getVisibilityFlag());
            }
        };

        /**
         * Locations match by name alone, with a hash over the name alone so the two stay
         * consistent.
         */
        private static final Equator<SessionLocation> LOCATION_COMPARATOR = new Equator<SessionLocation>() {
            @Override
            public boolean equate(SessionLocation o1, SessionLocation o2) {
                return Objects.equals(o1.getName(), o2.getName());
            }

            @Override
            public int hash(SessionLocation object) {
                return Objects.hash(object.getName());
            }
        };

        final Session session;
        /**
         * Part of the content check, so flipping it alone makes isSameContent return false.
         */
        final boolean showLocation;

        public SessionItem(Session session, boolean showLocation) {
            this.session = session;
            this.showLocation = showLocation;
        }

        public Session getSession() {
            return session;
        }

        @Override
        public boolean b(d item) {
            return isSameItem((SessionItem) item);
        }

        public boolean isSameItem(SessionItem item) {
            // Identity is the session id; Objects.equals makes two null ids match.
            return Objects.equals(session.getId(), item.session.getId());
        }

        @Override
        public boolean a(d item) {
            return isSameContent((SessionItem) item);
        }

        public boolean isSameContent(SessionItem item) {
            // Tracks and locations are compared as multisets under the Equators: order is ignored
            // but counts matter, e.g. tracks [A, B] and [B, A] match while [A] and [A, A] do not.
            return showLocation == item.showLocation
                    && Objects.equals(session.getTitle(), item.session.getTitle())
                    && Objects.equals(session.getStartDate(), item.session.getStartDate())
                    && Objects.equals(session.getEndDate(), item.session.getEndDate())
                    && CollectionUtils.isEqualCollection(session.getTracks(), item.getSession().getTracks(), TRACK_COMPARATOR)
                    && CollectionUtils.isEqualCollection(session.getLocations(), item.getSession().getLocations(), LOCATION_COMPARATOR);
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
