/*
 * Pairs an event with an integer index; both fields are final and set only by the constructor.
 */
package com.allenex.eventicious.ui.events;

import com.allenex.eventicious.db.entities.EventInfo;

final class IndexedEvent {
    final int index;
    final EventInfo event;

    IndexedEvent(EventInfo event,
                 int index) {
        this.event = event;
        this.index = index;
    }
}
