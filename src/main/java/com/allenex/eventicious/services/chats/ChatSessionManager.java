/*
 * Keeps one running chat session for each conference that has a chat, but only while the app is in
 * the foreground. In the foreground, the constructor combines the current event's components with
 * the cached advertisement list. It loads each ad's event settings in its content locale and keeps
 * the ads whose settings contain a ChatComponent. Each resulting list is reconciled against the
 * session map: sessions for vanished event ids are stopped and removed, and new ids get a started
 * ChatSession. getSession reads the same map under the same lock.
 */
package com.allenex.eventicious.services.chats;

import android.annotation.SuppressLint;
import android.util.Pair;

import com.allenex.eventicious.api.events.EventSettings;
import com.allenex.eventicious.api.events.components.ChatComponent;
import com.allenex.eventicious.config.ServerConfig;
import com.allenex.eventicious.db.entities.Advertisement2;
import com.allenex.eventicious.db.EventDataStore;
import com.allenex.eventicious.services.app.AppContracts;
import com.allenex.eventicious.services.app.state.AppState;
import com.allenex.eventicious.services.events.EventServiceApi;
import com.allenex.eventicious.services.locale.ContentLocaleProvider;
import com.allenex.eventicious.services.locale.LocaleManager;
import com.allenex.eventicious.services.StateStore;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.IterableUtils;
import org.apache.commons.collections4.Transformer;

/**
 * Chats sessions container
 */
final class ChatSessionManager implements Chats.SessionFactory {
    /**
     * Keyed by ad event id. The map itself is the lock for every read and write, because
     * reconciliation runs on an io thread while getSession runs on whatever thread subscribes.
     */
    @SuppressLint("UseSparseArrays")
    private final Map<Long, ChatSession> sessions = new HashMap<>();

    /**
     * Constructor
     *
     * @param config          Server configuration
     * @param currentEventService   Current event control and state
     * @param eventsApi             Events service
     * @param roomDao         Chat rooms cache
     * @param advertisementDao      Advertisements cache
     * @param chatDao           Chats cache
     * @param localeManager   Locale manager
     * @param store           Preferences
     * @param appStateProvider     Application state
     */
    ChatSessionManager(
        final ServerConfig config,
        final EventServiceApi.CurrentEventService currentEventService,
        final EventServiceApi.EventSettingsStorage eventsApi,
        final EventDataStore.ChatRoomDao roomDao,
        final EventDataStore.AdvertisementDao advertisementDao,
        final EventDataStore.ChatDao chatDao,
        final LocaleManager localeManager,
        final StateStore store,
        final AppContracts.AppStateProvider appStateProvider) {
        // Created once and shared by every settings lookup below.
        final ContentLocaleProvider localeProvider = new ContentLocaleProvider(localeManager, store, roomDao);
        // switchMap drops the previous inner stream on each state change, so leaving the
        // foreground cancels pending settings loads.
        appStateProvider.getState()
            .observeOn(Schedulers.io())
            .switchMap(state -> {
                final Observable<List<Advertisement2>> activeAdsObs;
                if (state == AppState.FOREGROUND) {
                    // The combiner ignores the components value; it only makes a change of
                    // components re-run the check on the latest ads. switchMapSingle discards an
                    // unfinished check when a newer list arrives.
                    activeAdsObs = Observable.combineLatest(
                        currentEventService.observeState()
                            .switchMap(EventServiceApi.EventState::getComponents)
                            .distinctUntilChanged(),
                        advertisementDao.loadTracks()
                            .distinctUntilChanged(),
                        (current, ads) -> ads
                    )
                        // Get active conferences
                        .observeOn(Schedulers.io())
                        .switchMapSingle(ads -> Observable.just(ads)
                            // Emit each ad
                            .flatMapIterable(Functions.identity())
                            // We need list of ads with sessions. Load settings for each ad
                            .flatMapMaybe(ad -> localeProvider.getContentLocale(ad.getEventId())
                                .flatMap(locale -> eventsApi.loadEventSettings(ad.getEventId(), locale))
                                .map(settings -> new Pair<>(ad, settings))
                                .toMaybe()
                                .onErrorComplete()
                            )
                            .filter(pair -> {
                                // Keep events that have a chat component
                                boolean haveSessions = false;
                                // An ad is kept only if some component is a ChatComponent, so an
                                // empty component list drops it. Ads whose locale or settings load
                                // failed are already gone, because onErrorComplete turned the
                                // error into an empty Maybe.
                                for (final EventSettings.Component component : pair.second.getComponents()) {
                                    if (component instanceof ChatComponent) {
                                        haveSessions = true;
                                        break;
                                    }
                                }
                                return haveSessions;
                            })
                            .map(pair -> pair.first)
                            .toList()
                        );
                } else {
                    // An empty list makes the reconciliation below stop and remove every session.
                    activeAdsObs = Observable.just(Collections.<Advertisement2>emptyList());
                }
                return activeAdsObs;
            })
            .subscribe(ads -> {
                synchronized (sessions) {
                    // Session initiation
                    final Collection<Long> adIds = CollectionUtils.collect(ads, (Transformer<Advertisement2, Long>) Advertisement2::getEventId);
                    // keySet is a live view, but subtract builds new collections, so removing
                    // entries below is safe for the loop. Example: sessions {1, 2} and ads {2, 3}
                    // give removeIds {1} and createIds {3}, and session 2 keeps running.
                    final Set<Long> sessionIds = sessions.keySet();
                    // Stop removed
                    final Collection<Long> removeIds = CollectionUtils.subtract(sessionIds, adIds);
                    // Create session for new
                    final Collection<Long> createIds = CollectionUtils.subtract(adIds, sessionIds);
                    // Remove sessions
                    for (final Long adId : removeIds) {
                        sessions.get(adId).stop();
                        sessions.remove(adId);
                    }
                    // Create sessions
                    for (final Long adId : createIds) {
                        // Create Rocket.Chat request holder
                        final Advertisement2 ad = IterableUtils.find(
                            ads,
                            (org.apache.commons.collections4.Predicate<Advertisement2>) ad1 -> ad1.getEventId() == adId.longValue()
                        );
                        // The base URL is the configured scheme and chat host joined by "://",
                        // formatted with Locale.US. The user id comes from the first ad with this
                        // event id.
                        final RoomRequest chats = new RoomRequest(
                            String.format(Locale.US, "%s://%s", config.getScheme(), config.getChatHost()),
                            adId,
                            ad.getUserId()
                        );
                        // Create and start the session
                        final ChatSession session = new ChatSession(chats, chatDao, store);
                        // Storing and starting both happen under the lock, so a concurrent
                        // getSession waits until reconciliation finishes.
                        sessions.put(adId, session);
                        session.start();
                    }
                }

            });
    }

    @Override
    public Maybe<Chats.Session> getSession(final long id) {
        // The lookup runs at subscription time. An unknown id returns null, which
        // Maybe.fromCallable turns into empty completion, so SessionControl's calls finish without
        // touching a room.
        return Maybe.fromCallable(() -> {
            synchronized (sessions) {
                return sessions.get(id);
            }
        });
    }

}
