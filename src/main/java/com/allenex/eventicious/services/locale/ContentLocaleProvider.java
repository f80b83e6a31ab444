/*
 * Picks the content locale to use for an event, given the app locale, and remembers the choice. It
 * takes the first locale emitted by LocaleManager and tries several lookups in the DAO and stored
 * preferences, in order. If all fail, it falls back to the app locale tag. It then saves a record
 * of the choice in a transaction and writes it as the event's last_locale preference.
 */
package com.allenex.eventicious.services.locale;

import com.allenex.eventicious.converters.EntityFactory;
import com.allenex.eventicious.db.EventsDatabase;
import com.allenex.eventicious.db.entities.Event;
import com.allenex.eventicious.db.entities.EventEntity;
import com.allenex.eventicious.logging.Logger;
import com.allenex.eventicious.services.StateStore;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.Single;
import io.reactivex.SingleSource;

import java.util.List;

public final class ContentLocaleProvider {

    private final LocaleManager localeManager;
    /**
     * Holds the per-event last_locale string, which both feeds the fallback and records each
     * result.
     */
    private final StateStore preferences;
    private final EventsDatabase.ChatRoomDao contentRepository;

    public ContentLocaleProvider(LocaleManager localeManager, StateStore preferences, EventsDatabase.ChatRoomDao contentRepository) {
        this.localeManager = localeManager;
        this.preferences = preferences;
        this.contentRepository = contentRepository;
    }

    /**
     * Never emits empty: when all lookups fail, the result is the app locale's language-country
     * tag, e.g. "en-US". Only the first app locale is used, so later locale changes need a new
     * call.
     */
    public Single<String> getContentLocale(final long eventId) {
        // Fallback order: first an event entity for eventId in the app language-country; else the
        // current event's text used as a locale for findActiveEvent; else the saved last_locale;
        // else the title of the first entity from loadEvents. An entity's title is taken as the
        // locale string. The found-for-current-locale log runs after either of the first two
        // lookups succeeds. The preference write runs on the io scheduler after the save
        // completes.
        return localeManager.observeLocale().firstElement().flatMapSingle(appLocale ->
                contentRepository.findEventEntity(eventId, appLocale.getLanguageCountry()).
                        doOnSubscribe((Consumer<io.reactivex.disposables.Disposable>) __ -> Logger.debug("LocaleProvider",
                                "Application Locale is %s. Searching for Content Locale for Event %s",
                                appLocale.getLanguageCountry(), eventId)).
                        doOnSuccess(eventEntity -> Logger.debug("LocaleProvider", "Content Locale for Application Locale is found: %s",
                                eventEntity.getTitle())).
                        switchIfEmpty(contentRepository.findEvent().
                                doOnSubscribe((Consumer<io.reactivex.disposables.Disposable>) __ -> Logger.info("LocaleProvider",
                                        "Unable to find Content Locale for the Application Locale. Trying to find Content Locale for the Current Locale.")).
                                doOnSuccess(locale -> Logger.info("LocaleProvider", "Current Locale is %s. Searching for Content Locale.",
                                        locale.getText())).
                                flatMap((Function<Event, MaybeSource<EventEntity>>) localeContentLocaleRequest ->
                                        contentRepository.findActiveEvent(eventId, localeContentLocaleRequest.getText()))).
                        map(EventEntity::getTitle).
                        doOnSuccess(contentLocale -> Logger.info("LocaleProvider", "Content Locale for Current Locale is found: %s",
                                contentLocale)).
                        switchIfEmpty(Maybe.fromCallable(() -> preferences.getEventString(eventId, "last_locale", null)).
                                doOnSubscribe((Consumer<io.reactivex.disposables.Disposable>) __ -> Logger.info("LocaleProvider",
                                        "Unable to find Content Locale for the Current Locale. Trying to use last locale used for the Event."))).
                        switchIfEmpty(contentRepository.loadEvents(eventId).
                                doOnSubscribe(__ -> Logger.info("LocaleProvider",
                                        "Unable to find Content Locale for the Current Locale. Trying to find any available Content Locale.")).
                                filter((Predicate<List<EventEntity>>) event -> !event.isEmpty()).
                                map(events -> events.get(0).getTitle()).
                                doOnSuccess(contentLocale -> Logger.info("LocaleProvider", "Content Locale is found: %s",
                                        contentLocale))).
                        toSingle(appLocale.getLanguageCountry())).
                flatMap((Function<String, SingleSource<String>>) contentLocale ->
                        contentRepository.runInTransaction(contentRepository.saveEventRecord(EntityFactory.createNote(contentLocale))).
                                toSingleDefault(contentLocale)).
                observeOn(io.reactivex.schedulers.Schedulers.io()).doOnSuccess(contentLocale -> preferences.putEventString(eventId, "last_locale", contentLocale));
    }
}
