/*
 * Supplies one contact's meeting state and web page keys for the meetings screen. observeMeeting
 * first checks that the user is signed in for the current event. It then loads the contact's
 * meetings from the API and turns the first one with a status into a string, an icon and a color
 * resource chosen by that status. The two web key methods share one lookup that finds the first
 * event service able to create web keys and builds a key for either the contact or a given
 * meeting. Signed-out users and contacts without a usable meeting both get the shared EMPTY value.
 */
package com.allenex.eventicious.ui.contact.meetings;

import android.content.Context;

import com.allenex.eventicious.api.rx.ApiContract;
import com.allenex.eventicious.api.user.Meeting;
import com.allenex.eventicious.services.auth.AuthApi;
import com.allenex.eventicious.services.events.EventServiceApi;
import com.allenex.eventicious.services.events.ProfileCardOperators;
import com.allenex.eventicious.services.events.WebKeyProvider;
import com.allenex.eventicious.ui.contact.meetings.MeetingsContract.MeetingsSource;
import com.allenex.eventicious.ui.web.WebKey;
import com.allenex.powernestle.mercurydevelios.R;

import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.Maybe;
import io.reactivex.SingleSource;

import java.util.Objects;

final class MeetingsRepository implements MeetingsSource {

    /**
     * Id of the contact whose meetings are loaded and whose web key is built.
     */
    private final long contactId;
    private final AuthApi.UserStore authService;
    private final EventServiceApi.CurrentEventService services;
    private final ApiContract.MeetingService meetingsApi;
    private final Context context;

    MeetingsRepository(Context context,
                       EventServiceApi.CurrentEventService services,
                       ApiContract.MeetingService meetingsApi,
                       AuthApi.UserStore authService,
                       long contactId) {
        this.context = context;
        this.services = services;
        this.meetingsApi = meetingsApi;
        this.authService = authService;
        this.contactId = contactId;
    }

    @Override
    public io.reactivex.Single<MeetingInfo> observeMeeting() {
        return observeAuthorized()
                .flatMap((Function<Boolean, SingleSource<? extends MeetingInfo>>) authorized -> {
                    // Signed-out users skip the API call and see the empty state.
                    if (!authorized) {
                        return io.reactivex.Single.just(MeetingInfoValue.EMPTY);
                    }
                    return meetingsApi.loadMeetings(contactId)
                            .map(meetings -> {
                                if (!meetings.isEmpty()) {
                                    // the first meeting that has a status is shown
                                    Meeting meeting = null;
                                    for (Meeting meetingIt : meetings) {
                                        if (meetingIt.getStatus() != Meeting.Status.NONE) {
                                            meeting = meetingIt;
                                            break;
                                        }
                                    }
                                    // Every meeting had status NONE, so there is nothing to show.
                                    if (meeting == null) {
                                        return MeetingInfoValue.EMPTY;
                                    }
                                    // For example, a list whose first meeting has NONE and whose
                                    // second is CONFIRMED yields the second meeting's id with the
                                    // confirmed text, the done icon and the green color. A status
                                    // outside these four cases falls through to EMPTY below.
                                    switch (meeting.getStatus()) {
                                        case NEED_CONFIRMATION:
                                            return new MeetingInfoValue(meeting.getId(),
                                                    R.string.meetings_status_pending,
                                                    R.drawable.icon_meeting_16,
                                                    R.color.azure,
                                                    meeting.getStatus());
                                        case WAIT_CONFIRMATION:
                                            return new MeetingInfoValue(meeting.getId(),
                                                    R.string.meetings_status_waiting,
                                                    R.drawable.icon_view_16,
                                                    R.color.azure,
                                                    meeting.getStatus());
                                        case CONFIRMED:
                                            return new MeetingInfoValue(meeting.getId(),
                                                    R.string.meetings_status_confirmed,
                                                    R.drawable.icon_done_16,
                                                    R.color.lightish_green,
                                                    meeting.getStatus());
                                        case CANCELED:
                                            return new MeetingInfoValue(meeting.getId(),
                                                    R.string.meetings_status_canceled,
                                                    R.drawable.icon_delete_16,
                                                    R.color.red,
                                                    meeting.getStatus());
                                    }
                                }
                                return MeetingInfoValue.EMPTY;
                            });
                });
    }

    @Override
    public Maybe<WebKey> getContactMeetingWebKey() {
        // Keys the page by contact only. getMeetingWebKey does the reverse and keys it by meeting
        // only.
        return fetchMeetingWebKey(contactId, -1);
    }

    @Override
    public Maybe<WebKey> getMeetingWebKey(long id) {
        return fetchMeetingWebKey(-1, id);
    }

    // -1 marks an id that is not given
    private Maybe<WebKey> fetchMeetingWebKey(long contactId, long meetingId) {
        // Takes the first event state whose service is a WebKeyProvider. firstElement makes this a
        // Maybe, so it completes empty if the stream ends without one. The meeting tab string is
        // passed along to createWebKey.
        return services
                .observeEventStates()
                .compose(ProfileCardOperators.FirstMatchTransformer.create(service -> service instanceof WebKeyProvider))
                .firstElement()
                .ofType(WebKeyProvider.class)
                .map(webKeyProvider -> webKeyProvider.createWebKey(contactId, meetingId, false,
                        context.getString(R.string.attendee_tab_meeting)));
    }

    @Override
    public io.reactivex.Single<Boolean> observeAuthorized() {
        // An event id of -1 is filtered out, and toSingle(false) turns that empty result into
        // false. Otherwise the result is whether the user store has a current user for that event
        // id.
        return services.observeCurrentEvent()
                .map(EventServiceApi.EventState::getEventId)
                .filter((Predicate<Long>) eventId -> eventId != -1L)
                .map(UserIdMapper.create(authService))
                .toSingle(false);
    }

    /**
     * Immutable display values for one meeting. Equality covers all five fields, and isEmpty
     * relies on that.
     */
    private static class MeetingInfoValue implements MeetingInfo {

        @SuppressWarnings("WeakerAccess")
        static MeetingInfoValue EMPTY = new MeetingInfoValue(-1, -1, -1, -1, Meeting.Status.NONE);

        private final long id;
        private final int statusTextRes;
        private final int iconRes;
        private final int colorRes;
        private final Meeting.Status status;

        private MeetingInfoValue(long id, int statusTextRes, int iconRes, int colorRes, Meeting.Status status) {
            this.id = id;
            this.statusTextRes = statusTextRes;
            this.iconRes = iconRes;
            this.colorRes = colorRes;
            this.status = status;
        }

        @Override
        public long getId() {
            return id;
        }

        @Override
        public int getTextRes() {
            return statusTextRes;
        }

        @Override
        public int getIconRes() {
            return iconRes;
        }

        @Override
        public int getColorRes() {
            return colorRes;
        }

        @Override
        public Meeting.Status getStatus() {
            return status;
        }

        @Override
        public boolean isEmpty() {
            // Compares by value, so any instance with the same five fields as EMPTY also counts as
            // empty, not only the shared object.
            return Objects.equals(EMPTY, this);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            MeetingInfoValue that = (MeetingInfoValue) o;
            return id == that.id &&
                   statusTextRes == that.statusTextRes &&
                   iconRes == that.iconRes &&
                   colorRes == that.colorRes &&
                   status == that.status;
        }

        @Override
        public int hashCode() {
            return Objects.hash(id, statusTextRes, iconRes, colorRes, status);
        }
    }
}
