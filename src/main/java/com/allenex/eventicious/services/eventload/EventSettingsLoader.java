/*
 * Produces the event settings to use for a load request, taken either fresh from the server or
 * from local storage. It compares the stored version entity for the event and locale with the
 * request's version. When UpdateChecker.isNewer returns true, it downloads the settings, preloads
 * the menu logos, saves the event strings, and passes the downloaded settings on. Otherwise it
 * reads the settings already stored, and in both cases the settings are paired with the request in
 * an EventSettingsResult.
 */
package com.allenex.eventicious.services.eventload;

import android.content.Context;

import com.allenex.eventicious.api.events.EventSettings;
import com.allenex.eventicious.api.rx.ApiContract;
import com.allenex.eventicious.db.EventDataStore;
import com.allenex.eventicious.db.entities.ChatMessageEntity;
import com.allenex.eventicious.services.events.EventServiceApi;
import com.allenex.eventicious.services.events.EventStringsStorage;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.SingleObserver;

final class EventSettingsLoader extends Single<EventSettingsResult> {
    private final Single<EventSettingsResult> source;

    private EventSettingsLoader(final Context context,
                                final EventServiceApi.EventSettingsStorage eventSettings,
                                final ApiContract.EventService eventsService,
                                final EventDataStore.ChatRoomDao chatRoomDao,
                                final LoadRequest request) {
        // With no stored entity, ChatMessageEntity.EMPTY is compared instead, so a first load
        // still reaches isNewer. An empty Maybe after filter means no update is needed and hands
        // over to switchIfEmpty. An error from the download or the logo step is not caught: it
        // fails the Single and does not fall back to stored settings.
        source = chatRoomDao.findMessageByMessageId(request.request.eventId, request.contentLocale)
                .toSingle(ChatMessageEntity.EMPTY)
                .filter(version -> UpdateChecker.isNewer(version, request.version))
                .flatMap(ignored -> eventsService.loadEventSettings(request.contentPath).toMaybe())
                .flatMap(v -> MenuBranding.loadLogos(context, v).toSingleDefault(v).toMaybe())
                .flatMap(v -> loadStrings(context, eventsService, request).toSingleDefault(v).toMaybe())
                .switchIfEmpty(loadSettings(eventSettings, request.request.eventId, request.contentLocale).toMaybe())
                .map(v -> new EventSettingsResult(request, v))
                .toSingle();
    }

    @Override
    protected void subscribeActual(SingleObserver<? super EventSettingsResult> observer) {
        source.subscribe(observer);
    }

    private static Completable loadStrings(final Context context, final ApiContract.EventService service, final LoadRequest request) {
        // onErrorComplete turns any failure in loading or saving strings into completion, so
        // strings never block the settings from being used.
        return service.loadEventStrings(request.contentPath)
                .flatMapCompletable(strings -> {
                    // Strings are saved under the app's files directory, keyed by the request's
                    // event id and content locale.
                    final EventStringsStorage storage = new EventStringsStorage(context.getFilesDir());
                    return storage.save(request.request.eventId, request.contentLocale, strings);
                })
                .onErrorComplete();
    }

    private static Single<EventSettings> loadSettings(final EventServiceApi.EventSettingsStorage eventSettings,
                                                      final long eventId, final String locale) {
        return eventSettings.loadEventSettings(eventId, locale);
    }

    static EventSettingsLoader create(final Context context,
                                      final EventServiceApi.EventSettingsStorage eventSettings,
                                      final ApiContract.EventService eventsService,
                                      final EventDataStore.ChatRoomDao chatRoomDao,
                                      final LoadRequest request) {
        return new EventSettingsLoader(context, eventSettings, eventsService, chatRoomDao, request);
    }
}
