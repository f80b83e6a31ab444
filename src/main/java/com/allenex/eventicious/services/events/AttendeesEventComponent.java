/*
 * Wraps an attendees component for one event and builds its view factory as an AttendeesKey made
 * from the component's uuid, which getKey returns.
 */
package com.allenex.eventicious.services.events;

import com.allenex.eventicious.api.events.components.AttendeesComponent;
import com.allenex.eventicious.ui.attendees.AttendeesKey;
import com.allenex.eventicious.ui.common.ViewFactory;

public final class AttendeesEventComponent extends EventComponent<AttendeesComponent> {
    public AttendeesEventComponent(long eventId, AttendeesComponent component) {
        super(eventId, component);
    }

    @Override
    public ViewFactory createKey() {
        return new AttendeesKey(getKey());
    }
}
