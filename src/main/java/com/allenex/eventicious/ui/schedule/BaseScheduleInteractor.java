/*
 * Shared data source for schedule screens. It collects stores and services from the app component
 * and streams the event components whose key equals the given user id. It also holds a group mode
 * and a scroll position saved per current event and per day, forwards favorite changes, and sorts
 * days and their sessions. Subclasses supply the preference key names for the x and y scroll
 * values and the rest of the contract, such as days, selection and groups. The constructor calls
 * restoreScroll, so the stored position starts loading as soon as an instance exists.
 */
package com.allenex.eventicious.ui.schedule;

import android.support.v4.util.Pair;

import com.allenex.eventicious.App;
import com.allenex.eventicious.db.EventDataStore;
import com.allenex.eventicious.db.entities.Entity;
import com.allenex.eventicious.db.entities.Session;
import com.allenex.eventicious.services.StateStore;
import com.allenex.eventicious.services.analytics.AnalyticsTracker;
import com.allenex.eventicious.services.app.AppContracts;
import com.allenex.eventicious.services.app.state.AppState;
import com.allenex.eventicious.services.events.EventComponent;
import com.allenex.eventicious.services.events.EventServiceApi;
import com.allenex.eventicious.ui.schedule.adapter.item.ScheduleItem;
import com.allenex.eventicious.ui.schedule.sessions.SessionGroupModeHandler;
import com.allenex.eventicious.utils.DateHelper;
import com.allenex.eventicious.utils.EventUtils;

