/*
 * Keeps the live state of one opened event: its settings, localized strings and runtime
 * components, each published through a BehaviorRelay that replays the latest value to new
 * subscribers. open reads the content locale and loads the settings, downloading event content
 * first when no settings file exists. It then loads the strings, builds components through
 * ComponentFactory, publishes only the values that changed, and stops or starts components by
 * their difference. For any id other than -1 the constructor also requests a content download on a
 * locale change, every five minutes and on login while the app is in the foreground, and re-runs
 * open whenever the content loader reports this event. dispose cancels those subscriptions and
 * stops the published components.
 */
package com.allenex.eventicious.services.events;

import android.content.Context;

import com.jakewharton.rxrelay2.BehaviorRelay;
import com.allenex.eventicious.api.events.EventSettings;
import com.allenex.eventicious.api.events.EventStrings;
import com.allenex.eventicious.db.DatabaseApi;
import com.allenex.eventicious.logging.Logger;
import com.allenex.eventicious.h.HandlerUtils;
import com.allenex.eventicious.services.StateStore;
import com.allenex.eventicious.services.app.AppContracts;
import com.allenex.eventicious.services.app.state.AppState;
import com.allenex.eventicious.services.auth.AuthAction;
import com.allenex.eventicious.services.auth.AuthApi.AuthService;
import com.allenex.eventicious.services.eventload.EventContentManager;
import com.allenex.eventicious.services.locale.AppLocale;
import com.allenex.eventicious.services.locale.ContentLocaleProvider;
import com.allenex.eventicious.services.locale.LocaleManager;

import org.apache.commons.collections4.ListUtils;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.internal.functions.Functions;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

final class EventSession implements EventServiceApi.EventState {

    /**
     * Created without a value, so getValue is null until the first open publishes, and a first
     * non-null settings value then compares unequal and gets posted.
     */
    private final BehaviorRelay<EventSettings> settingsRelay = BehaviorRelay.create();
    /**
     * Seeded with an empty list so that open and dispose always have a list to diff against or
     * stop, and subscribers to getComponents receive the empty list before any open completes.
     */
    private final BehaviorRelay<List<EventComponent>> componentsRelay = BehaviorRelay.createDefault(Collections.emptyList());
    private final BehaviorRelay<EventStrings> stringsRelay = BehaviorRelay.create();

    private final Context context;

    private final EventServiceApi.EventSettingsStorage settingsSource;
    private final EventContentManager settingsLoader;
    private final ContentLocaleProvider stringsSource;
    /**
     * Stateless apart from its fixed registry, so one instance serves every open of this session.
     */
    private final ComponentFactory factory = new ComponentFactory();

    private final long eventId;

    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Counter shared by every login-stream subscription: the startWith seed and each login take
     * the next value. That value lands in UpdateRequest.authSequence, so a login always makes the
     * combined request differ from the previous one.
     */
    private final AtomicLong timerSequence = new AtomicLong(0);

    EventSession(Context context,
                 EventServiceApi.EventSettingsStorage settingsSource,
                 DatabaseApi database,
                 EventContentManager settingsLoader,
                 StateStore globalStore,
                 LocaleManager localeManager,
                 AppContracts.AppStateProvider stateProvider,
                 AuthService authService,
                 long eventId) {
        this.context = context;
        this.settingsSource = settingsSource;
        this.settingsLoader = settingsLoader;
        // open asks this provider which locale to load content for; it is built here from the
        // locale manager, the global store and the events DAO.
        this.stringsSource = new ContentLocaleProvider(localeManager, globalStore, database.getEvents());
        this.eventId = eventId;

        // Events with id -1 are not updated
        if (eventId != -1L) {
            // Update settings on each locale, timer tick or login event
            final Observable<UpdateRequest> localeEvents = stateProvider
                    .getState()
                    .switchMap(state -> {
                        final Observable<UpdateRequest> result;
                        // switchMap disposes the previous inner stream on every state change, so
                        // leaving the foreground stops the five-minute timer. Returning to
                        // FOREGROUND builds a fresh combineLatest whose interval starts again at 0
                        // with no delay, so an update is requested as soon as the locale stream
                        // has emitted.
                        if (state == AppState.FOREGROUND) {
                            // combineLatest emits once every source has a value, then again on
                            // each change of any source. Example: with locale L and seed 0 the
                            // stream gives (L, 0, 0), five minutes later (L, 1, 0), and a login
                            // for this event gives (L, 1, 1). distinctUntilChanged drops a
                            // combination equal to the previous one, such as L being emitted again
                            // unchanged.
                            result = Observable
                                    .combineLatest(
                                            localeManager.observeLocale(),
                                            Observable.interval(0L, 5L, TimeUnit.MINUTES),
                                            authLoginTimestamps(authService),
                                            UpdateRequest::new)
                                    .distinctUntilChanged()
                                    .doOnNext((Consumer<UpdateRequest>) e -> Logger.debug("Event", "Update event content by scheduler [event = %s, locale = %s]", getEventId(), e.locale.getLanguageCountry()));

                        } else {
                            Logger.debug("Event", "EventUpdater is turned off: application is in background");
                            // never() emits nothing and never completes, so no update is requested
                            // until the next state change.
                            result = Observable.never();
                        }

                        return result;
                    });
            // Each request that passes downloads content for its locale's language-country string;
            // the subscription is held in disposables until dispose.
            disposables.add(localeEvents.subscribe((Consumer<UpdateRequest>) e -> updateContent(e.locale.getLanguageCountry())));

            // If event settings are updated in storage, we should refresh current content
            // Note that this call will be ignored by open method if its state is the same
            disposables.add(settingsLoader
                    .observeCurrentEvent()
                    .filter((Predicate<Long>) updatedEventId -> updatedEventId == eventId)
                    .subscribe((Consumer<Long>) updatedEventId -> refresh(), Functions.emptyConsumer()));
        }
    }

