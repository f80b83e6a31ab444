/*
 * Unhighlighted session row used as spacing; the factory creates it from an existing SessionItem's
 * session.
 */
package com.allenex.eventicious.ui.schedule.adapter.item;

import com.allenex.eventicious.db.entities.Session;

public final class SpacingSessionItem extends SessionItem {
    public SpacingSessionItem(Session session) {
        super(session, false);
    }
}
