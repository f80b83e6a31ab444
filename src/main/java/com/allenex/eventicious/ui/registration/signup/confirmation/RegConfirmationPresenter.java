/*
 * Holds the confirmation step's input and turns it into a registration call. The setters store the
 * phone, the email, the two country codes and the selected confirmation type, and the selected
 * type lives in an AtomicReference shared with the caller. getRegistrationInfo reads that state
 * when it is subscribed, so the type and the matching contact must be set first. On success it
 * records the attendee id and contact kind in AttendeeModel and switches the current event.
 * getCountryCode and getAvailableConfirmationTypes derive their defaults from the current event's
 * profile card.
 */
package com.allenex.eventicious.ui.registration.signup.confirmation;

import android.support.v4.util.Pair;

import com.allenex.eventicious.api.events.components.ProfileComponent.ConfirmationType;
import com.allenex.eventicious.api.rx.ApiContract;
import com.allenex.eventicious.api.user.RegistrationRequest;
import com.allenex.eventicious.config.AppConfig;
import com.allenex.eventicious.services.analytics.AnalyticsTracker;
import com.allenex.eventicious.services.auth.AuthApi.RegistrationSkipApi;
import com.allenex.eventicious.services.events.EventComponent;
import com.allenex.eventicious.services.events.EventServiceApi.CurrentEventService;
import com.allenex.eventicious.services.events.EventServiceApi.CurrentEventStore;
import com.allenex.eventicious.services.events.EventServiceApi.EventState;
import com.allenex.eventicious.services.events.ProfileCardFactory;
import com.allenex.eventicious.services.events.ProfileCardOperators.ProfileCardLookup;
import com.allenex.eventicious.ui.country.CountryCodeModel;
import com.allenex.eventicious.ui.registration.AttendeeModel;
import com.allenex.eventicious.ui.registration.RegistrationInfo;
import com.allenex.eventicious.ui.registration.base.BaseRegistrationDataSource;
import com.allenex.eventicious.ui.registration.signup.Name;
import com.allenex.eventicious.ui.registration.signup.confirmation.RegConfirmationContract.Model;

import io.reactivex.functions.Function;
import io.reactivex.internal.functions.Functions;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Maybe;
import io.reactivex.functions.Predicate;
import static com.allenex.eventicious.l.TextUtils2.isEmpty;

final class RegConfirmationPresenter extends BaseRegistrationDataSource implements Model {

    private final ApiContract.UserService registrationApi;
    private final CountryCodeModel countryCodeModel;
    /**
     * Injected rather than created here, so any other holder of the same reference sees
     * setConfirmationType writes and can supply the initial value.
     */
    private final AtomicReference<ConfirmationType> confirmationType;
    private final CurrentEventService profileService;
    private final CurrentEventStore confirmationService;
    private final Name name;
    private final AttendeeModel attendeeModel;
    /**
     * phone and email stay null until the view pushes input; getRegistrationInfo treats null and
     * empty alike as missing.
     */
    private String phone;
    private String email;

    RegConfirmationPresenter(
            CurrentEventService profileService,
            AppConfig appConfig,
            RegistrationSkipApi skipApi,
            CurrentEventStore confirmationService,
            CountryCodeModel countryCodeModel,
            ApiContract.UserService registrationApi,
            AnalyticsTracker analyticsTracker,
            Name name,
            AtomicReference<ConfirmationType> confirmationType,
            AttendeeModel attendeeModel) {

        super(profileService, appConfig, skipApi, analyticsTracker);

        this.countryCodeModel = countryCodeModel;
        this.confirmationType = confirmationType;
        this.registrationApi = registrationApi;
        this.profileService = profileService;
        this.confirmationService = confirmationService;
        this.name = name;
        this.attendeeModel = attendeeModel;
    }

    @Override
    public Single<String> getCountryCode() {
        // Fallback order: the code stored in CountryCodeModel, else the default country of the
        // event's profile card, else "RU" when both are empty.
        return Maybe.fromCallable(CountryCodeCallable.of(countryCodeModel))
                .switchIfEmpty(profileService.observeEventStates()
                        .to(ProfileCardLookup.create())
                        .map(ProfileCardFactory::getDefaultCountry))
                .toSingle("RU");
    }

    @Override
    public void setConfirmationType(ConfirmationType confirmationType) {
        this.confirmationType.set(confirmationType);
    }

