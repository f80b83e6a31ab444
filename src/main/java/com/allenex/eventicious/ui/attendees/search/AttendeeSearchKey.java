/*
 * Builds the attendee search screen: a navigation key that carries its parent key through a Parcel
 * and, on createView, makes a SearchView driven by a SearchController. The controller reads
 * results from a SearchSource fixed to the attendee role and attendee search type. That source is
 * fed by the current event service, favorite actions, the attendee and advertisement DAOs, the
 * analytics tracker and the stored field-order preference, all taken from the app component when
 * the view is created. A picked result goes to AttendeeSelectHandler.
 */
package com.allenex.eventicious.ui.attendees.search;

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

public final class AttendeeSearchKey extends SearchKey implements Parcelable {

    /**
     * Restores a key by reading back the one parcelable parent key that writeToParcel wrote, using
     * the class loader of this anonymous creator's class.
     */
    public static final Creator<AttendeeSearchKey> CREATOR = new Creator<AttendeeSearchKey>() {

        @Override
        public AttendeeSearchKey createFromParcel(Parcel source) {
            return new AttendeeSearchKey(source.readParcelable(getClass().getClassLoader()));
        }

        @Override
        public AttendeeSearchKey[] newArray(int size) {
            return new AttendeeSearchKey[size];
        }
    };

    public AttendeeSearchKey(Object parentKey) {
        super(parentKey);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the parent key is written, and it must be Parcelable or this cast throws
        // ClassCastException.
        dest.writeParcelable((Parcelable) key, 0);
    }

    @Override
    public View createView(Context context) {
        SearchView view = new SearchView(context);

        view.setId(R.id.search);
        // Each createView call builds a new presenter, so dependencies are looked up again
        // whenever the view is recreated.
        view.setPresenter(createPresenter(context));

        return view;
    }

    /**
     * Takes every dependency from the component reached through App.from(context) and combines
     * them; nothing is kept between calls.
     */
    private static Search.SearchPresenter createPresenter(Context context) {
        final App.AppComponent component = App.from(context).getComponent();

        final EventServiceApi.CurrentEventService currentEventService =
                component.getEventServices().getCurrentEventService();
        final EventServiceApi.FavoriteActions favoriteActions =
                component.getEventServices().getFavoriteActions();
        final EventDataStore.AttendeeDao attendeeQueries =
                component.getDatabase().getAttendeeDao();
        final EventDataStore.AdvertisementDao advertisementQueries =
                component.getDatabase().getAdvertisementDao();
        final AnalyticsTracker analyticsTracker = component.getMedia();
        // The field-order preference is read once here, so a later change only reaches views
        // created after it.
        final String fieldOrderPreference = EventUtils.getFieldOrderPreference(component.getContext());
        final SearchSource source = new SearchSource(
                Attendee.Role.ATTENDEE,
                Search.Type.ATTENDEE,
                currentEventService,
                favoriteActions,
                attendeeQueries,
                advertisementQueries,
                analyticsTracker,
                fieldOrderPreference
        );

        return new SearchController(
                source,
                new AttendeeSelectHandler(context),
                R.string.attendees_search_placeholder);
    }
}
