/*
 * Describes the speaker search screen as a parcelable navigation key that wraps an event key and
 * builds its view on demand. createView wires a SearchSource limited to the speaker role and
 * speaker search type to a SearchController. OpenSpeakerContact handles taps on results.
 * Collaborators are fetched from the app component each time a view is made, so each view gets its
 * own presenter.
 */
package com.allenex.eventicious.ui.speakers.search;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.allenex.eventicious.App;
import com.allenex.eventicious.db.EventDataStore;
import com.allenex.eventicious.db.entities.Attendee;
import com.allenex.eventicious.services.analytics.AnalyticsTracker;
import com.allenex.eventicious.services.events.EventServiceApi;
import com.allenex.eventicious.ui.search.Search;
import com.allenex.eventicious.ui.search.SearchController;
import com.allenex.eventicious.ui.search.SearchKey;
import com.allenex.eventicious.ui.search.SearchSource;
import com.allenex.eventicious.ui.search.SearchView;
import com.allenex.eventicious.utils.EventUtils;
import com.allenex.powernestle.mercurydevelios.R;

public final class SpeakersSearchKey extends SearchKey implements Parcelable {

    public static final Parcelable.Creator<SpeakersSearchKey> CREATOR = new Parcelable.Creator<SpeakersSearchKey>() {
        @Override
        public SpeakersSearchKey createFromParcel(final Parcel in) {
            // Restores the wrapped event key that writeToParcel wrote, using the class loader of
            // this anonymous creator class.
            return new SpeakersSearchKey(in.readParcelable(getClass().getClassLoader()));
        }

        @Override
        public SpeakersSearchKey[] newArray(final int size) {
            return new SpeakersSearchKey[size];
        }
    };

    /**
     * SearchKey keeps the event key as key, and writeToParcel needs it to be Parcelable.
     */
    public SpeakersSearchKey(final Object eventKey) {
        super(eventKey);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Only the wrapped key is written; if the key is not Parcelable, the cast throws
        // ClassCastException.
        dest.writeParcelable((Parcelable) key, 0);
    }

    @Override
    public View createView(final Context context) {
        final SearchView view = new SearchView(context);
        // A fixed id lets Android save and restore the search view's state.
        view.setId(R.id.search);
        view.setPresenter(createPresenter(context));
        return view;
    }

    @SuppressWarnings({"ConstantConditions"})
    private static Search.SearchPresenter createPresenter(final Context context) {
        final App.AppComponent component = App.from(context).getComponent();

        final EventServiceApi.CurrentEventService currentEvent = component.getEventServices().getCurrentEvent();
        final EventServiceApi.FavoriteActions favoriteService = component.getEventServices().getFavoriteActions();
        final EventDataStore.AttendeeDao attendeeDao = component.getDatabase().getAttendeeDao();
        final EventDataStore.AdvertisementDao chatDao = component.getDatabase().getAdvertisementDao();
        final AnalyticsTracker analytics = component.getMedia();
        // The event id read from the context is passed to SearchSource as its filter tag.
        final String filterTag = EventUtils.getEventId(component.getContext());

        final SearchSource searchModel =
                new SearchSource(Attendee.Role.SPEAKER,
                                  Search.Type.SPEAKER,
                                  currentEvent,
                                  favoriteService,
                                  attendeeDao,
                                  chatDao,
                                  analytics,
                                  filterTag);

        final OpenSpeakerContact itemHandler = new OpenSpeakerContact(context);

        // The string resource is passed to the controller as its placeholder text.
        return new SearchController(searchModel, itemHandler, R.string.attendees_search_placeholder);
    }
}
