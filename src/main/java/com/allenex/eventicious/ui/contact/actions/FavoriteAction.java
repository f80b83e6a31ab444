/*
 * Reads and toggles whether one attendee is a favorite within the current event, and reports each
 * toggle to analytics. Both methods first get the event id from the current event service's state
 * stream. They then call the favorites DAO with the attendee id, the ATTENDEE entity type and uid.
 * observeFavorite keeps following event changes, while setFavorite acts once and then loads the
 * attendee to build the name sent with the analytics event; keySource decides which role and
 * origin label that event carries.
 */
package com.allenex.eventicious.ui.contact.actions;

import com.allenex.eventicious.db.EventDataStore;
import com.allenex.eventicious.db.entities.Attendee;
import com.allenex.eventicious.db.entities.Favorite;
import com.allenex.eventicious.services.analytics.AnalyticsTracker;
import com.allenex.eventicious.services.events.EventServiceApi;
import com.allenex.eventicious.ui.contact.ContactContract;
import com.allenex.eventicious.ui.contact.ContactKey;
import com.allenex.eventicious.ui.contact.info2.ContactNameFormatter;

import io.reactivex.Completable;
import io.reactivex.functions.Function;
import io.reactivex.MaybeSource;
import io.reactivex.Observable;

public final class FavoriteAction implements ContactContract.FavoriteStore {

    private final EventServiceApi.CurrentEventService attendeesSource;
    private final EventDataStore.FavoriteDao favoritesDao;

    private final EventDataStore.AttendeeDao attendeeDao;
    private final AnalyticsTracker tracker;

    /**
     * Selects the analytics role and origin label in setFavorite; values other than ATTENDEE and
     * SPEAKER send nothing.
     */
    private final ContactKey.Source keySource;

    private final String uid;
    private final long attendeeId;

    public FavoriteAction(EventServiceApi.CurrentEventService attendeesSource, EventDataStore.FavoriteDao favoritesDao, EventDataStore.AttendeeDao attendeeDao, AnalyticsTracker tracker, ContactKey.Source keySource, String uid, long attendeeId) {
        this.attendeesSource = attendeesSource;
        this.favoritesDao = favoritesDao;
        this.attendeeDao = attendeeDao;
        this.tracker = tracker;
        this.keySource = keySource;
        this.uid = uid;
        this.attendeeId = attendeeId;
    }

    @Override
    public Observable<Boolean> observeFavorite() {
        // switchMap drops the favorite query for the previous event as soon as a new event id
        // arrives, so the emitted flags belong to the latest event only.
        return attendeesSource.observeEventStates()
                .map(EventServiceApi.EventState::getEventId)
                .switchMap(eventId -> favoritesDao.isFavorite(eventId, attendeeId, Favorite.EntityType.ATTENDEE, uid));
    }

    @Override
    public Completable setFavorite(boolean isFavorite) {
        // firstElement writes against the event that is current at subscription only; if the state
        // stream completes without a value, the Completable completes with nothing written or
        // tracked. andThen starts the attendee lookup only after the write succeeds, so a failed
        // write ends in an error without tracking, and an absent attendee completes quietly.
        return attendeesSource.observeEventStates()
                .map(EventServiceApi.EventState::getEventId)
                .firstElement()
                .flatMap((Function<Long, MaybeSource<Attendee>>) eventId -> favoritesDao.setFavorite(eventId, attendeeId, Favorite.EntityType.ATTENDEE, uid, isFavorite)
                        .andThen(attendeeDao.getAttendee(attendeeId)))
                .map(attendee -> ContactNameFormatter.joinName(attendee.getFirstName(), attendee.getLastName()))
                .doOnSuccess(name -> {
                    switch (keySource) {
                        case ATTENDEE:
                            if (isFavorite) {
                                tracker.trackFavoriteAdded(Attendee.Role.ATTENDEE, name, "fromAttendee");
                            } else {
                                tracker.trackFavoriteRemoved(Attendee.Role.ATTENDEE, name, "fromAttendee");
                            }
                            break;
                        case SPEAKER:
                            if (isFavorite) {
                                tracker.trackFavoriteAdded(Attendee.Role.SPEAKER, name, "fromSpeaker");
                            } else {
                                tracker.trackFavoriteRemoved(Attendee.Role.SPEAKER, name, "fromSpeaker");
                            }
                            break;
                        default:
                            break;
                    }
                })
                .ignoreElement();
    }

}
