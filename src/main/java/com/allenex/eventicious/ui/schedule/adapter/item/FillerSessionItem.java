/*
 * Row for FILLER-style sessions, which the factory always builds unhighlighted; otherwise it is
 * identical to SessionItem.
 */
package com.allenex.eventicious.ui.schedule.adapter.item;

import com.allenex.eventicious.db.entities.Session;

public final class FillerSessionItem extends SessionItem {
    public FillerSessionItem(Session session, boolean hightlighted) {
        super(session, hightlighted);
    }
}
