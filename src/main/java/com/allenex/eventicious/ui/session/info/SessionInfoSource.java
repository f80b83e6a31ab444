/*
 * Turns the stored session into the ordered rows of the info tab, and pairs each new row list with
 * a value computed against the previous list. Each session emission is flattened into rows, and a
 * list equal to the one before it is dropped. scan then feeds the previous and current lists to
 * a.a for every emission after the first.
 */
package com.allenex.eventicious.ui.session.info;

import com.allenex.eventicious.db.EventDataStore;
import com.allenex.eventicious.db.entities.Attachment2;
import com.allenex.eventicious.db.entities.Attendee;
import com.allenex.eventicious.db.entities.SessionLocation;
import com.allenex.eventicious.db.entities.Speaker;
import com.allenex.eventicious.ui.session.info.attachment.AttachmentListAdapter;
import com.allenex.eventicious.ui.session.info.description.SessionDescriptionAdapter;
import com.allenex.eventicious.ui.session.info.location.SessionLocationAdapter;
import com.allenex.eventicious.ui.session.info.speakers.SpeakerListAdapter;
import com.allenex.eventicious.ui.session.info.time.SessionTimeAdapter;
import com.allenex.powernestle.mercurydevelios.R;
import com.minyushov.android.adapter2recyclerx.a;
import com.minyushov.android.adapter2recyclerx.c;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

class SessionInfoSource implements SessionInfoContract.Source {
    private final long sessionId;
    private final EventDataStore.SessionFavoriteDao repository;

    SessionInfoSource(long sessionId, EventDataStore.SessionFavoriteDao repository) {
        this.sessionId = sessionId;
        this.repository = repository;
    }

    @Override
    public Observable<c> loadItems() {
        return repository.loadSession(sessionId)
                .map(session -> {
                    // The list is raw because rows of several unrelated types share it.
                    List list = new ArrayList<>();

                    // Row order: speakers, spacer, locations, duration, spacer, materials plus a
                    // trailing spacer if there are any, description. A session with 2 speakers, 1
                    // location and no materials gives 7 rows. Speakers, locations and materials
                    // are iterated directly, so each list must be non-null.
                    for (Speaker speaker : session.getSpeakers()) {
                        Attendee attendee = speaker.getAttendee();
                        list.add(new SpeakerListAdapter.SpeakerItem(
                                attendee.getId(),
                                attendee.getEventId(),
                                attendee.getFirstName(),
                                attendee.getLastName(),
                                attendee.getCompany(),
                                attendee.getPosition(),
                                attendee.getPhotoUrl(),
                                attendee.isAuthorized()));
                    }

                    list.add(new com.minyushov.android.adapter2recyclerx.f(R.dimen.space_20));

                    List<SessionLocation> locations = session.getLocations();
                    for (int i = 0; i < locations.size(); i++) {
                        SessionLocation location = locations.get(i);
                        // The last argument is the location's index among the session's locations,
                        // starting at 0.
                        list.add(new SessionLocationAdapter.LocationItem(location.getId(), location.getName(), location.getMapId(), i));
                    }

                    list.add(new SessionTimeAdapter.DurationItem(session.getStartDate(), session.getEndDate()));
                    list.add(new com.minyushov.android.adapter2recyclerx.f(R.dimen.space_20));

                    for (Attachment2 material : session.getMaterials()) {
                        list.add(new AttachmentListAdapter.AttachmentItem(material.getId(), material.getTitle(), material.getUri(), material.getMime()));
                    }

                    // The spacer after materials is added only when there is at least one
                    // material, so two spacers never sit next to each other.
                    if (!session.getMaterials().isEmpty()) {
                        list.add(new com.minyushov.android.adapter2recyclerx.f(R.dimen.space_20));
                    }

                    list.add(new SessionDescriptionAdapter.DescriptionItem(session.getDescription()));

                    // distinctUntilChanged compares lists with List.equals, so whether an
                    // unchanged session is skipped depends on each row type's equals. scan then
                    // passes the first wrapped value through with its null second field, and
                    // builds each later value from the previous and current lists.
                    return list;
                })
                .distinctUntilChanged()
                .map(items -> new c(items, null))
                .scan((io.reactivex.functions.BiFunction<c, c, c>) (previous, current) -> new c(current.a,
                        a.a(new com.minyushov.android.adapter2recyclerx.b(previous.a, current.a), false)));
    }
}
