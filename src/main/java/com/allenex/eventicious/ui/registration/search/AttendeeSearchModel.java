/*
 * Supplies the attendee search screen with data and records the user's choice. Every lookup that
 * needs an event first reads the current event id from profileService and then calls the user
 * service with it, so searches and PIN requests are scoped to that event. Found profiles are
 * wrapped as ProfileItem rows. The setters write the chosen attendee id, contact, contact type and
 * flow step into the AttendeeModel that RegSearchKey takes from Flow.
 */
package com.allenex.eventicious.ui.registration.search;

import com.allenex.eventicious.api.rx.ApiContract;
import com.allenex.eventicious.api.user.PinStatus;
import com.allenex.eventicious.api.user.ProfileInfo;
import com.allenex.eventicious.config.AppConfig;
import com.allenex.eventicious.services.analytics.AnalyticsTracker;
import com.allenex.eventicious.services.auth.AuthApi;
import com.allenex.eventicious.services.events.EventServiceApi;
import com.allenex.eventicious.services.events.ProfileCardOperators;
import com.allenex.eventicious.ui.registration.AttendeeModel;
import com.allenex.eventicious.ui.registration.base.BaseRegistrationDataSource;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Single;

final class AttendeeSearchModel extends BaseRegistrationDataSource implements RegSearchContract.SearchModel {

    private final ApiContract.UserService searchApi;
    private final AttendeeModel attendeeModel;
    /**
     * Search text used by every loadAttendees call; it stays fixed for the life of this model.
     */
    private final String query;

    AttendeeSearchModel(EventServiceApi.CurrentEventService profileService,
                        AppConfig config,
                        AuthApi.RegistrationSkipApi registrationApi,
                        ApiContract.UserService searchApi,
                        AnalyticsTracker analyticsTracker,
                        AttendeeModel attendeeModel,
                        String query) {
        super(profileService, config, registrationApi, analyticsTracker);
        this.searchApi = searchApi;
        this.attendeeModel = attendeeModel;
        this.query = query;
    }

    /**
     * Reads the current event id, searches that event's profiles for the query and wraps the
     * returned list as display items, with one search per subscription.
     */
    @Override
    public Single<List<Contracts.AttendeeItem>> loadAttendees() {
        return profileService.observeCurrentEvent()
                .map(EventServiceApi.EventState::getEventId)
                .flatMapSingle(eventId -> searchApi.loadProfiles(eventId, query))
                .map(AttendeeSearchModel::wrapProfiles);
    }

    /**
     * Asks the user service for one attendee's PIN status within the current event; the presenter
     * calls this only for attendees that have a usable contact.
     */
    @Override
    public Single<PinStatus> requestPinStatus(String attendeeId) {
        return profileService.observeCurrentEvent()
                .map(EventServiceApi.EventState::getEventId)
                .flatMapSingle(eventId -> searchApi.loadPinStatus(eventId, attendeeId));
    }

    /**
     * Sign-up is offered only when the inherited profile is not marked required; when no profile
     * is emitted the result defaults to true.
     */
    @Override
    public Single<Boolean> isSignUpAvailable() {
        return observeProfile()
                .map(profile -> !profile.isRequired())
                .toSingle(true);
    }

    /**
     * Looks up the profile card in the event states and reports it incomplete when it is not
     * confirmed; when no card is found the answer defaults to true.
     */
    @Override
    public Single<Boolean> isProfileIncomplete() {
        return profileService.observeEventStates()
                .to(ProfileCardOperators.ProfileCardLookup.create())
                .map(card -> !card.isConfirmed())
                .toSingle(true);
    }

    @Override
    public void setAttendeeId(String attendeeId) {
        attendeeModel.setAttendeeId(attendeeId);
    }

    @Override
    public void setContactInfo(String contactInfo) {
        attendeeModel.setContact(contactInfo);
    }

    @Override
    public void setContactType(ProfileInfo.ContactType contactType) {

        // Null is treated as NONE so the switch cannot throw; NONE and any value other than PHONE
        // or EMAIL both become ANY.
        if (contactType == null) contactType = ProfileInfo.ContactType.NONE;

        switch (contactType) {
            case PHONE:
                attendeeModel.setContactType(AttendeeModel.ContactType.PHONE);
                break;
            case EMAIL:
                attendeeModel.setContactType(AttendeeModel.ContactType.EMAIL);
                break;
            default:
                attendeeModel.setContactType(AttendeeModel.ContactType.ANY);
                break;
        }
    }

    @Override
    public void setFlowStep(int step) {
        attendeeModel.setStep(step);
    }

    /**
     * Preallocates one slot per profile and keeps the input order; an empty list yields an empty
     * list.
     */
    private static List<Contracts.AttendeeItem> wrapProfiles(List<ProfileInfo> profiles) {
        List<Contracts.AttendeeItem> attendees = new ArrayList<>(profiles.size());
        for (ProfileInfo profile : profiles) {
            attendees.add(new ProfileItem(profile));
        }
        return attendees;
    }
}