    @Override
    public long getEventId() {
        return eventId;
    }

    @Override
    public Observable<List<EventComponent>> getComponents() {
        return componentsRelay;
    }

    @Override
    public Observable<EventSettings> getSettings() {
        return settingsRelay;
    }

    @Override
    public Observable<EventStrings> getStrings() {
        return stringsRelay;
    }

    @Override
    public boolean equals(final Object o) {
        // Sessions compare by event id alone, so two sessions for the same event are equal
        // whatever they have loaded, and hashCode hashes that same single field.
        boolean result = true;
        if (this != o) {
            if (o == null || getClass() != o.getClass()) {
                result = false;
            } else {
                final EventSession other = (EventSession) o;
                result = eventId == other.eventId;
            }
        }

        return result;
    }

    @Override
    public int hashCode() {
        return Objects.hash(eventId);
    }

    /**
     * Opens event session.
     *
     * @param loadNow If component should try to load content on open.
     * @return Completable which resolves when content is loaded and published.
     */
    Completable open(final boolean loadNow) {
        // Steps in order: content locale, settings for that locale (with the download fallback
        // below), strings from the app's files directory, then the component list. A strings read
        // error becomes an empty EventStrings instead of failing open. A locale or settings error
        // that the fallback does not handle fails the returned Completable before anything is
        // published.
        return stringsSource
                .getContentLocale(getEventId())
                .doOnSuccess(locale -> Logger.debug("Event", "Opening event [event = %s, locale = %s]", getEventId(), locale))
                .flatMap((Function<String, SingleSource<SettingsResult>>) locale -> settingsSource
                        .loadEventSettings(getEventId(), locale)
                        .doOnSubscribe(s -> Logger.debug("Event", "Reading event settings [event = %s, locale = %s]", getEventId(), locale))
                        .doOnSuccess(s -> Logger.debug("Event", "Event settings are ready [event = %s, locale = %s]", getEventId(), locale))
                        .doOnError(e -> Logger.debug("Event", "Unable to read event settings [event = %s, locale = %s]", e, getEventId(), locale))
                        .map(s -> new SettingsResult(locale, s, loadNow))
                        .onErrorResumeNext(e -> {
                            final Single<SettingsResult> result;
                            // A missing settings file is taken to mean the event content is not
                            // stored yet. The content is downloaded for this locale, the content
                            // locale is read again, and settings are loaded for that re-read
                            // locale with autoUpdate false, so no second download follows on
                            // success.
                            if (e instanceof FileNotFoundException) {
                                Logger.debug("Event", "Updating event content since event settings are not available [event = %s, locale = %s]", getEventId(), locale);
                                result = settingsLoader
                                        .saveEventData(getEventId(), locale)
                                        .andThen(stringsSource.getContentLocale(getEventId()))
                                        .flatMap((Function<String, SingleSource<SettingsResult>>) l -> settingsSource
                                                .loadEventSettings(getEventId(), l)
                                                .map(s -> new SettingsResult(l, s, false)));
                            } else {
                                // Any other settings error is passed on and fails open.
                                result = Single.error(e);
                            }
                            return result;
                        }))
                .flatMap((Function<SettingsResult, SingleSource<StringsResult>>) settingsResult -> new EventStringsStorage(context.getFilesDir())
                        .load(getEventId(), settingsResult.locale)
                        .doOnSubscribe(d -> Logger.debug("Event", "Reading event strings [event = %s, locale = %s]", getEventId(), settingsResult.locale))
                        .doOnSuccess(strings -> Logger.debug("Event", "Event strings are ready [event = %s, locale = %s]", getEventId(), settingsResult.locale))
                        .doOnError(e -> Logger.debug("Event", "Unable to read event strings [event = %s, locale = %s]", e, getEventId(), settingsResult.locale))
                        .onErrorReturnItem(new EventStrings())
                        .map(strings -> new StringsResult(settingsResult, strings)))
                .map(r -> {
                    // Components are built in settings order. Entries that ComponentFactory cannot
                    // build come back null and are skipped, so the list can be shorter than the
                    // settings list.
                    final List<EventSettings.Component> contentComponents = r.settings.getComponents();
                    final List<EventComponent> components = new ArrayList<>(contentComponents.size());
                    for (final EventSettings.Component component : contentComponents) {
                        final EventComponent eventComponent
                                = factory.create(eventId, component);
                        if (eventComponent != null) {
                            components.add(eventComponent);
                        }
                    }
                    return new ComponentsResult(r, components);
                })
                .doOnSuccess(r -> {
                    // Each relay is updated only when the new value differs by equals from its
                    // current one, and accept is handed to HandlerUtils.post instead of being
                    // called inside this callback.
                    final EventStrings oldStrings = stringsRelay.getValue();
                    final EventStrings newStrings = r.strings;
                    if (!Objects.equals(oldStrings, newStrings)) {
                        HandlerUtils.post(() -> stringsRelay.accept(newStrings));
                    }
                })
                .doOnSuccess(r -> {
                    final EventSettings oldSettings = settingsRelay.getValue();
                    final EventSettings newSettings = r.settings;
                    if (!Objects.equals(oldSettings, newSettings)) {
                        HandlerUtils.post(() -> settingsRelay.accept(newSettings));
                    }
                })
                .doOnSuccess(r -> {
                    // Snapshot copy of the published list, so the diff below works on a fixed
                    // list.
                    final List<EventComponent> oldComponents =
                            componentsRelay.getValue() != null
                                    ? new ArrayList<>(componentsRelay.getValue())
                                    : new ArrayList<>();
                    final List<EventComponent> newComponents = r.components;
                    // ListUtils.subtract removes one equal element from the first list for each
                    // element of the second and keeps the order. Example: old [A, B], new [B2, C],
                    // where B2 equals B: A is stopped, C is started, and the posted list is [B,
                    // C], which keeps the running B instead of the unstarted B2.
                    if (!Objects.equals(oldComponents, newComponents)) {
                        final List<EventComponent> componentsToStop
                                = ListUtils.subtract(oldComponents, newComponents);
                        final List<EventComponent> componentsToStart
                                = ListUtils.subtract(newComponents, oldComponents);
                        final List<EventComponent> newList = new ArrayList<>(oldComponents.size());
                        for (final EventComponent component : newComponents) {
                            // Preserve existent components
                            final int oldIndex = oldComponents.indexOf(component);
                            if (oldIndex >= 0) {
                                newList.add(oldComponents.get(oldIndex));
                            } else {
                                newList.add(component);
                            }
                        }

                        // Stops run before starts, both synchronously here, while the list change
                        // itself is posted afterwards.
                        for (final EventComponent component : componentsToStop) {
                            component.stop(context);
                        }
                        for (final EventComponent component : componentsToStart) {
                            component.start(context);
                        }
                        HandlerUtils.post(() -> componentsRelay.accept(newList));
                    }
                })
                .doOnSuccess(r -> {
                    // autoUpdate is true only when open was called with loadNow true and the
                    // settings were read directly; both refresh and the download fallback carry
                    // false.
                    if (r.autoUpdate) {
                        Logger.debug("Event", "Update event content by open request [event = %s, locale = %s]", getEventId(), r.locale);
                        updateContent(r.locale);
                    }
                })
                .ignoreElement();
    }

