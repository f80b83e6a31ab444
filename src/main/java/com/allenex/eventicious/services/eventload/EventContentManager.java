/*
 * Runs and tracks the full content update for an event. saveEventData builds one pipeline per
 * content key: resolve the content, load the settings, run the component loaders, start speaker
 * image preloading on the side, then write entities in a database batch followed by service data.
 * While a pipeline sits in the loading map, further calls with an equal key get the same
 * Completable. The entry is removed when a subscriber terminates or is disposed, and finished
 * updates publish the event id on the relay that observeCurrentEvent exposes.
 */
package com.allenex.eventicious.services.eventload;

import android.content.Context;

import com.jakewharton.rxrelay2.PublishRelay;
import com.jakewharton.rxrelay2.Relay;
import com.allenex.eventicious.api.rx.ApiContract;
import com.allenex.eventicious.config.AppConfig;
import com.allenex.eventicious.db.DatabaseApi;
import com.allenex.eventicious.logging.Logger;
import com.allenex.eventicious.services.auth.AuthApi;
import com.allenex.eventicious.services.events.EventServiceApi;
import com.allenex.eventicious.services.locale.LocaleManager;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class EventContentManager implements EventServiceApi.CurrentEventStore {
    private static final String TAG = "Event";

    private final Relay<Long> updates = PublishRelay.create();
    /**
     * Holds one pending update per content key; saveEventData adds the entries and its doFinally
     * removes them.
     */
    private final Map<ContentKey, Completable> loading = new ConcurrentHashMap<>();
    private final Context context;
    private final EventServiceApi.EventSettingsStorage settingsService;
    private final DatabaseApi database;
    private final ApiContract.ServiceRegistry api;
    private final AuthApi.AuthService authStore;
    private final AuthApi.UserStore authSession;
    private final LocaleManager prefs;
    private final String locale;

    public EventContentManager(final Context context,
                               final AppConfig appConfig,
                               final EventServiceApi.EventSettingsStorage eventSettings,
                               final DatabaseApi database,
                               final ApiContract.ServiceRegistry api,
                               final AuthApi.AuthService authStore,
                               final AuthApi.UserStore authSession,
                               final LocaleManager prefs) {
        this.context = context;
        this.settingsService = eventSettings;
        this.database = database;
        this.api = api;
        this.authStore = authStore;
        this.authSession = authSession;
        this.prefs = prefs;

        locale = appConfig.getServer().getLocale();
    }

    @Override
    public Completable saveEventData(final long eventId, final String eventVersion) {
        final ContentKey key = new ContentKey(eventId, eventVersion, locale);

        Completable task = loading.get(key);
        // A missing entry means no update is pending for this key, so a new pipeline is built and
        // stored.
        if (task == null) {
            // Work starts on the io scheduler, and everything after observeOn runs on the Android
            // main thread. Only the part up to share runs once for subscribers that overlap in
            // time. The relay publish, the log and the database close come after share, so they
            // run once for each subscriber that completes, in that order.
            task = buildUpdate(key)
                    .doOnSubscribe(disposable -> Logger.debug(TAG, "Subscribed to event content"))
                    .andThen(Observable.just(key))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError(error -> Logger.error(TAG, "Unable to update event content", error))
                    .share()
                    .flatMapCompletable(ignored -> Completable.complete())
                    .doOnComplete(() -> updates.accept(eventId))
                    .doOnComplete(() -> Logger.debug(TAG, "Content update is finished"))
                    .doOnComplete(ClearAction.create(database))
                    .doFinally(() -> loading.remove(key));

            loading.put(key, task);
        }

        return task;
    }

    @Override
    public Observable<Long> observeCurrentEvent() {
        return updates;
    }

    @Override
    public Completable setCurrentEvent(final long id) {
        // Goes through saveEventData with the resolved locale's language as its second argument,
        // so it shares any update already running for the same key.
        return saveEventData(id, prefs.resolveLocale().getLanguage());
    }

    private Completable buildUpdate(final ContentKey key) {
        // Each step needs the previous step's result, so the steps run in strict order and any
        // failure ends the whole update; loadResources is a side effect that neither delays nor
        // fails it.
        return requestContent(key)
                .flatMap(this::loadSettings)
                .flatMap(this::loadEventData)
                .doOnSuccess(this::loadResources)
                .flatMapCompletable(this::buildTasks);
    }

    private Single<LoadRequest> requestContent(final ContentKey key) {
        return ContentLoader.create(api.getEventService(), key);
    }

    private Single<EventSettingsResult> loadSettings(final LoadRequest request) {
        return EventSettingsLoader.create(context, settingsService, api.getEventService(), database.getEvents(), request);
    }

    private Single<LoadResult> loadEventData(final EventSettingsResult result) {
        return EventLoader.create(context, api, database, authSession, result);
    }

    private void loadResources(final LoadResult result) {
        // Subscribed here and not returned, so speaker image loading runs alongside the remaining
        // steps and its errors are only logged.
        new SpeakersUpdate(result).subscribe(Functions.EMPTY_ACTION,
                error -> Logger.warn("EventLoader", "Unable to load event resource", error));
    }

    private Completable buildTasks(final LoadResult result) {
        final List<Completable> tasks = new ArrayList<>();
        tasks.add(EntityCacheSource.create(database.getEvents(), result));
        tasks.addAll(SyncPlanner.plan(database, result));
        tasks.add(ProfileLoader.create(authStore, database.getSurveys(), authSession, result));
        tasks.add(EventSettingsLoader2.create(database.getEvents(), result));

        // concatArray subscribes to the service data loader only after the database batch
        // completes.
        return Completable.concatArray(database.runBatch(tasks),
                ServiceDataLoader.create(settingsService, result));
    }
}
