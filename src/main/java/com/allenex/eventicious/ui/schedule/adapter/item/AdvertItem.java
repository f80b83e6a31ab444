/*
 * Wraps an Advertisement so it can sit in the schedule list beside session rows. Its dates and
 * title come straight from the advertisement, it is never highlighted, and its equality and hash
 * depend on the advertisement alone.
 */
package com.allenex.eventicious.ui.schedule.adapter.item;

import com.allenex.eventicious.db.entities.Advertisement;
import com.allenex.eventicious.db.entities.SessionLocation;
import com.allenex.eventicious.ui.schedule.sessions.SessionGroupModeHandler;

import java.util.Collections;
import java.util.Date;
import java.util.List;

class AdvertItem implements ScheduleItem {

    private final Advertisement advertisement;

    public AdvertItem(Advertisement advertisement) {
        this.advertisement = advertisement;
    }

    public Advertisement getAdvertisement() {
        return advertisement;
    }

    @Override
    public Date getStartDate() {
        return advertisement.getStartDate();
    }

    @Override
    public Date getEndDate() {
        return advertisement.getEndDate();
    }

    @Override
    public String getTitle() {
        return advertisement.getTitle();
    }

    @Override
    public boolean isHighlighted() {
        return false;
    }

    @Override
    public List<? extends SessionLocation> getItems(SessionGroupModeHandler.GroupMode mode) {
        switch (mode) {
            case TRACKS:
                return Collections.emptyList();
            default:
                return advertisement.getLocations();
        }
    }

    @Override
    public boolean a() {
        return false;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Because of the exact-class check, a BasicAdvertItem and an ExtendedAdvertItem wrapping
        // the same advertisement are not equal.
        if (o == null || getClass() != o.getClass()) return false;
        AdvertItem that = (AdvertItem) o;
        return advertisement.equals(that.advertisement);
    }

    @Override
    public int hashCode() {
        return advertisement.hashCode();
    }
}
