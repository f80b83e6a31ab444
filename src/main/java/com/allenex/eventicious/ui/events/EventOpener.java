/*
 * Turns an event click, from either listener interface, into a Flow navigation to that event's
 * screen.
 */
package com.allenex.eventicious.ui.events;

import android.content.Context;

import com.allenex.eventicious.db.entities.EventInfo;
import com.allenex.eventicious.ui.event.EventKey;

import flow.Flow;

final class EventOpener implements SearchContract.EventSelectionListener,
        EventsContract.EventSelectListener {
    private final Context context;

    EventOpener(Context context) {
        this.context = context;
    }

    @Override
    public void onEventClick(EventInfo event) {
        // The key's id is the event title parsed as a long; a non-numeric title throws
        // NumberFormatException.
        Flow.get(context)
                .set(new EventKey(Long.parseLong(event.getTitle())));
    }
}
