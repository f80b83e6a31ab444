/*
 * Supplies the global map's type and pins from the local database for whichever event is current.
 * Both streams follow the current event's id through switchMap, so when the event changes, the
 * query for the old id is dropped and a new one starts. Booking rows become a Google map type
 * number. Attendee rows become PinItem pins that compare by value.
 */
package com.allenex.eventicious.ui.map.global;

import android.support.annotation.NonNull;

import com.google.android.gms.maps.model.LatLng;
import com.allenex.eventicious.db.EventDataStore;
import com.allenex.eventicious.db.entities.ChatAttendee;
import com.allenex.eventicious.services.app.AppContracts;
import com.allenex.eventicious.services.events.EventServiceApi;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

final class DatabaseMapDataSource implements MapContract.MapDataSource {

    private final EventServiceApi.CurrentEventService currentEvent;
    private final EventDataStore.SessionAttendeeDao attendeeDao;
    private final AppContracts.AppStateProvider appState;

    DatabaseMapDataSource(@NonNull EventServiceApi.CurrentEventService currentEvent,
                          @NonNull EventDataStore.SessionAttendeeDao attendeeDao,
                          @NonNull AppContracts.AppStateProvider appState) {
        this.currentEvent = currentEvent;
        this.attendeeDao = attendeeDao;
        this.appState = appState;
    }

    @NonNull
    @Override
    public Observable<Integer> observeMapType() {
        // Each emitted booking's type string is passed through mapTypeToInt, so any value other
        // than satellite yields 1.
        return currentEvent.observeEventStates()
                .map(EventServiceApi.EventState::getEventId)
                .switchMap(attendeeDao::findBooking)
                .map(place -> mapTypeToInt(place.getType()));
    }

    @NonNull
    @Override
    public Observable<List<MapPin>> observePins() {
        // Each attendee list becomes a new pin list of the same size and order.
        // distinctUntilChanged then compares it with the previous list through PinItem.equals, so
        // an unchanged list is not passed downstream.
        return currentEvent.observeEventStates()
                .map(EventServiceApi.EventState::getEventId)
                .switchMap(attendeeDao::loadItems)
                .map(attendees -> {
                    final List<MapPin> pins = new ArrayList<>(attendees.size());
                    for (ChatAttendee a : attendees) {
                        pins.add(new PinItem(a.getTitle(), a.getDescription(), a.getLatitude(), a.getLongitude()));
                    }
                    return pins;
                })
                .distinctUntilChanged();
    }

    // Google map types: 1 is the normal map, 2 is the satellite map.
    private int mapTypeToInt(String mapType) {
        // String.valueOf turns a null type into the text null, which falls to the default case.
        // For example, null or an unknown string maps to 1, and satellite maps to 2.
        switch (String.valueOf(mapType)) {
            case "roadmap":
                return 1;

            case "satellite":
                return 2;

            default:
                return 1;
        }
    }

    /**
     * Immutable pin built from one attendee. Its value equality on title, description and position
     * is what lets distinctUntilChanged recognise a repeated list.
     */
    private static class PinItem implements MapPin {

        private final String title;
        private final String description;
        private final LatLng position;

        private PinItem(String title, String description, double lat, double lng) {
            this.title = title;
            this.description = description;
            // LatLng clamps latitude to the range -90 to 90 and wraps longitude into the range
            // -180 to 180.
            this.position = new LatLng(lat, lng);
        }

        @Override
        public LatLng getPosition() {
            return position;
        }

        @Override
        public String getTitle() {
            return title;
        }

        @Override
        public String getSnippet() {
            return description;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            PinItem pinItem = (PinItem) o;
            return Objects.equals(title, pinItem.title) &&
                    Objects.equals(description, pinItem.description) &&
                    Objects.equals(position, pinItem.position);
        }

        @Override
        public int hashCode() {
            return Objects.hash(title, description, position);
        }
    }
}