    /**
     * Disposes event session.
     */
    void dispose() {
        // Clearing first cancels the update schedule, the refresh subscription and any download or
        // reopen still running. After that, each component in the last published list is stopped;
        // hasValue holds because the relay was created with a default.
        Logger.debug("Event", "Dispose event [event = %s]", getEventId());
        disposables.clear();

        if (componentsRelay.hasValue()) {
            for (final EventComponent component : componentsRelay.getValue()) {
                component.stop(context);
            }
        }
    }

    /**
     * Fire-and-forget download: completion and errors are both ignored, and the subscription is
     * kept only so that dispose can cancel it.
     */
    private void updateContent(String locale) {
        Logger.debug("Event", "Updating event content [event = %s, locale = %s]", getEventId(), locale);
        disposables.add(settingsLoader
                .saveEventData(getEventId(), locale)
                .subscribe(Functions.EMPTY_ACTION, Functions.emptyConsumer()));
    }

    /**
     * Re-runs open with loadNow false, so a reopen never starts a download by itself; its result
     * and its errors are ignored.
     */
    private void refresh() {
        Logger.debug("Event", "Refreshing event [event = %s]", getEventId());
        disposables.add(open(false).subscribe(Functions.EMPTY_ACTION, Functions.emptyConsumer()));
    }

