/*
 * Supplies the location map screen with its data: the title is the fixed string given to the
 * constructor, and the map record is looked up in the session attendee DAO by the current event's
 * id and the given location id, so both reach the presenter as observables.
 */
package com.allenex.eventicious.ui.map.location;

import com.allenex.eventicious.App;
import com.allenex.eventicious.db.entities.MapInfo2;
import com.allenex.eventicious.db.EventDataStore;
import com.allenex.eventicious.services.events.EventServiceApi;

import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;

public class LocationDataSource implements LocationMapContract.MapDataSource {
    private final EventServiceApi.CurrentEventService services;
    private final EventDataStore.SessionAttendeeDao repository;

    private final long locationId;
    private final String title;

    public LocationDataSource(EventServiceApi.CurrentEventService services, App.AppComponent appComponent, long locationId, String title) {
        this.services = services;
        this.repository = appComponent.getDatabase().getSessionAttendeeDao();
        this.locationId = locationId;
        this.title = title;
    }

    @Override
    public Observable<MapInfo2> loadMap() {
        // flatMap starts a new lookup for every event state emitted and does not cancel earlier
        // lookups.
        return services.observeEventStates().flatMap((Function<EventServiceApi.EventState, ObservableSource<? extends MapInfo2>>) state ->
                repository.findTag(state.getEventId(), locationId));
    }

    @Override
    public Observable<String> loadTitle() {
        return Observable.just(title);
    }
}