import io.reactivex.Completable;
import io.reactivex.internal.functions.Functions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public abstract class BaseScheduleInteractor implements ScheduleContract.ScheduleDataSource {
    protected final EventDataStore.AdvertisementDao scheduleSettings;
    protected final EventServiceApi.CurrentEventService eventSource;
    protected final StateStore preferences;
    protected final EventDataStore.SessionFavoriteDao sessionDao;
    private final AppContracts.AppStateProvider appStateSource;
    private final AnalyticsTracker sessionStore;
    /**
     * Matched by observeUserEvents against each component's key.
     */
    private final String userId;
    private final EventServiceApi.FavoriteActions favoriteService;
    protected final String eventTag;
    /**
     * Kept here for subclasses; nothing in this class adds to it.
     */
    protected final List<Entity> groups = new ArrayList<>();

    /**
     * Null until setGroupMode2 is called; the presenter compares it with the mode taken from each
     * component.
     */
    protected SessionGroupModeHandler.GroupMode groupMode;
    /**
     * Set by restoreScroll to "_" plus today's day number, and reused by saveScrollPosition. If
     * getXKey returned "scrollX" and the day number were 42, the key would be "scrollX_42".
     */
    protected String keySuffix;
    /**
     * Null until restoreScroll's subscription delivers an event id.
     */
    private Pair<Integer, Integer> scrollPosition;

    public BaseScheduleInteractor(App.AppComponent appComponent, String userId) {
        sessionDao = appComponent.getDatabase().getSessionFavoriteDao();
        preferences = appComponent.getConnectivity();
        appStateSource = appComponent.getAppState();
        eventSource = appComponent.getEventServices().restoreCurrentEvent();
        sessionStore = appComponent.getMedia();
        this.userId = userId;
        scheduleSettings = appComponent.getDatabase().getAdvertisementDao();
        favoriteService = appComponent.getEventServices().getFavoriteActions();
        eventTag = EventUtils.getEventTag(appComponent.getContext());
        restoreScroll();
    }

    protected abstract String getYKey();
    protected abstract String getXKey();

    @Override
    public io.reactivex.Observable<EventComponent> observeUserEvents() {
        // switchMap drops the previous state's component list when a new state arrives.
        // flatMapIterable then emits each component separately, and the filter keeps those whose
        // key equals userId. Objects.equals also makes a null key match a null userId.
        return eventSource.observeEventStates()
                .switchMap(EventServiceApi.EventState::getComponents)
                .flatMapIterable(Functions.identity())
                .filter((io.reactivex.functions.Predicate<EventComponent>) component -> Objects.equals(component.getKey(), userId));
    }

    @Override
    public void restoreScroll() {
        // Each current-event emission recomputes the day suffix and reloads both values. Values
        // never saved default to 0, giving position (0, 0).
        eventSource.observeCurrentEvent().map(EventServiceApi.EventState::getEventId).subscribe(eventId -> {
            keySuffix = "_" + Integer.toString(DateHelper.todayDayNumber());

            // Values are stored as longs and narrowed to int here.
            int x = (int) preferences.getEventLong(eventId, getXKey() + keySuffix, 0L);
            int y = (int) preferences.getEventLong(eventId, getYKey() + keySuffix, 0L);
            scrollPosition = new Pair<>(x, y);
        });
    }

    @Override
    public void saveScrollPosition(Pair<Integer, Integer> position) {
        // The in-memory value updates at once. The writes happen when the current event emits and
        // read the field at that moment, so the latest saved position is what gets stored.
        scrollPosition = position;
        eventSource.observeCurrentEvent().map(EventServiceApi.EventState::getEventId).subscribe(eventId -> {
            // Relies on keySuffix set by restoreScroll, so positions are written under the same
            // day suffix they were read from.
            preferences.putEventLong(eventId, getXKey() + keySuffix, scrollPosition.first.intValue());
            preferences.putEventLong(eventId, getYKey() + keySuffix, scrollPosition.second.intValue());
        });
    }

    @Override
    public Completable setFavorite(Session session, boolean favorite) {
        // Passes the session's event id and session id to the favorite action and returns its
        // Completable for the caller to run.
        return favoriteService.setSessionFavorite(session.getEventId(), session.getSessionId(), favorite);
    }

    @Override
    public SessionGroupModeHandler.GroupMode getGroupMode() {
        return groupMode;
    }

    @Override
    public void setGroupMode2(SessionGroupModeHandler.GroupMode groupMode) {
        this.groupMode = groupMode;
    }

    @Override
    public Pair<Integer, Integer> getScrollPosition() {
        return scrollPosition;
    }

    @Override
    public io.reactivex.Observable<AppState> observeAppState() {
        return appStateSource.getState();
    }

    @Override
    public AnalyticsTracker getSessionStore() {
        return sessionStore;
    }

    /**
     * Sorts the days by date ascending, then sorts each day's live session list in place.
     */
    protected void sortGroups(List<ScheduleDay> days) {
        Collections.sort(days, (d1, d2) -> d1.getDate().compareTo(d2.getDate()));
        for (ScheduleDay day : days) {
            // Sessions are ordered by start date, then end date, then title
            Collections.sort(day.getSessions(), new Comparator<ScheduleItem>() {
                @Override
                public int compare(ScheduleItem o1, ScheduleItem o2) {
                    int result;

                    result = compareDates(o1.getStartDate(), o2.getStartDate());
                    if (result != 0) return result;

                    result = compareDates(o1.getEndDate(), o2.getEndDate());
                    if (result != 0) return result;

                    result = compareTitles(o1.getTitle(), o2.getTitle());

                    return result;
                }

                private int compareDates(Date date1, Date date2) {
                    // A null date counts as time 0, so it sorts before any date after the epoch.
                    // For example, null against 1000 ms compares 0 with 1000 and returns -1.
                    long value1 = date1 == null ? 0L : date1.getTime();
                    long value2 = date2 == null ? 0L : date2.getTime();
                    return Long.compare(value1, value2);
                }

                private int compareTitles(String title1, String title2) {
                    int result;
                    // A null title sorts before any non-null title. Non-null titles compare
                    // ignoring case, so "apple" comes before "Banana".
                    if (title1 == null) {
                        result = title2 == null ? 0 : -1;
                    } else {
                        result = title2 == null ? 1 : title1.compareToIgnoreCase(title2);
                    }
                    return result;
                }
            });
        }
    }
}
