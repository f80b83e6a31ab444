package com.allenex.eventicious.services.locale;

import com.allenex.eventicious.converters.EntityFactory;
import com.allenex.eventicious.db.EventsDatabase;
import com.allenex.eventicious.db.entities.Event;
import com.allenex.eventicious.db.entities.EventEntity;
import com.allenex.eventicious.logging.Logger;
import com.allenex.eventicious.services.StateStore;

import io.reactivex.b.g;
import io.reactivex.b.h;
import io.reactivex.b.l;
import io.reactivex.i;
import io.reactivex.k;
import io.reactivex.s;
import io.reactivex.w;

import java.util.List;

public final class ContentLocaleProvider {

    private final LocaleManager localeManager;
    private final StateStore preferences;
    private final EventsDatabase.ChatRoomDao contentRepository;

    public ContentLocaleProvider(LocaleManager localeManager, StateStore preferences, EventsDatabase.ChatRoomDao contentRepository) {
        this.localeManager = localeManager;
        this.preferences = preferences;
        this.contentRepository = contentRepository;
    }

    /**
     * Each lookup is chained as a fallback after the one before it. The first is an entry for the
     * app locale's language-country, then one for the locale found through contentRepository.c(),
     * then the event's "last_locale" preference, then the first entry for the event if the list is
     * non-empty. The app language-country is the final value.
     */
    public s<String> getContentLocale(final long eventId) {
        // Before the chosen locale is emitted, a record built by EntityFactory.createNote from it
        // is written. The locale is then saved under "last_locale" for this event, so later calls
        // can reach it as the third fallback.
        return localeManager.observeLocale().j().c(appLocale ->
                contentRepository.d(eventId, appLocale.getLanguageCountry()).
                        a((g<io.reactivex.disposables.b>) __ -> Logger.debug("LocaleProvider",
                                "Application Locale is %s. Searching for Content Locale for Event %s",
                                appLocale.getLanguageCountry(), eventId)).
                        b(eventEntity -> Logger.debug("LocaleProvider", "Content Locale for Application Locale is found: %s",
                                eventEntity.a())).
                        a(contentRepository.c().
                                a((g<io.reactivex.disposables.b>) __ -> Logger.info("LocaleProvider",
                                        "Unable to find Content Locale for the Application Locale. Trying to find Content Locale for the Current Locale.")).
                                b(locale -> Logger.info("LocaleProvider", "Current Locale is %s. Searching for Content Locale.",
                                        locale.a())).
                                a((h<Event, k<EventEntity>>) localeContentLocaleRequest ->
                                        contentRepository.c(eventId, localeContentLocaleRequest.a()))).
                        e(EventEntity::a).
                        b(contentLocale -> Logger.info("LocaleProvider", "Content Locale for Current Locale is found: %s",
                                contentLocale)).
                        a(i.a(() -> preferences.getEventString(eventId, "last_locale", null)).
                                a((g<io.reactivex.disposables.b>) __ -> Logger.info("LocaleProvider",
                                        "Unable to find Content Locale for the Current Locale. Trying to use last locale used for the Event."))).
                        a(contentRepository.a(eventId).
                                b(__ -> Logger.info("LocaleProvider",
                                        "Unable to find Content Locale for the Current Locale. Trying to find any available Content Locale.")).
                                a((l<List<EventEntity>>) event -> !event.isEmpty()).
                                e(events -> events.get(0).a()).
                                b(contentLocale -> Logger.info("LocaleProvider", "Content Locale is found: %s",
                                        contentLocale))).
                        c(appLocale.getLanguageCountry())).
                a((h<String, w<String>>) contentLocale ->
                        contentRepository.a(contentRepository.a(EntityFactory.createNote(contentLocale))).
                                a(contentLocale)).
                a(io.reactivex.f.a.b()).c(contentLocale -> preferences.putEventString(eventId, "last_locale", contentLocale));
    }
}
