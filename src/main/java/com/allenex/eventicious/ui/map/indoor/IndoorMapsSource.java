package com.allenex.eventicious.ui.map.indoor;

import com.allenex.eventicious.App;
import com.allenex.eventicious.db.EventDataStore;
import com.allenex.eventicious.services.events.EventServiceApi;

import io.reactivex.o;

import java.util.List;

public class IndoorMapsSource implements MapContract.DataSource {

    private final EventServiceApi.CurrentEventService settings;
    private final EventDataStore.SessionAttendeeDao repository;

    IndoorMapsSource(final EventServiceApi.CurrentEventService settings, final App.AppComponent component) {
        this.settings = settings;
        this.repository = component.getDatabase().getSessionAttendeeDao();
    }

    /**
     * Each event state is turned into that event's indoor maps from the local database, looked up
     * by state.getEventId().
     */
    @Override
    public io.reactivex.l<List<EventDataStore.SessionAttendeeDao.AttendeeReader>> maps() {
        return settings.observeEventStates().b((io.reactivex.b.h<EventServiceApi.EventState, o<? extends List<EventDataStore.SessionAttendeeDao.AttendeeReader>>>) state -> repository.getIndoorMaps(state.getEventId()));
    }
}
