/*
 * Navigation key for the attendees screen, carrying an optional search query. createView resolves
 * the current-event service from the app component and builds a PagerView whose presenter combines
 * a BadgeEventSource filtered by the query with an OpenSearchAction navigator. The key is
 * Parcelable so it can be saved and restored, and it compares by query so keys with the same query
 * are equal.
 */
package com.allenex.eventicious.ui.attendees;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.allenex.eventicious.App;
import com.allenex.eventicious.services.events.EventServiceApi.CurrentEventService;
import com.allenex.eventicious.ui.common.ViewFactory;
import com.allenex.eventicious.ui.pager.BadgeEventSource;
import com.allenex.eventicious.ui.pager.PagerView;
import com.allenex.powernestle.mercurydevelios.R;

import java.util.Objects;

public final class AttendeesKey implements Parcelable, ViewFactory {
    /**
     * Rebuilds keys from parcels through the private constructor, which must read fields in the
     * same order writeToParcel writes them.
     */
    public static final Creator<AttendeesKey> CREATOR = new Creator<AttendeesKey>() {
        @Override
        public AttendeesKey createFromParcel(Parcel parcel) {
            return new AttendeesKey(parcel);
        }

        @Override
        public AttendeesKey[] newArray(int i) {
            return new AttendeesKey[i];
        }
    };

    /**
     * May be null; equals and hashCode go through Objects, so two keys with null queries are equal
     * and hash alike.
     */
    private final String query;

    public AttendeesKey(final String query) {
        this.query = query;
    }

    /**
     * Reads only the query string, matching the single writeString in writeToParcel.
     */
    private AttendeesKey(final Parcel parcel) {
        query = parcel.readString();
    }

    @Override
    public View createView(final Context context) {
        final CurrentEventService eventService = App.from(context).getComponent().getEventServices().getCurrentEvent();

        final BadgeEventSource filterSource = new BadgeEventSource(eventService, query);
        // Passes this key so the search screen opened by the navigator receives the key it was
        // opened from.
        final OpenSearchAction navigator = new OpenSearchAction(context, this);
        final AttendeesPresenter presenter = new AttendeesPresenter(filterSource, navigator);

        final PagerView pagerView = new PagerView(context);
        pagerView.inflateMenu(R.menu.m_search);
        pagerView.setPresenter(presenter);

        return pagerView;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        // The exact class check keeps equality symmetric, since a subclass instance never equals
        // an AttendeesKey.
        if (o == null || getClass() != o.getClass()) return false;
        final AttendeesKey that = (AttendeesKey) o;
        return Objects.equals(query, that.query);
    }

    @Override
    public int hashCode() {
        return Objects.hash(query);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int i) {
        parcel.writeString(query);
    }
}
