/*
 * An RxJava transformer that cuts each emitted list down to the items that apply to the record
 * findTrack returns for the event. For every upstream list it runs findTrack(eventId) again and
 * reduces the result to a pair of the record id and its acl id list. An item is kept when the
 * subclass's matchesEventId accepts it, or when its own ids pass isRelevant against that list.
 * Four private subclasses decide which ids an item carries, and the static factories are the only
 * way to create them.
 */
package com.allenex.eventicious.services.events;

import android.util.Pair;

import com.allenex.eventicious.db.EventDataStore;
import com.allenex.eventicious.db.entities.Advertisement;
import com.allenex.eventicious.db.entities.Session;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class EventFilter<T> implements ObservableTransformer<List<T>, List<T>> {
    private final long eventId;
    private final EventDataStore.AdvertisementDao dataSource;

    EventFilter(long eventId, EventDataStore.AdvertisementDao dataSource) {
        this.eventId = eventId;
        this.dataSource = dataSource;
    }

    @Override
    public final ObservableSource<List<T>> apply(Observable<List<T>> upstream) {
        // Each upstream list is filtered against a fresh findTrack(eventId) lookup. The pair of
        // -1 and an empty list stands for "no record".
        return upstream.switchMapSingle(list -> dataSource
                .findTrack(eventId)
                .map(ad -> Pair.create(ad.getId(), ad.getAcl()))
                .toSingle(Pair.create(Long.valueOf(-1L), Collections.emptyList()))
                .map(pair -> {
                    List<T> result = new ArrayList<>();
                    Long currentEventId = pair.first;
                    List<Long> currentTrackIds = pair.second;
                    // Kept items stay in their upstream order.
                    for (T object : list) {
                        // Example: with acl [3, 5], an item with ids [5, 8] is kept because 5 is
                        // shared. An item with ids [7] is dropped unless matchesEventId accepts
                        // it.
                        if (matchesEventId(currentEventId, object)
                                || isRelevant(currentTrackIds, getEventIds(object))) {
                            result.add(object);
                        }
                    }
                    return result;
                }));
    }

    /**
     * By default only the ids decide. The session and related-item filters override this to also
     * match on speakers.
     */
    protected Boolean matchesEventId(Long currentEventId, T object) {
        return false;
    }

    protected abstract List<Long> getEventIds(T object);

    // Items without ids are shown to everyone; -1 marks items for users who have no ids.
    private static boolean isRelevant(List<Long> currentTrackIds, List<Long> trackIdsForItem) {
        // The three cases are: an item with no ids always passes; an item listing -1 passes only
        // when the acl list is empty; otherwise the two lists must share at least one id. Example:
        // acl [] and item [-1] pass, but acl [3] and item [-1] fail.
        return trackIdsForItem.isEmpty()
                || (currentTrackIds.isEmpty() && trackIdsForItem.contains(-1L))
                || org.apache.commons.collections4.CollectionUtils.containsAny(currentTrackIds, trackIdsForItem);
    }

    /**
     * Each factory returns a new filter bound to one event id and DAO. Callers apply it with
     * compose on a stream of lists.
     */
    public static ObservableTransformer<List<Session>, List<Session>> forSessions(long eventId, EventDataStore.AdvertisementDao dataSource) {
        return new SessionFilter(eventId, dataSource);
    }

    public static ObservableTransformer<List<EventDataStore.SessionFavoriteDao.SessionFavoriteRecord>, List<EventDataStore.SessionFavoriteDao.SessionFavoriteRecord>>
    forItems(long eventId, EventDataStore.AdvertisementDao dataSource) {
        return new RelatedItemFilter(eventId, dataSource);
    }

    public static ObservableTransformer<List<Advertisement>, List<Advertisement>> forAdvertisements(long eventId, EventDataStore.AdvertisementDao dataSource) {
        return new AdvertisementFilter(eventId, dataSource);
    }

    public static ObservableTransformer<List<EventComponent>, List<EventComponent>> forComponents(long eventId, EventDataStore.AdvertisementDao dataSource) {
        return new ComponentFilter(eventId, dataSource);
    }

    /**
     * Sessions are filtered by location ids. They also pass matchesEventId when a speaker's attendee
     * id relates to the pair's first value.
     */
    private static final class SessionFilter extends EventFilter<Session> {
        SessionFilter(long eventId, EventDataStore.AdvertisementDao dataSource) {
            super(eventId, dataSource);
        }

        @Override
        protected List<Long> getEventIds(Session object) {
            return object.getLocationIds();
        }

        @Override
        protected Boolean matchesEventId(Long currentEventId, Session object) {
            // Compares every speaker's attendee id with the pair's first value. When findTrack
            // finds nothing, that value is -1.
            return org.apache.commons.collections4.IterableUtils.contains(
                    org.apache.commons.collections4.IterableUtils.transformedIterable(object.getSpeakers(), s -> s.getAttendee().getId()),
                    currentEventId);
        }
    }

    private static final class RelatedItemFilter extends EventFilter<EventDataStore.SessionFavoriteDao.SessionFavoriteRecord> {
        RelatedItemFilter(long eventId, EventDataStore.AdvertisementDao dataSource) {
            super(eventId, dataSource);
        }

        @Override
        protected List<Long> getEventIds(EventDataStore.SessionFavoriteDao.SessionFavoriteRecord object) {
            // Same rules as the session filter, applied to the session inside each favorite
            // record.
            return object.getSession().getLocationIds();
        }

        @Override
        protected Boolean matchesEventId(Long currentEventId, EventDataStore.SessionFavoriteDao.SessionFavoriteRecord object) {
            return org.apache.commons.collections4.IterableUtils.contains(
                    org.apache.commons.collections4.IterableUtils.transformedIterable(object.getSession().getSpeakers(), s -> s.getAttendee().getId()),
                    currentEventId);
        }
    }

    /**
     * Advertisements are matched only by their track ids through isRelevant.
     */
    private static final class AdvertisementFilter extends EventFilter<Advertisement> {
        AdvertisementFilter(long eventId, EventDataStore.AdvertisementDao dataSource) {
            super(eventId, dataSource);
        }

        @Override
        protected List<Long> getEventIds(Advertisement object) {
            return object.getTrackIds();
        }
    }

    /**
     * Components are matched only by their group ids through isRelevant.
     */
    private static final class ComponentFilter extends EventFilter<EventComponent> {
        ComponentFilter(long eventId, EventDataStore.AdvertisementDao dataSource) {
            super(eventId, dataSource);
        }

        @Override
        protected List<Long> getEventIds(EventComponent object) {
            return object.getIds();
        }
    }
}
