/*
 * Builds the day-by-day schedule for the current event by merging filtered sessions and
 * advertisements into schedule items and bucketing them by calendar day. observeDays switches to a
 * fresh combined stream whenever the event id changes. The selected day and group id are kept in
 * fields and mirrored to per-event preferences, keyed by the event id read from the event source.
 * restoreScroll reloads both from preferences, and the getters return the field values.
 */
package com.allenex.eventicious.ui.schedule.sessions;

import android.text.TextUtils;

import com.allenex.eventicious.App.AppComponent;
import com.allenex.eventicious.db.EventDataStore.AdvertisementDaoReader;
import com.allenex.eventicious.db.EventDataStore.SessionFavoriteDao.SessionFavoriteRecord;
import com.allenex.eventicious.db.entities.Advertisement;
import com.allenex.eventicious.db.entities.Entity;
import com.allenex.eventicious.services.events.EventFilter;
import com.allenex.eventicious.services.events.EventServiceApi.EventState;
import com.allenex.eventicious.ui.schedule.BaseScheduleInteractor;
import com.allenex.eventicious.ui.schedule.ScheduleDay;
import com.allenex.eventicious.ui.schedule.adapter.item.BasicAdvertItem;
import com.allenex.eventicious.ui.schedule.adapter.item.ExtendedAdvertItem;
import com.allenex.eventicious.ui.schedule.adapter.item.ScheduleItem;
import com.allenex.eventicious.ui.schedule.adapter.item.ScheduleItemFactory;
import com.allenex.eventicious.utils.DateHelper;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

final class SessionsDataSource extends BaseScheduleInteractor {

    /**
     * Advertisement source whose stream is combined with the session stream in observeDays.
     */
    private final AdvertisementDaoReader dataRepository;
    /**
     * Selected day; null when nothing was stored, as restoreScroll maps the -1 sentinel to null.
     */
    private Date selectedDay;
    /**
     * Selected group id; -1 when none is stored. Its preference key has no keySuffix, unlike the
     * day's.
     */
    private long groupId;

    SessionsDataSource(final AppComponent coreComponent, final String contentEntityTag) {
        super(coreComponent, contentEntityTag);

        dataRepository = coreComponent.getDatabase().getAdvertisementReader();
    }

    @Override
    protected String getXKey() {
        return "current_scroll_position";
    }

    @Override
    protected String getYKey() {
        return "current_scroll_offset";
    }

    @Override
    public Observable<List<ScheduleDay>> observeDays() {
        // switchMap drops the combined stream for the previous event once a new event id arrives,
        // so late emissions for an old event never reach the days list.
        return eventSource
                .observeState()
                .map(EventState::getEventId)
                .switchMap(eventId ->
                        Observable.combineLatest(
                                sessionDao.observeSessions(eventId, eventTag).compose(EventFilter.forItems(eventId, scheduleSettings)),
                                dataRepository.observeAdvertisements(eventId).compose(EventFilter.forAdvertisements(eventId, scheduleSettings)),
                                (favorites, advertisements) -> {
                                    // Presized for both inputs. Sessions are added before
                                    // advertisements, and grouping into days below keeps that
                                    // relative order.
                                    final List<ScheduleItem> items = new ArrayList<>(favorites.size() + advertisements.size());

                                    for (SessionFavoriteRecord favorite : favorites) {
                                        items.add(ScheduleItemFactory.createItem(favorite));
                                    }
                                    for (Advertisement advertisement : advertisements) {
                                        // An advert becomes an extended item if it has an extended
                                        // image, or if it is active and has a title. For example,
                                        // an inactive advert with only a title still becomes a
                                        // basic item.
                                        final boolean hasExtendedImage = !TextUtils.isEmpty(advertisement.getExtendedImage());
                                        final boolean hasExtendedTitleText =
                                                advertisement.isActive() && !TextUtils.isEmpty(advertisement.getTitle());

                                        if (hasExtendedImage || hasExtendedTitleText) {
                                            items.add(new ExtendedAdvertItem(advertisement));
                                        } else {
                                            items.add(new BasicAdvertItem(advertisement));
                                        }
                                    }

                                    return items;
                                })
                ).map(scheduleItems -> {
                    final List<ScheduleDay> scheduleDays = new ArrayList<>();
                    for (ScheduleItem item : scheduleItems) {
                        // Items without a start date cannot be placed on a day and are skipped.
                        final Date itemDate = item.getStartDate();
                        if (itemDate == null) {
                            continue;
                        }

                        // Truncating to the start of the day makes items at 09:00 and 17:30 on the
                        // same date share one ScheduleDay.
                        final Date day = DateHelper.startOfDay(itemDate);
                        boolean hasDay = false;
                        // Linear search over the days found so far. Matching on the truncated Date
                        // keeps each calendar day to one entry.
                        for (final ScheduleDay scheduleDay : scheduleDays) {
                            if (scheduleDay.getDate().equals(day)) {
                                scheduleDay.addSession(item);
                                hasDay = true;
                                break;
                            }
                        }

                        if (!hasDay) {
                            final ScheduleDay scheduleDay = new ScheduleDay(day);
                            scheduleDay.addSession(item);

                            scheduleDays.add(scheduleDay);
                        }
                    }

                    sortGroups(scheduleDays);

                    // When no item has a start date, a single empty day for the current date is
                    // returned, so the list is never empty.
                    if (scheduleDays.size() == 0) {
                        scheduleDays.add(new ScheduleDay(new Date()));
                    }

                    return scheduleDays;
                });
    }

    @Override
    public void restoreScroll() {
        super.restoreScroll();

        eventSource
                .getState()
                .map(EventState::getEventId)
                .subscribe(eventId -> {
                    // The day is stored as epoch milliseconds under "current_day" plus keySuffix,
                    // and -1 marks that none is saved.
                    final long selectedDayId = preferences.getEventLong(eventId, "current_day" + keySuffix, -1L);
                    if (selectedDayId != -1L) {
                        selectedDay = new Date(selectedDayId);
                    } else {
                        selectedDay = null;
                    }

                    // Read with the same -1 default, so an unsaved group id stays -1.
                    groupId = preferences.getEventLong(eventId, "current_group_id", -1L);
                });
    }

    @Override
    public void setSelectedDay(final Date day) {
        // The field is set before the write, so getSelectedDay returns the new day whenever
        // getState emits.
        selectedDay = day;
        eventSource
                .getState()
                .map(EventState::getEventId)
                .subscribe(eventId -> preferences.putEventLong(eventId, "current_day" + keySuffix, day.getTime()));
    }

    @Override
    public void setSelectedDayId(final long newDayId) {
        // The given id is stored into groupId and saved under "current_group_id".
        groupId = newDayId;
        eventSource
                .getState()
                .map(EventState::getEventId)
                .subscribe(eventId -> preferences.putEventLong(eventId, "current_group_id", groupId));
    }

    @Override
    public Date getSelectedDay() {
        return selectedDay;
    }

    @Override
    public long getSelectedDayId() {
        return groupId;
    }

    @Override
    public List<Entity> getGroups(final boolean force) {
        return null;
    }

}
