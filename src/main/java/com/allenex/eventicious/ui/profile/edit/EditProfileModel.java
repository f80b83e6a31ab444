/*
 * Supplies the profile edit screen's data: it loads the current event's stored profile and builds
 * the field sections the view shows. The same model validates and saves the edits, and it picks a
 * country code for phone entry. It holds the loaded profile, the pending field changes and the
 * per-field action lists as shared state. getItems must run before saveProfile, because it fills
 * in the profile that validation reads. It also sets up the actions that getActions returns. Save
 * sends the changed values to the user API, stores the result locally and then nudges the current
 * event store.
 */
package com.allenex.eventicious.ui.profile.edit;

import android.text.InputFilter;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.allenex.eventicious.api.rx.ApiContract;
import com.allenex.eventicious.converters.ProfileConverter;
import com.allenex.eventicious.db.EventDataStore;
import com.allenex.eventicious.db.entities.Advertisement2;
import com.allenex.eventicious.services.analytics.AnalyticsTracker;
import com.allenex.eventicious.services.auth.AuthApi;
import com.allenex.eventicious.services.events.EventServiceApi;
import com.allenex.eventicious.services.events.ProfileCardFactory;
import com.allenex.eventicious.services.events.ProfileCardOperators;
import com.allenex.eventicious.ui.country.CountryCodeModel;
import com.allenex.eventicious.ui.profile.edit.field.FieldFactory;
import com.allenex.eventicious.ui.profile.edit.field.ProfileChanges;
import com.allenex.eventicious.ui.profile.edit.field.ProfileField;
import com.allenex.eventicious.ui.profile.edit.field.SwitchField;
import com.allenex.powernestle.mercurydevelios.R;

import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.Maybe;
import io.reactivex.internal.functions.Functions;
import io.reactivex.MaybeSource;
import io.reactivex.Scheduler;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import io.reactivex.Completable;

final class EditProfileModel implements EditProfileContract.ProfileDataSource {
    private final ApiContract.UserService profileApi;

    private final EventServiceApi.CurrentEventStore syncScheduler;

    private final EventServiceApi.CurrentEventService profileSource;

    private final EventDataStore.AdvertisementDao profileStore;

    private final Scheduler eventsApi;

    private final AuthApi.AuthService authState;

    private final AnalyticsTracker accountService;

    private final CountryCodeModel countryCodeModel;

    /**
     * Keyed by field name; rebuilt by every buildSections call and read by getActions.
     */
    private final Map<String, List<ChangeAction>> fieldActions = new HashMap<>();

    private final int mode;

    /**
     * Null until getItems succeeds; validate passes it to FieldValidator.
     */
    private Advertisement2 profile;

    /**
     * Pending edits; handed to FieldFactory when sections are built and read by save, validate and
     * isCloseRequested.
     */
    private ProfileChanges fieldState = new ProfileChanges();

    EditProfileModel(
        final ApiContract.UserService profileApi,
        final EventDataStore.AdvertisementDao profileStore,
        final Scheduler eventsApi,
        final EventServiceApi.CurrentEventService profileSource,
        final EventServiceApi.CurrentEventStore syncScheduler,
        final AuthApi.AuthService authState,
        final AnalyticsTracker accountService,
        final CountryCodeModel countryCodeModel,
        final int mode) {
        this.profileApi = profileApi;
        this.profileStore = profileStore;
        this.profileSource = profileSource;
        this.syncScheduler = syncScheduler;
        this.eventsApi = eventsApi;
        this.authState = authState;
        this.accountService = accountService;
        this.countryCodeModel = countryCodeModel;
        this.mode = mode;
    }

