/*
 * Row for EVENT-style sessions; it adds nothing to SessionItem, but its class keeps it unequal to
 * other session rows.
 */
package com.allenex.eventicious.ui.schedule.adapter.item;

import com.allenex.eventicious.db.entities.Session;

public final class EventSessionItem extends SessionItem {
    public EventSessionItem(Session session, boolean hightlighted) {
        super(session, hightlighted);
    }
}
