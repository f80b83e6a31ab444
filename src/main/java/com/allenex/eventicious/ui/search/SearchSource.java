/*
 * Runs attendee searches for the current event and handles favorite saving and analytics for one
 * role and search type. searchItems restarts its database query whenever the current event state
 * emits. Chat searches first look up a user id from the event's advertisement; other searches pick
 * speaker or attendee search by role. The filter tag is passed unchanged to each DAO search.
 */
package com.allenex.eventicious.ui.search;

import com.allenex.eventicious.db.entities.Advertisement2;
import com.allenex.eventicious.db.entities.Attendee.Role;
import com.allenex.eventicious.db.EventDataStore.AdvertisementDao;
import com.allenex.eventicious.db.EventDataStore.AttendeeDao;
import com.allenex.eventicious.db.EventDataStore.AttendeeDao.AttendeeRecord;
import com.allenex.eventicious.services.analytics.AnalyticsTracker;
import com.allenex.eventicious.services.events.EventServiceApi;
import com.allenex.eventicious.services.events.EventServiceApi.CurrentEventService;
import com.allenex.eventicious.services.events.EventServiceApi.EventState;
import com.allenex.eventicious.services.events.EventServiceApi.FavoriteActions;
import com.allenex.eventicious.ui.contact.info2.ContactNameFormatter;
import com.allenex.eventicious.ui.search.Search.SearchInteractor;
import com.allenex.eventicious.ui.search.Search.Type;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.Collection;
import java.util.Iterator;

public final class SearchSource implements SearchInteractor {

    protected final EventServiceApi.CurrentEventService eventSource;
    protected final EventServiceApi.FavoriteActions contactSaver;
    protected final AttendeeDao attendeeDao;
    protected final AdvertisementDao chatDao;
    private final AnalyticsTracker analytics;
    private final Role role;
    private final Type type;
    private final String filterTag;

    public SearchSource(Role role, Type type, CurrentEventService eventSource, FavoriteActions contactSaver,
                        AttendeeDao attendeeDao, AdvertisementDao chatDao, AnalyticsTracker analytics, String filterTag) {
        this.role = role;
        this.type = type;
        this.eventSource = eventSource;
        this.contactSaver = contactSaver;
        this.attendeeDao = attendeeDao;
        this.chatDao = chatDao;
        this.analytics = analytics;
        this.filterTag = filterTag;
    }

    @Override
    public Observable<Iterator<AttendeeRecord>> searchItems(Collection<String> query) {
        return eventSource
            .observeEventStates()
            .map(EventState::getEventId)
            .switchMap(eventId -> {
                Observable<Iterator<AttendeeRecord>> query2;

                if (type == Type.CHAT_ATTENDEE) {
                    // If getByEvent emits nothing, toSingle supplies -1 as the user id and the
                    // chat search still runs with it.
                    query2 = chatDao
                        .getByEvent(eventId)
                        .map(Advertisement2::getUserId)
                        .toSingle(-1L)
                        .flatMapObservable(userId -> attendeeDao.searchChatAttendees(eventId, query, filterTag, userId));
                } else {
                    switch (role) {
                        case SPEAKER:
                            query2 = attendeeDao.searchSpeakers(eventId, query, filterTag);
                            break;
                        case ATTENDEE:
                            query2 = attendeeDao.searchAttendees(eventId, query, filterTag);
                            break;
                        default:
                            // Roles other than SPEAKER and ATTENDEE produce an error inside the
                            // stream rather than throwing, so the failure reaches the subscriber.
                            query2 = Observable.error(new UnsupportedOperationException("Unsupported role: " + role));
                            break;

                    }
                }

                return query2;
            });
    }

    @Override
    public Completable saveFavorite(AttendeeRecord record, boolean checked) {
        // Only persists the change; analytics are recorded separately by setFavorite once the save
        // completes.
        return contactSaver.setAttendeeFavorite(record.getEventId(), record.getAttendeeId(), checked);
    }

    @Override
    public void setFavorite(AttendeeRecord record, boolean checked) {
        // Tracked with the role and the joined first and last name, tagged as coming from search.
        String name = ContactNameFormatter.joinName(record.getFirstName(), record.getLastName());

        if (checked) {
            analytics.trackFavoriteAdded(role, name, "fromSearch");
        } else {
            analytics.trackFavoriteRemoved(role, name, "fromSearch");
        }
    }

    @Override
    public void dispose() {
        // Records a search analytics event for the role; nothing is released here.
        analytics.trackSearch(role);
    }
}