    /**
     * Emits a seed taken from the counter at the moment this method runs, then one new counter
     * value for each LOGIN action of this event, so combineLatest has an auth value before any
     * login happens.
     */
    private Observable<Long> authLoginTimestamps(final AuthService authService) {
        return authService
                .observeActions()
                .filter((Predicate<AuthAction>) e -> e.getEventId() == eventId && e.getType() == AuthAction.Type.LOGIN)
                .map(e -> timerSequence.getAndIncrement())
                .startWith(Long.valueOf(timerSequence.getAndIncrement()));
    }

    /**
     * Carriers passed down open's chain. Each later class extends the previous one, so the final
     * steps read locale, settings, autoUpdate, strings and components from one object, and equals
     * and hashCode cover the fields of the class and of its parents.
     */
    private static class SettingsResult {

        final String locale;
        final EventSettings settings;

        final boolean autoUpdate;

        private SettingsResult(String locale, EventSettings settings, boolean autoUpdate) {
            this.locale = locale;
            this.settings = settings;
            this.autoUpdate = autoUpdate;
        }

        @Override
        public boolean equals(final Object o) {
            boolean result = true;
            if (this != o) {
                if (o == null || getClass() != o.getClass()) {
                    result = false;
                } else {
                    final SettingsResult other = (SettingsResult) o;
                    result = autoUpdate == other.autoUpdate
                            && Objects.equals(locale, other.locale)
                            && Objects.equals(settings, other.settings);
                }
            }

            return result;
        }

        @Override
        public int hashCode() {
            return Objects.hash(locale, settings, autoUpdate);
        }
    }

    private static class StringsResult extends SettingsResult {

        final EventStrings strings;

        private StringsResult(SettingsResult settingsResult, EventStrings strings) {
            super(settingsResult.locale, settingsResult.settings, settingsResult.autoUpdate);
            this.strings = strings;
        }

        @Override
        public boolean equals(final Object o) {
            boolean result = true;
            if (this != o) {
                if (o == null || getClass() != o.getClass() || !super.equals(o)) {
                    result = false;
                } else {
                    final StringsResult other = (StringsResult) o;
                    result = Objects.equals(strings, other.strings);
                }
            }

            return result;
        }

        @Override
        public int hashCode() {
            return Objects.hash(super.hashCode(), strings);
        }
    }

    private static class ComponentsResult extends StringsResult {

        final List<EventComponent> components;

        private ComponentsResult(StringsResult stringsResult, List<EventComponent> components) {
            super(stringsResult, stringsResult.strings);
            this.components = components;
        }

        @Override
        public boolean equals(final Object o) {
            boolean result = true;
            if (this != o) {
                if (o == null || getClass() != o.getClass() || !super.equals(o)) {
                    result = false;
                } else {
                    final ComponentsResult other = (ComponentsResult) o;
                    result = Objects.equals(components, other.components);
                }
            }

            return result;
        }

        @Override
        public int hashCode() {
            return Objects.hash(super.hashCode(), components);
        }
    }

    /**
     * Key for distinctUntilChanged in the update schedule: two requests are equal only when
     * locale, timer tick and auth value all match.
     */
    private static final class UpdateRequest {

        private final AppLocale locale;
        private final long timerSequence;
        private final long authSequence;

        UpdateRequest(AppLocale locale, long timerSequence, long authSequence) {
            this.locale = locale;
            this.timerSequence = timerSequence;
            this.authSequence = authSequence;
        }

        @Override
        public String toString() {
            return String.format(Locale.US, "UpdateRequest: locale=%s, timerSequence=%d", locale, timerSequence);
        }

        @Override
        public boolean equals(final Object o) {
            boolean result = true;
            if (this != o) {
                if (o == null || getClass() != o.getClass()) {
                    result = false;
                } else {
                    final UpdateRequest other = (UpdateRequest) o;
                    result = timerSequence == other.timerSequence
                            && authSequence == other.authSequence
                            && Objects.equals(locale, other.locale);
                }
            }

            return result;
        }

        @Override
        public int hashCode() {
            return Objects.hash(locale, timerSequence, authSequence);
        }
    }
}