    /**
     * Picks the first available source: stored code, then phone region, then event states, then
     * "RU". For example, with no stored code and a stored phone of "+7 ..." the result comes from
     * the phone's region. Only the stored code is wrapped with false; every fallback uses true.
     */
    @Override
    public Single<Country2> getCountry() {
        // Country code kept in the model.
        return Maybe.fromCallable(countryCodeModel::getCode)
            .map(code -> new Country2(code, false))

            // Region of the profile's phone number.
            .switchIfEmpty(profileSource.observeCurrentEvent()
                .map(EventServiceApi.EventState::getEventId)
                .flatMapObservable(profileStore::loadTrack)
                .firstElement()
                .filter((Predicate<Advertisement2>) profile -> profile.getPhone() != null)
                .map(Advertisement2::getPhone)
                .flatMap((Function<String, MaybeSource<Country2>>) phoneNumberStr -> {
                    // Parsing with a null default region only accepts numbers in international
                    // form with a leading plus; others throw NumberParseException and fall through
                    // to the next source.
                    final PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
                    Maybe countryCodeFlow;

                    try {
                        final String countryCode = phoneUtil.getRegionCodeForNumber(phoneUtil.parse(phoneNumberStr, null));
                        // getRegionCodeForNumber can return null for a number it cannot place,
                        // which is treated like a parse failure.
                        countryCodeFlow = countryCode != null
                            ? Maybe.just(new Country2(countryCode, true))
                            : Maybe.empty();
                    } catch (final NumberParseException e) {
                        countryCodeFlow = Maybe.empty();
                    }

                    return countryCodeFlow;
                }))
            // Country code taken from the event states.
            .switchIfEmpty(profileSource.observeEventStates()
                .to(ProfileCardOperators.ProfileCardLookup.create())
                .map(ProfileCardFactory::getDefaultCountry)
                .map(code -> new Country2(code, true)))
            // Default country.
            .toSingle(new Country2("RU", true));
    }

    /**
     * Passing null clears the stored code, so the next getCountry falls back to the phone, event
     * or default country.
     */
    @Override
    public void setCountry(final Country2 country) {
        countryCodeModel.setCode(country != null
            ? country.toString()
            : null);
    }

    /**
     * Returns the mode itself, so a key built with 1 reports a size of 1.
     */
    @Override
    public int getBackStackSize() {
        return mode;
    }

    /**
     * Fails with an error instead of an empty list when no profile is stored for the current
     * event, because toSingle errors on an empty Maybe. The profile is cached before the sections
     * are built.
     */
    @Override
    public Single<List<ProfileCategory>> getItems() {
        return profileSource.observeCurrentEvent()
            .map(EventServiceApi.EventState::getEventId)
            .flatMap(profileStore::findTrack)
            .toSingle()
            .doOnSuccess(advertisement -> profile = advertisement)
            .map(this::buildSections);
    }

    /**
     * Only the phone and email fields have actions; any other name gets an empty list rather than
     * null.
     */
    @Override
    public List<ChangeAction> getActions(final ProfileField field) {
        final String fieldName = field.getName();

        return fieldActions.containsKey(fieldName)
            ? fieldActions.get(fieldName)
            : Collections.emptyList();
    }

    @Override
    public ProfileChanges getChanges() {
        return fieldState;
    }

    /**
     * Replaces the whole change set; a set passed in before getItems is the one given to
     * FieldFactory for the new fields.
     */
    @Override
    public void setChanges(final ProfileChanges changes) {
        fieldState = changes;
    }

