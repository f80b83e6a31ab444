/*
 * Supplies the personal-info screen's data from the current event: the attendee text from the
 * stored Advertisement2 record, a title from the event's strings, and the display mode chosen by
 * the key.
 */
package com.allenex.eventicious.ui.profile.info;

import android.util.Pair;

import com.allenex.eventicious.api.events.EventStrings;
import com.allenex.eventicious.db.EventDataStore;
import com.allenex.eventicious.db.entities.Advertisement2;
import com.allenex.eventicious.services.events.EventServiceApi;
import com.allenex.eventicious.services.events.ProfileCardFactory;
import com.allenex.eventicious.services.events.ProfileCardOperators;

import io.reactivex.functions.Function;
import io.reactivex.MaybeSource;
import io.reactivex.Single;
import io.reactivex.Maybe;

final class PersonalInfoRepository implements PersonalInfoContract.Repository {

    /**
     * Mode values, read by getAttendeeInfo here and by PersonalInfoView.setMode.
     */
    public static final int ATTENDEE_INFO_BRIEF = 0;
    public static final int ATTENDEE_INFO_FULL = 1;

    private final int mode;

    private final EventServiceApi.CurrentEventService eventService;
    private final EventDataStore.AdvertisementDao userRepository;

    PersonalInfoRepository(final int mode, final EventServiceApi.CurrentEventService eventService,
                           final EventDataStore.AdvertisementDao userRepository) {
        this.mode = mode;
        this.eventService = eventService;
        this.userRepository = userRepository;
    }

    @Override
    public Single<String> getAttendeeInfo() {
        return eventService.observeCurrentEvent()
                .to(ProfileCardOperators.ProfileCardPairer.create())
                .filter(
                        (Pair<EventServiceApi.EventState, ProfileCardFactory> eventStateProfileCardFactoryPair) ->
                                mode == ATTENDEE_INFO_FULL || (mode == ATTENDEE_INFO_BRIEF &&
                                        eventStateProfileCardFactoryPair.second.isOpen()))
                .flatMap(((Function<Pair, MaybeSource<Advertisement2>>) eventStateProfileCardFactoryPair ->
                        userRepository.getAdvertisement(
                                ((EventServiceApi.EventState) eventStateProfileCardFactoryPair.first).getEventId())))
                .map(Advertisement2::getPersonalInfo)
                .toSingle("");
    }

    @Override
    public Maybe<String> getTitle() {
        // switchMap follows only the newest event state's strings. firstElement then takes the
        // first title and ends the stream.
        return eventService.observeEventStates()
                .switchMap(EventServiceApi.EventState::getStrings)
                .map(EventStrings::getAttendeeInfo)
                .map(EventStrings.AttendeeInfo::getTitle)
                .firstElement()
                .onErrorComplete();
    }

    @Override
    public int getMode() {
        return mode;
    }
}
