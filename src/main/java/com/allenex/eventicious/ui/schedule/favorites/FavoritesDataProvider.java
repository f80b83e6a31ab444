/*
 * Supplies the favorites page of the schedule. observeDays reacts to each event change: it reloads
 * the tracks from attendeeTrackDao into the inherited groups list, streams that event's sessions
 * through the schedule filter, and groups the highlighted sessions by day. Day selection is not
 * used on this page, so its setters do nothing and its getters return null or -1. getGroups
 * exposes the cached tracks according to the inherited groupMode, and the two key methods name
 * where the base class keeps this page's scroll state.
 */
package com.allenex.eventicious.ui.schedule.favorites;

import android.support.annotation.NonNull;

import com.allenex.eventicious.App;
import com.allenex.eventicious.db.EventDataStore;
import com.allenex.eventicious.db.entities.Entity;
import com.allenex.eventicious.services.events.EventFilter;
import com.allenex.eventicious.services.events.EventServiceApi;
import com.allenex.eventicious.ui.schedule.BaseScheduleInteractor;
import com.allenex.eventicious.ui.schedule.ScheduleDay;
import com.allenex.eventicious.ui.schedule.adapter.item.ScheduleItem;
import com.allenex.eventicious.ui.schedule.adapter.item.ScheduleItemFactory;
import com.allenex.eventicious.utils.DateHelper;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

final class FavoritesDataProvider extends BaseScheduleInteractor {
    private final EventDataStore.AttendeeTrackDao attendeeTrackDao;

    FavoritesDataProvider(final App.AppComponent component, final String eventTag) {
        super(component, eventTag);

        attendeeTrackDao = component.getDatabase().getAttendeeTrackDao();
    }

    @Override
    public void setSelectedDay(@NonNull Date day) {
        // not implemented
    }

    @Override
    public Date getSelectedDay() {
        // not implemented
        return null;
    }

    @Override
    public void setSelectedDayId(long selectedDayId) {
        // not implemented
    }

    /**
     * TRACKS and HALLS return the track list. SINGLE returns it only when fromSettings is true;
     * otherwise it falls through to the empty list, like NONE.
     */
    @NonNull
    @Override
    public List<Entity> getGroups(boolean fromSettings) {
        switch (groupMode) {
            case TRACKS:
            case HALLS:
                return groups;
            case SINGLE:
                if (fromSettings) {
                    return groups;
                }
            case NONE:
            default:
                return Collections.emptyList();
        }
    }

    @NonNull
    @Override
    public Observable<List<ScheduleDay>> observeDays() {
        // Whenever the event id changes, switchMap drops the previous event's track and session
        // streams. Each new track list likewise restarts the session query.
        return eventSource.observeState()
                .map(EventServiceApi.EventState::getEventId)
                .switchMap((Long eventId) -> attendeeTrackDao.observeTracks(eventId)
                        .map(trackList -> {
                            // groups is changed in place and shared with getGroups, so it holds
                            // the latest tracks once this stage has run.
                            groups.clear();
                            groups.addAll(trackList);
                            return groups;
                        })
                        .switchMap(trackList -> sessionDao.observeSessions(eventId, eventTag).compose(EventFilter.forItems(eventId, scheduleSettings))))
                .map(list -> {
                    final List<ScheduleDay> result = new ArrayList<>();
                    for (EventDataStore.SessionFavoriteDao.SessionFavoriteRecord record : list) {
                        final ScheduleItem item = ScheduleItemFactory.createItem(record);

                        // sessions that are not highlighted are skipped
                        if (!item.isHighlighted()) {
                            continue;
                        }

                        final Date startDate = item.getStartDate();

                        // Items without a start date cannot be placed on any day and are dropped.
                        if (startDate == null) {
                            continue;
                        }

                        final Date sessionDate = DateHelper.startOfDay(startDate);

                        // Days are found by linear search on the normalized date. Items whose
                        // start dates normalize to the same value share one ScheduleDay; otherwise
                        // a new day holding the item is appended. Every day therefore holds at
                        // least one session.
                        boolean foundSession = false;
                        for (ScheduleDay scheduleDay : result) {
                            if (scheduleDay.getDate().equals(sessionDate)) {
                                scheduleDay.addSession(item);
                                foundSession = true;
                                break;
                            }
                        }

                        if (!foundSession) {
                            final ScheduleDay scheduleDay = new ScheduleDay(sessionDate);
                            scheduleDay.addSession(item);
                            result.add(scheduleDay);
                        }
                    }

                    // result is built in the order the sessions arrive, then passed to the
                    // inherited sortGroups before it is emitted.
                    sortGroups(result);
                    return result;
                });
    }

    @Override
    public long getSelectedDayId() {
        // Always -1, since this page tracks no selected day.
        return -1;
    }

    @Override
    protected String getXKey() {
        // Key under which the base class stores this page's scroll position; getYKey names the key
        // for the offset.
        return "current_scroll_position_favorite";
    }

    @Override
    protected String getYKey() {
        return "current_scroll_offset_favorite";
    }
}
