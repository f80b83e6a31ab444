/*
 * Schedule row backed by a Session, with the highlight flag fixed at construction; the factory
 * sets that flag from the favorite state. Dates, title and grouped entities are read from the
 * session on each call. Equality covers both the session and the flag.
 */
package com.allenex.eventicious.ui.schedule.adapter.item;

import com.allenex.eventicious.db.entities.Entity;
import com.allenex.eventicious.db.entities.Session;
import com.allenex.eventicious.ui.schedule.sessions.SessionGroupModeHandler;

import java.util.Date;
import java.util.List;
import java.util.Objects;

public class SessionItem implements ScheduleItem {

    private final Session session;
    private final boolean highlighted;

    public SessionItem(Session session, boolean highlighted) {
        this.session = session;
        this.highlighted = highlighted;
    }

    public Session getSession() {
        return session;
    }

    @Override
    public Date getStartDate() {
        return session.getStartDate();
    }

    @Override
    public Date getEndDate() {
        return session.getEndDate();
    }

    @Override
    public String getTitle() {
        // The row title is the session's own title.
        // The views pick the row icon from the session's icon code.
        return session.getTitle();
    }

    @Override
    public boolean isHighlighted() {
        return highlighted;
    }

    @Override
    public List<? extends Entity> getItems(SessionGroupModeHandler.GroupMode mode) {
        // TRACKS mode lists the session's tracks. Any other mode lists its locations (halls).
        switch (mode) {
            case TRACKS:
                return session.getTracks();
            default:
                return session.getLocations();
        }
    }

    @Override
    public boolean a() {
        return false;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Because of the exact-class check, a SpacingSessionItem and a plain SessionItem for the
        // same session are not equal.
        if (o == null || getClass() != o.getClass()) return false;
        SessionItem that = (SessionItem) o;
        // The flag is part of equality, so toggling a favorite produces a row that compares
        // unequal to the old one, even for the same session.
        return highlighted == that.highlighted &&
            Objects.equals(session, that.session);
    }

    @Override
    public int hashCode() {
        // The hash uses the same two fields as equals, which keeps the two consistent.
        return Objects.hash(session, highlighted);
    }
}