    @Override
    public void setPhone(String phone) {
        this.phone = phone;
    }
    @Override
    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Writes to AttendeeModel, whose code goes into the RegistrationRequest; setCountryCode
     * instead writes to CountryCodeModel, which only getCountryCode reads.
     */
    @Override
    public void setCountryCode2(String code) {
        attendeeModel.setCountryCode(code);
    }

    @Override
    public void setCountryCode(String code) {
        countryCodeModel.setCode(code);
    }

    @Override
    public Observable<EnumSet<ConfirmationType>> getAvailableConfirmationTypes() {
        // Emits again for every event state, so the set follows the current event as its
        // components change.
        return profileService.observeEventStates()
                .flatMap((Function<EventState, Observable<List<EventComponent>>>) EventState::getComponents)
                .map(components -> {
                    // The first profile card of the event defines the available confirmation types
                    for (EventComponent component : components) {
                        if (component instanceof ProfileCardFactory) {
                            return ((ProfileCardFactory) component).getConfirmationTypes();
                        }
                    }
                    // With no profile card among the components no confirmation type is offered.
                    return EnumSet.noneOf(ConfirmationType.class);
                });
    }

    @Override
    public Maybe<ConfirmationType> getConfirmationTypeChanges() {
        // Reads the reference once at subscription rather than streaming changes: it emits the
        // type set last, or completes empty if none was set.
        return Maybe.fromCallable(AtomicReferenceCallable.of(confirmationType));
    }

    @Override
    public Single<RegistrationInfo> getRegistrationInfo() {
        // Maybe.zip emits only when both sources emit. If no type is set, or the contact for the
        // chosen type is null or empty, the filter empties the chain, and flatMapSingle then fails
        // the Single with NoSuchElementException. For example, EMAIL with email "" never reaches
        // register.
        return Maybe.zip(
                profileService.observeCurrentEvent(),
                getConfirmationTypeChanges().filter((Predicate<ConfirmationType>) confirmationType -> {
                    switch (confirmationType) {
                        case EMAIL: return !isEmpty(email);
                        case SMS: return !isEmpty(phone);
                        // Any type other than EMAIL and SMS is dropped here.
                        default: return false;
                    }}),
                Pair::new)
                .map(pair -> {
                    final long eventId = pair.first.getEventId();
                    final ConfirmationType selectedType = pair.second;

                    final RegistrationRequest request;
                    switch (selectedType) {
                        case EMAIL:
                            if (isEmpty(email)) {
                                throw new IllegalStateException("Email cannot be empty");
                            }
                            // An email request leaves phone null. The country code comes from
                            // AttendeeModel, which setCountryCode2 sets, not from
                            // CountryCodeModel.
                            request = new RegistrationRequest(
                                    name.getFirstName(),
                                    name.getLastName(),
                                    null,
                                    email,
                                    attendeeModel.getCountryCode(),
                                    eventId);
                            break;
                        case SMS:
                            if (isEmpty(phone)) {
                                throw new IllegalStateException("Phone cannot be empty");
                            }
                            request = new RegistrationRequest(
                                    name.getFirstName(),
                                    name.getLastName(),
                                    phone,
                                    null,
                                    attendeeModel.getCountryCode(),
                                    eventId);
                            break;
                        default:
                            throw new IllegalStateException("Unsupported confirmation type " + selectedType);
                    }
                    return request;
                })
                .flatMapSingle(request ->
                        registrationApi.register(request)
                                .doOnSuccess(response -> {
                            // The branch is picked by which contact the request carries; the
                            // switch above fills exactly one of them. Flags are OR-ed onto the
                            // previous value: phone sets 1 and email sets 2, so a phone
                            // registration followed by an email one leaves 3.
                            attendeeModel.setAttendeeId(response.getAttendeeId());
                            if (request.getPhone() != null) {
                                attendeeModel.setContactType(AttendeeModel.ContactType.PHONE);
                                attendeeModel.setContactFlags(attendeeModel.getContactFlags() | 1);
                            } else if (request.getEmail() != null) {
                                attendeeModel.setContactType(AttendeeModel.ContactType.EMAIL);
                                attendeeModel.setContactFlags(attendeeModel.getContactFlags() | 2);
                            }
                        })
                                .doOnSuccess(response ->
                                        confirmationService.setCurrentEvent(request.getEventId()).subscribe(
                                                Functions.EMPTY_ACTION, Functions.emptyConsumer()))
                                .map(response -> new RegistrationInfo(request, response)));
    }
}
