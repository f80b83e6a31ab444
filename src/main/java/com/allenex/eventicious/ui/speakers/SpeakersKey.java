/*
 * Flow screen key for the speakers pager, carrying an optional search query. createView wires the
 * view graph: a badge event source filtered by the query, a navigator that opens search with this
 * key, a presenter, and a PagerView with the search menu. Equality and hashing use only the query,
 * so two keys with the same query count as the same screen. The parcel holds just the query, which
 * is all that is needed to rebuild the key.
 */
package com.allenex.eventicious.ui.speakers;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.allenex.eventicious.App;
import com.allenex.eventicious.services.events.EventServiceApi;
import com.allenex.eventicious.ui.common.ViewFactory;
import com.allenex.eventicious.ui.pager.BadgeEventSource;
import com.allenex.eventicious.ui.pager.PagerContract;
import com.allenex.eventicious.ui.pager.PagerView;
import com.allenex.powernestle.mercurydevelios.R;

import java.util.Objects;

public class SpeakersKey implements Parcelable, ViewFactory {
    private final String query;

    public SpeakersKey(String query) {
        this.query = query;
    }

    /**
     * Reads the single string in the same order writeToParcel writes it; a null query round-trips
     * as null.
     */
    private SpeakersKey(Parcel source) {
        query = source.readString();
    }

    @Override
    public View createView(Context context) {
        final EventServiceApi.CurrentEventService eventService = App.from(context).getComponent().getEventServices().getCurrentEventService();
        final PagerContract.EventFilterSource model = new BadgeEventSource(eventService, query);
        // Passing this lets the search screen receive the key of the screen it was opened from.
        final PagerContract.PagerNavigator navigator = new SearchClickAction(context, this);
        final SpeakersPresenter presenter = new SpeakersPresenter(model, navigator);

        final PagerView view = new PagerView(context);
        view.inflateMenu(R.menu.m_search);
        view.setPresenter(presenter);

        return view;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact class comparison means a subclass instance never equals a SpeakersKey.
        if (o == null || getClass() != o.getClass()) return false;
        SpeakersKey that = (SpeakersKey) o;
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
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(query);
    }

    /**
     * Parcelable requires this static CREATOR to rebuild keys when saved state is restored.
     */
    public static final Creator<SpeakersKey> CREATOR = new Creator<SpeakersKey>() {
        @Override
        public SpeakersKey createFromParcel(Parcel source) {
            return new SpeakersKey(source);
        }

        @Override
        public SpeakersKey[] newArray(int size) {
            return new SpeakersKey[size];
        }
    };
}
