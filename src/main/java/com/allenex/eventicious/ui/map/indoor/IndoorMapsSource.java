/*
 * Supplies indoor map entries for the current event. Each event state emitted by the service leads
 * to a database load of entries for that state's event id.
 */
package com.allenex.eventicious.ui.map.indoor;

import com.allenex.eventicious.App;
import com.allenex.eventicious.db.EventDataStore;
import com.allenex.eventicious.services.events.EventServiceApi;

import io.reactivex.ObservableSource;

import java.util.List;
import io.reactivex.Observable;
import io.reactivex.functions.Function;

public class IndoorMapsSource implements MapContract.DataSource {

    private final EventServiceApi.CurrentEventService settings;
    private final EventDataStore.SessionAttendeeDao repository;

    IndoorMapsSource(final EventServiceApi.CurrentEventService settings, final App.AppComponent component) {
        this.settings = settings;
        this.repository = component.getDatabase().getSessionAttendeeDao();
    }

    @Override
    public Observable<List<EventDataStore.SessionAttendeeDao.AttendeeReader>> maps() {
        // flatMap merges rather than switches: a load started for an earlier state is not
        // cancelled when a new state arrives. Its lists can therefore still be emitted.
        return settings.observeEventStates().flatMap((Function<EventServiceApi.EventState, ObservableSource<? extends List<EventDataStore.SessionAttendeeDao.AttendeeReader>>>) state -> repository.loadEntries(state.getEventId()));
    }
}
