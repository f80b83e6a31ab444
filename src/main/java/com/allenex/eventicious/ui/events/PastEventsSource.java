/*
 * Supplies the events screen with events grouped into a past section and a current section. For
 * each locale emitted by the locale manager, it first emits what the database holds. It then
 * downloads the event list for the configured key and language, saves it, and emits the reloaded
 * table. Each emitted list is split by sectionOf, relative to a time fixed when the source is
 * built, sorted inside each section by that section's own comparator, and then ordered by section.
 */
package com.allenex.eventicious.ui.events;

import com.allenex.eventicious.App;
import com.allenex.eventicious.api.rx.ApiContract;
import com.allenex.eventicious.j.EntryKeyComparator;
import com.allenex.eventicious.config.AppConfig;
import com.allenex.eventicious.converters.EventInfoConverter;
import com.allenex.eventicious.db.EventDataStore;
import com.allenex.eventicious.db.entities.EventInfo;
import com.allenex.eventicious.services.app.AppContracts;
import com.allenex.eventicious.services.app.state.AppState;
import com.allenex.eventicious.services.locale.LocaleManager;
import com.allenex.powernestle.mercurydevelios.R;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

final class PastEventsSource implements EventsContract.EventsSource {
    private static final long PAST_THRESHOLD_MS = TimeUnit.DAYS.toMillis(1);

    private final ApiContract.EventService searchApi;
    private final EventDataStore.EventInfoDao eventsDao;
    private final LocaleManager eventsStore;
    private final AppConfig config;
    private final AppContracts.AppStateProvider appStateSource;
    /**
     * Captured once in the constructor, so an event moves into the past section only when a new
     * source is created, not while this one stays alive.
     */
    private final Date now;
    private final TimePosition pastSection;

    PastEventsSource(final App.AppComponent component) {
        this.now = new Date();
        this.config = component.getConfig();
        this.eventsStore = component.getSettings();
        this.searchApi = component.getApiClient().getEventService();
        this.eventsDao = component.getDatabase().getEventsDao();
        this.appStateSource = component.getAppState();
        this.pastSection = TimePosition.ofPast(R.string.events_section_past);
    }

    @Override
    public Observable<List<Map.Entry<TimePosition, List<EventInfo>>>> groupedEvents() {
        // flatMap, not switchMap: a locale change starts a new load while the streams for earlier
        // locales keep running and emitting.
        return eventsStore.observeLocale()
                .flatMap(locale -> {
                    // An empty table emits nothing here, so the screen waits for the download
                    // instead of first showing an empty list.
                    final Observable<List<EventInfo>> eventsCached = eventsDao.loadAll()
                            .filter(list -> !list.isEmpty())
                            .toObservable();
                    final Single<List<EventInfo>> eventsDownloaded = searchApi
                            .loadEvents(config.getGeneral().getEventKey(), locale.getLanguage())
                            .map(EventInfoConverter::toEntityList);
                    // A failed download is only reported when nothing is stored locally
                    return Observable.concat(
                            eventsCached,
                            eventsDownloaded
                                    .flatMapCompletable(EventInfoSearchMapper.of(eventsDao))
                                    .andThen(eventsDao.loadAll())
                                    .toObservable()
                                    .onErrorResumeNext((Function<Throwable, ObservableSource<List<EventInfo>>>) e -> eventsDao.loadAll()
                                            .flatMapCompletable(list -> !list.isEmpty() ? Completable.complete() : Completable.error(e))
                                            .toObservable()))
                            .map(this::groupByDate);
                });
    }

    @Override
    public Single<AppConfig> configStream() {
        return Single.just(config);
    }

    @Override
    public Observable<AppState> appStateStream() {
        return appStateSource.getState();
    }

    /**
     * Example: with now at noon, an event that started 25 hours earlier exceeds the one-day
     * threshold and is past. An event that started 23 hours earlier, any future event, and an
     * event without a start date all go to the current section.
     */
    private TimePosition sectionOf(final EventInfo event) {
        final Date date = event.getStartDate();
        if (date != null && now.getTime() - date.getTime() > PAST_THRESHOLD_MS) {
            return pastSection;
        }
        return TimePosition.ofCurrent();
    }

    /**
     * Builds one list per section in a HashMap, which relies on events of the same section getting
     * equal TimePosition keys. It sorts each list with the comparator returned by the key's
     * getKind, then sorts the sections with EntryKeyComparator because HashMap order is
     * unspecified. An empty input gives an empty list.
     */
    private List<Map.Entry<TimePosition, List<EventInfo>>> groupByDate(final List<EventInfo> events) {
        final Map<TimePosition, List<EventInfo>> map = new HashMap<>();
        for (final EventInfo event : events) {
            final TimePosition section = sectionOf(event);
            if (!map.containsKey(section)) {
                map.put(section, new ArrayList<>());
            }
            map.get(section).add(event);
        }
        for (final Map.Entry<TimePosition, List<EventInfo>> entry : map.entrySet()) {
            Collections.sort(entry.getValue(), entry.getKey().getKind());
        }
        final List<Map.Entry<TimePosition, List<EventInfo>>> result = new ArrayList<>(map.entrySet());
        Collections.sort(result, new EntryKeyComparator());
        return result;
    }
}
