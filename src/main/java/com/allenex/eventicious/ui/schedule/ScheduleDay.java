/*
 * One date with the schedule items that fall on it. Equality and hash depend on both the date and
 * the session list, so adding a session changes both.
 */
package com.allenex.eventicious.ui.schedule;

import com.allenex.eventicious.ui.schedule.adapter.item.ScheduleItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class ScheduleDay {
    private final Date date;
    private List<ScheduleItem> sessions = new ArrayList<>();

    public ScheduleDay(Date date) {
        this.date = date;
    }

    /**
     * Appends in arrival order; BaseScheduleInteractor.sortGroups puts the list in order
     * afterwards.
     */
    public void addSession(ScheduleItem item) {
        sessions.add(item);
    }

    /**
     * Returns the live list, which sortGroups sorts in place.
     */
    public List<ScheduleItem> getSessions() {
        return sessions;
    }

    public Date getDate() {
        return date;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;

        ScheduleDay that = (ScheduleDay)obj;

        return date.equals(that.date) && sessions.equals(that.sessions);
    }

    @Override
    public int hashCode() {
        return 31 * date.hashCode() + sessions.hashCode();
    }
}
