/*
 * Builds ContactDetails for one attendee in one event from the local database and rebuilds it
 * whenever that data changes. loadContact nests three sources: the event's tracks, the attendee
 * row, and a check of whether the attendee is a speaker for the current user name. Each attendee
 * emission turns the attendee's speaker entries into sessions, filters them through EventFilter,
 * sorts them by start date and merges everything in buildDetails. selectSession only forwards its
 * tag to the analytics tracker.
 */
package com.allenex.eventicious.ui.contact.info;

import com.allenex.eventicious.App;
import com.allenex.eventicious.db.EventDataStore;
import com.allenex.eventicious.db.entities.Attendee;
import com.allenex.eventicious.db.entities.Session;
import com.allenex.eventicious.db.entities.SessionLocation;
import com.allenex.eventicious.db.entities.Speaker;
import com.allenex.eventicious.services.analytics.AnalyticsTracker;
import com.allenex.eventicious.services.events.EventFilter;
import com.allenex.eventicious.services.events.EventServiceApi;
import com.allenex.eventicious.ui.contact.ContactKey;
import com.allenex.eventicious.ui.contact.info2.ContactDetails;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class AttendeeContactDataSource implements ContactInfoContract.ContactDataSource {
    private final EventServiceApi.FavoriteActions favoriteActions;
    private final AnalyticsTracker contactService;

    private final EventDataStore.AttendeeDao attendeeDao;
    private final EventDataStore.AttendeeTrackDao trackDao;
    private final EventDataStore.AdvertisementDao scheduleDao;

    private final long attendeeId;
    private final long eventId;
    private final String userName;
    private final ContactKey.Source source;

    /**
     * Written inside loadContact's stream each time details are built, after buildDetails returns.
     */
    private Attendee attendee;

    AttendeeContactDataSource(App.AppComponent component,
                              long attendeeId,
                              long eventId,
                              String userName,
                              ContactKey.Source source) {
        attendeeDao = component.getDatabase().getAttendeeDao();
        trackDao = component.getDatabase().getAttendeeTrackDao();
        scheduleDao = component.getDatabase().getAdvertisementDao();

        favoriteActions = component.getEventServices().getFavoriteActions();

        contactService = component.getMedia();

        this.attendeeId = attendeeId;
        this.eventId = eventId;
        this.userName = userName;
        this.source = source;
    }

    @Override
    public Observable<ContactDetails> loadContact() {
        // switchMap at each level drops the inner subscription when the outer source emits again.
        // A new tracks list therefore restarts the attendee observation, and a new attendee row
        // replaces the session pipeline built for the previous row.
        return trackDao.observeTracks(eventId)
                       .switchMap(eventTracks -> attendeeDao.observeAttendee(attendeeId)
                                                    .switchMap(attendee -> Observable.just(attendee.getSpeakers())
                                                                    .map(speakers -> {
                                                                        // Each speaker entry contributes its session, so
                                                                        // three speaker entries give three sessions before
                                                                        // filtering, duplicates included.
                                                                        final List<Session> sessions = new ArrayList<>(speakers.size());
                                                                        for (Speaker speaker : speakers) {
                                                                            sessions.add(speaker.getSession());
                                                                        }

                                                                        // Next the list is filtered by EventFilter for this
                                                                        // event and sorted in place by ascending start date,
                                                                        // so buildDetails receives it in that order. It is
                                                                        // then paired with the speaker check, and
                                                                        // switchMapSingle drops an older pending check when
                                                                        // a newer list arrives.
                                                                        return sessions;
                                                                    })
                                                                    .compose(EventFilter.forSessions(eventId, scheduleDao))
                                                                    .doOnNext((Consumer<List<Session>>) sessions -> Collections.sort(sessions, (lhs, rhs) -> lhs.getStartDate().compareTo(rhs.getStartDate())))
                                                                    .switchMapSingle(sessions -> attendeeDao.isSpeaker(attendee, userName)
                                                                                              .map(isSpeaker -> {
                                                                                                  final ContactDetails contact = buildDetails(attendee, sessions, eventTracks, isSpeaker);
                                                                                                  // The field is recorded only after the details are
                                                                                                  // built, so it matches the attendee of the most
                                                                                                  // recently built contact.
                                                                                                  this.attendee = attendee;
                                                                                                  return contact;
                                                                                              }))));
    }

    @Override
    public void selectSession(String tag) {
        // The tag goes straight to the tracker with no database work; ContactInfoPresenterImpl
        // passes a session's hall here.
        contactService.trackEventInSpeaker(tag);
    }

    /**
     * Profile fields are copied one to one from the attendee. Only sessions, the favourite flag
     * and the speaker flag come from the other arguments.
     */
    private static ContactDetails buildDetails(Attendee attendee,
                                               List<Session> sessions,
                                               List<SessionLocation> track,
                                               boolean isSpeaker) {
        final ContactDetails data = new ContactDetails();
        data.setName(attendee.getName());
        data.setTitle(attendee.getTitle());
        data.setCompany(attendee.getCompany());
        data.setNickname(attendee.getNickname());
        data.setBio(attendee.getBio());
        data.setEmail(attendee.getEmail());
        data.setOccupation(attendee.getOccupation());
        data.setPhone(attendee.getPhone());
        data.setVk(attendee.getVk());
        data.setTwitter(attendee.getTwitter());
        data.setFacebook(attendee.getFacebook());
        data.setLinkedin(attendee.getLinkedin());
        data.setSkills(attendee.getSkills());
        data.setInterests(attendee.getInterests());
        data.setSessions(sessions);
        // The favourite flag is derived from the size of the tracks list. It is true only with two
        // or more entries, so an empty list or a single entry gives false.
        data.setFavorite(track.size() > 1);
        data.setSpeaker(isSpeaker);
        data.setAttending(attendee.isAttending());

        return data;
    }
}
