/*
 * Runs event searches and publishes their progress and results as a stream of states held in a
 * BehaviorSubject. A non-empty query first emits a flagged state, then calls the online search and
 * records pinned results. It loads the matching local entities, writes the online keys onto them,
 * refreshes them and merges them with a local title search. If any step fails, only the local
 * title search is used, and retry cancels any search still in flight.
 */
package com.allenex.eventicious.ui.events;

import android.text.TextUtils;

import com.allenex.eventicious.App;
import com.allenex.eventicious.api.events.SearchResult;
import com.allenex.eventicious.api.rx.ApiContract;
import com.allenex.eventicious.config.AppConfig;
import com.allenex.eventicious.db.EventDataStore;
import com.allenex.eventicious.db.entities.EventInfo;
import com.allenex.eventicious.db.entities.EventInfoEntity;
import com.allenex.eventicious.logging.Logger;
import com.allenex.eventicious.services.analytics.AnalyticsTracker;
import com.allenex.eventicious.services.auth.AuthApi;
import com.allenex.eventicious.services.locale.LocaleManager;
import com.allenex.eventicious.l.CollectionCasts;

import io.reactivex.Completable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.BehaviorSubject;

final class SearchModelImpl implements SearchContract.Interactor {
    /**
     * Starts with an empty state for a null query, so any subscriber gets a state right away, even
     * before a search has run.
     */
    private final BehaviorSubject<SearchContract.State> searchStates = BehaviorSubject.createDefault(
            SearchContract.State.ofEmpty(null));
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final ApiContract.EventService searchApi;
    private final EventDataStore.EventInfoDao eventsDao;
    private final LocaleManager sessionProvider;
    private final AuthApi.UserStore authStorage;
    private final EventDataStore.EventTrackDao eventsStore;
    private final AppConfig appConfig;
    private final AnalyticsTracker pinnedEventsStore;

    /**
     * Creates a search model using a DI component.
     */
    SearchModelImpl(final App.AppComponent component) {
        appConfig = component.getConfig();
        sessionProvider = component.getSettings();
        searchApi = component.getApiClient().getEventService();
        eventsDao = component.getDatabase().getEventsDao();
        authStorage = component.getAuth().getUserStore();
        eventsStore = component.getDatabase().getVisits();
        pinnedEventsStore = component.getMedia();
    }

    @Override
    public Observable<SearchContract.State> states() {
        return searchStates;
    }

    @Override
    public void search(final SearchContract.Query query) {
        // Empty or null text skips the network and emits an empty item list for the query.
        if (TextUtils.isEmpty(query.text)) {
            searchStates.onNext(SearchContract.State.ofItems(Collections.emptyList(), query));
        } else {
            final long eventKey = appConfig.getGeneral().getEventKey();
            final String language = sessionProvider.resolveLocale().getLanguage();
            // Each search subscription is kept so that retry can dispose it; search itself does
            // not cancel earlier searches, so their results can still arrive.
            disposables.add(
                    searchApi.searchEvents(eventKey, language, query.text)
                            .doOnSubscribe(ignored -> searchStates.onNext(SearchContract.State.ofFlagged(query)))
                            .flatMap(list -> pinnedEvents(list).toSingleDefault(list))
                            .flatMap(list -> eventsDao.loadByKeys(idsOf(list)).map(l -> applyOnlineNames(l, list)))
                            .doOnError(error -> Logger.warn(
                                    "SearchModel",
                                    "Online search failed, fallback to local: %s",
                                    error.getMessage()))
                            .flatMap(EventInfoFlattener.of(eventsDao))
                            .flatMap(o -> eventsDao.searchByTitle(eventKey, language, query.text)
                                    .map(l -> mergeResults(l, o)))
                            .map(l -> SearchContract.State.ofItems(l, query))
                            // On any failure fall back to the local search only
                            .onErrorResumeNext(error -> eventsDao.searchByTitle(eventKey, language, query.text)
                                    .map(l -> mergeResults(l, Collections.emptyList()))
                                    .map(l -> SearchContract.State.ofItemsWithDiff(l, query)))
                            .subscribe(SubjectForwarder.of(searchStates)));
        }
    }

    // Pins the found events that came with a token and stores that token
    private Completable pinnedEvents(final List<SearchResult> searchResults) {
        // Only PIN results with a token pass, and a result is skipped when the user store already
        // holds the same token for that id. The key must parse as a long, or NumberFormatException
        // fails the completable. The token is stored and trackLogin is called only after
        // insertVisit completes, so a failed insert leaves the token unstored and the pin is tried
        // again on the next search.
        return Observable.fromIterable(searchResults)
                .filter(r -> r.getStatus() == SearchResult.Status.PIN &&
                        r.getToken() != null)
                .map(r -> new PinnedEvent(Long.parseLong(r.getKey()), r.getToken()))
                .filter(p -> !authStorage.hasCurrentUser(p.id) ||
                        !Objects.equals(p.token, authStorage.getCurrentUser(p.id)))
                .flatMapCompletable(p -> eventsStore.insertVisit(p.id)
                        .doOnComplete(() -> authStorage.setCurrentUser(p.id, p.token))
                        .doOnComplete(() -> pinnedEventsStore.trackLogin(4, 3)));
    }

    @Override
    public void retry() {
        // clear, unlike dispose, cancels the current searches but leaves the container usable for
        // later ones.
        disposables.clear();
    }

    /**
     * Online events replace local ones with the same id and are tagged with index 1, while
     * local-only events keep index 0. Example: local {A, B} and online {B, C} give A with 0, and B
     * and C with 1. The output order follows HashMap iteration, not the input order.
     */
    private static List<IndexedEvent> mergeResults(final List<EventInfo> local, final List<EventInfo> online) {
        final Map<Object, IndexedEvent> unions = new HashMap<>(online.size());
        for (final EventInfo event : local) {
            unions.put(event.getId(), new IndexedEvent(event, 0));
        }
        for (final EventInfo event : online) {
            unions.put(event.getId(), new IndexedEvent(event, 1));
        }
        final List<IndexedEvent> mergeResults = new ArrayList<>(unions.size());
        mergeResults.addAll(unions.values());
        return mergeResults;
    }

    /**
     * Mutates the given entities in place and returns the same list. An entity whose id matches no
     * result uuid gets a null key, and when two results share a uuid the later key wins.
     */
    private static List<EventInfo> applyOnlineNames(final List<EventInfo> local, final List<SearchResult> online) {
        final Map<String, String> namings = new HashMap<>();
        for (final SearchResult result : online) {
            namings.put(result.getUuid(), result.getKey());
        }
        for (final EventInfoEntity eventInfoEntity : CollectionCasts.<EventInfo, EventInfoEntity>castList(local)) {
            eventInfoEntity.setKey(namings.get(eventInfoEntity.getId()));
        }
        return local;
    }

    /**
     * Duplicate uuids collapse into a single key.
     */
    private static Set<String> idsOf(final Collection<SearchResult> searchResults) {
        final Set<String> result = new HashSet<>();
        for (final SearchResult searchResult : searchResults) {
            result.add(searchResult.getUuid());
        }
        return result;
    }

    private static final class PinnedEvent {
        final long id;
        final String token;

        private PinnedEvent(final long id, final String token) {
            this.id = id;
            this.token = token;
        }
    }
}