    /**
     * Builds the personal, job, interests and social sections in that order. The additional
     * section is appended last, and only in mode 1.
     */
    private List<ProfileCategory> buildSections(final Advertisement2 profile) {
        final List<ProfileCategory> sections = new LinkedList<>();
        // Cleared first so a second getItems call does not keep actions that point at fields from
        // the previous build.
        fieldActions.clear();

        // Creating fields for personal data section
        final FieldFactory f = new FieldFactory(fieldState);
        final List<ProfileField> personalFields = new ArrayList<>(7);
        personalFields.add(f.newTextField("imageUrl", profile.getImageUrl()));
        personalFields.add(f.newField("firstName", R.string.profile_first_name,
            R.string.profile_first_name_add, profile.getFirstName(), new int[] {4}));
        personalFields.add(f.newField("lastName", R.string.profile_last_name,
            R.string.profile_last_name_add, profile.getLastName(), new int[] {4}));

        final ProfileField phoneField = f.newPhoneField("phone", profile.getPhone());
        final SwitchField showPhoneField = f.newSwitchField("showPhone",
            R.string.profile_phone_visibility, profile.isShowPhone());
        final ProfileField emailField = f.newField("email", R.string.profile_email,
            R.string.profile_email_add, profile.getEmail());
        final SwitchField showEmailField = f.newSwitchField("showEmail",
            R.string.profile_email_visibility, profile.isShowEmail());
        // Actions linking the contact fields with their visibility switches
        final List<ChangeAction> phoneFieldActions = new ArrayList<>(2);
        final List<ChangeAction> emailFieldActions = new ArrayList<>(2);
        phoneFieldActions.add(
            new AnyFieldFilledAction(phoneField, Arrays.asList(phoneField, emailField)));
        phoneFieldActions.add(new ValueStateAction(phoneField, showPhoneField));
        emailFieldActions.add(
            new AnyFieldFilledAction(emailField, Arrays.asList(phoneField, emailField)));
        emailFieldActions.add(new ValueStateAction(emailField, showEmailField));
        fieldActions.put(phoneField.getName(), phoneFieldActions);
        fieldActions.put(emailField.getName(), emailFieldActions);
        personalFields.add(phoneField);
        personalFields.add(showPhoneField);
        personalFields.add(emailField);
        personalFields.add(showEmailField);

        sections.add(new ProfileCategory(R.drawable.icon_personal_info_24,
            R.string.profile_section_personal, personalFields));

        // Creating fields for job data section
        final List<ProfileField> jobFields = new ArrayList<>(2);
        jobFields.add(f.newField("company", R.string.profile_company,
            R.string.profile_company_add, profile.getCompany()));
        jobFields.add(f.newField("position", R.string.profile_position,
            R.string.profile_position_add, profile.getPosition()));

        sections.add(new ProfileCategory(R.drawable.icon_work_24,
            R.string.profile_section_job, jobFields));

        // Creating fields for interests section
        final InputFilter[] maxLength200 = new InputFilter[] {
            new InputFilter.LengthFilter(200)
        };
        final List<ProfileField> interestFields = new ArrayList<>(3);
        interestFields.add(f.newField("interests", R.string.profile_interests_hint,
            R.string.profile_interests, R.string.common_add, profile.getInterests(), maxLength200,
            new int[] {4}));
        interestFields.add(f.newField("skills", R.string.profile_skills_hint,
            R.string.profile_skills, R.string.common_add, profile.getSkills(), maxLength200,
            new int[] {4}));
        interestFields.add(f.newField("description", R.string.profile_about,
            R.string.common_add, profile.getDescription(),
            new int[] {4, 8}));

        sections.add(new ProfileCategory(R.drawable.icon_interests_24,
            R.string.profile_section_interests, interestFields));

        // Creating fields for social network data section
        final List<ProfileField> socialFields = new ArrayList<>(4);
        socialFields.add(f.newField("vk", R.string.profile_vk, R.string.common_add,
            R.drawable.icon_vk_24,
            profile.getVk(), new int[] {4}));
        socialFields.add(f.newField("facebook", R.string.profile_facebook, R.string.common_add,
            R.drawable.icon_facebook_24,
            profile.getFacebook(), new int[] {4}));
        socialFields.add(f.newField("linkedIn", R.string.profile_linkedin, R.string.common_add,
            R.drawable.icon_linkedin_24,
            profile.getLinkedIn(), new int[] {4}));
        socialFields.add(f.newField("twitter", R.string.profile_twitter, R.string.common_add,
            R.drawable.icon_twitter_24,
            profile.getTwitter(), new int[] {4}));

        sections.add(new ProfileCategory(R.drawable.icon_social_24,
            R.string.profile_section_social, socialFields));

        // Only mode 1 adds the notification settings, hide and logout buttons.
        if (mode == 1) {
            // Creating extra fields for additional section
            final List<ProfileField> additionalFields = new ArrayList<>(2);
            additionalFields.add(f.newButtonField(
                R.string.profile_notifications_settings, ButtonAction.EDIT.name));
            additionalFields.add(f.newButtonField(
                R.string.profile_hide_profile, ButtonAction.HIDE.name));
            additionalFields.add(f.newButtonField(
                R.string.profile_logout, ButtonAction.LOGOUT.name));

            sections.add(new ProfileCategory(R.drawable.icon_settings_24,
                R.string.profile_section_additional, additionalFields));
        }


        // Do a first "warm up" of actions
        for (final String key : fieldActions.keySet()) {
            for (final ChangeAction action : fieldActions.get(key)) {
                action.execute();
            }
        }

        return sections;
    }

