/*
 * Gives the pager the current event service's event states, narrowed by FirstMatchTransformer to
 * components whose key equals the event id passed to the constructor. Because Objects.equals is
 * used, a null id matches only a null key.
 */
package com.allenex.eventicious.ui.pager;

import com.allenex.eventicious.services.events.EventComponent;
import com.allenex.eventicious.services.events.EventServiceApi;
import com.allenex.eventicious.services.events.ProfileCardOperators;

import java.util.Objects;

public class BadgeEventSource implements PagerContract.EventFilterSource {

    private final EventServiceApi.CurrentEventService source;
    private final String eventId;

    public BadgeEventSource(EventServiceApi.CurrentEventService source, String eventId) {
        this.source = source;
        this.eventId = eventId;
    }

    @Override
    public io.reactivex.Observable<EventComponent> getEvents() {
        return source.observeEventStates()
                .compose(ProfileCardOperators.FirstMatchTransformer.create(e -> Objects.equals(e.getKey(), eventId)));
    }
}
