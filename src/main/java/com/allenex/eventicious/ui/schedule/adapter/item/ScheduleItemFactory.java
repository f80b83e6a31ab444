/*
 * Builds schedule rows from stored session records, picking the row class from the session's
 * style. It also derives spacing rows from existing session rows.
 */
package com.allenex.eventicious.ui.schedule.adapter.item;

import com.allenex.eventicious.db.EventDataStore;
import com.allenex.eventicious.logging.Logger;

public final class ScheduleItemFactory {

    public static ScheduleItem createItem(EventDataStore.SessionFavoriteDao.SessionFavoriteRecord record) {
        final SessionItem sessionItem;
        // EVENT and unlisted styles carry the record's favorite flag as the highlight. FILLER rows
        // are always unhighlighted, even when the record is a favorite.
        switch (record.getSession().getStyle()) {
            case EVENT:
                sessionItem = new EventSessionItem(record.getSession(), record.isFavorite());
                break;
            case FILLER:
                sessionItem = new FillerSessionItem(record.getSession(), false);
                break;
            default:
                sessionItem = new SessionItem(record.getSession(), record.isFavorite());
                break;
        }
        return sessionItem;
    }

    public static ScheduleItem createSpacingItem(ScheduleItem item) {
        // Any item that is not a session row, advert rows included, gets no spacing row: the error
        // is logged and null is returned, so callers must check for null.
        ScheduleItem spacing = null;
        if (item instanceof SessionItem) {
            spacing = new SpacingSessionItem(((SessionItem) item).getSession());
        } else {
            Logger.e("ScheduleItemFactory", "createSpacingItem with unknown item %s", item.getClass());
        }
        return spacing;
    }
}