    /**
     * Validation errors fail the Completable before anything is sent. When hasChanges is false,
     * the filter empties the chain and it completes with no network call. The same silent
     * completion happens when the current event id is -1. Otherwise the values go to loadProfile,
     * the reply is converted with the event id and saved on the eventsApi scheduler.
     * setCurrentEvent is then fired on its own, with its errors ignored, and save does not wait
     * for it.
     */
    @Override
    public Completable saveProfile() {
        return validate()
            .andThen(Single.just(fieldState.hasChanges()))
            .filter((Predicate<Boolean>) allValid -> allValid)
            .flatMap(allValid ->
                profileSource.observeCurrentEvent()
                    .map(EventServiceApi.EventState::getEventId)
                    .filter((Predicate<Long>) eventId -> eventId != -1L)
                    .flatMapCompletable(eventId ->
                        profileApi.loadProfile(fieldState.getValues())
                            .map(profile -> ProfileConverter.toEntity(profile, eventId))
                            .flatMapCompletable(profile -> profileStore.saveTrack(profile).subscribeOn(eventsApi))
                            .doOnComplete(() -> syncScheduler
                                .setCurrentEvent(eventId)
                                .subscribe(Functions.EMPTY_ACTION, Functions.emptyConsumer()))
                    ).toMaybe()
            ).flatMapCompletable(v -> Completable.complete());
    }

    /**
     * Logs out for the current event's id; completes only when the auth service's logout does.
     */
    @Override
    public Completable logout() {
        return profileSource.observeCurrentEvent()
            .map(EventServiceApi.EventState::getEventId)
            .flatMapCompletable(authState::logout);
    }

    /**
     * Errors when no profile is stored for the current event; otherwise pairs the stored phone and
     * email.
     */
    @Override
    public Single<SettingsPair> getNotificationTarget() {
        return profileSource.observeCurrentEvent()
            .map(EventServiceApi.EventState::getEventId)
            .flatMap(profileStore::findTrack)
            .toSingle()
            .map(profile -> new SettingsPair(profile.getPhone(), profile.getEmail()));
    }

    @Override
    public boolean isCloseRequested() {
        // A close asks for confirmation only when some field has pending changes.
        return fieldState.hasChanges();
    }

    @Override
    public AnalyticsTracker getSession() {
        return accountService;
    }

    /**
     * Checks run in a fixed order and only the first failure is reported. For example, empty names
     * plus a bad email yields only the empty-name error.
     */
    private Completable validate() {
        final FieldValidator v = new FieldValidator(profile, fieldState);

        return !v.hasRequiredNames()
            ? Completable.error(new InvalidFieldException(R.string.profile_error_empty_name))
            : !v.hasRequiredContacts()
            ? Completable.error(new InvalidFieldException(R.string.profile_error_empty_contact))
            : !v.isPhoneValid()
            ? Completable.error(new InvalidFieldException(R.string.profile_error_invalid_phone))
            : !v.isEmailValid()
            ? Completable.error(new InvalidFieldException(R.string.profile_error_invalid_email))
            : Completable.complete();
    }

    /**
     * The string names double as button field names in buildSections.
     */
    enum ButtonAction {
        EDIT("btnEditNotifications"),
        HIDE("btnHide"),
        LOGOUT("btnLogout");

        private final String name;

        ButtonAction(final String name) {
            this.name = name;
        }

        /**
         * Linear scan over the three values; an unknown or null name returns null, so callers must
         * handle that.
         */
        public static ButtonAction fromName(final String name) {
            for (final ButtonAction action : ButtonAction.values()) {
                if (action.name.equals(name)) {
                    return action;
                }
            }

            return null;
        }
    }
}
