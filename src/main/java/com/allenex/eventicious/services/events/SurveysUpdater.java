/*
 * Refreshes an event's surveys from the server while the app is in the foreground. The constructor
 * follows app state, and startSync turns the current event and open session into ticks. Each tick
 * runs syncSurveys, which reads a date bound from the feedback store and loads the event's surveys
 * with it. It then deletes removed surveys and saves the rest in one database batch. A new pass is
 * skipped while syncSubscription records a running one.
 */
package com.allenex.eventicious.services.events;

import android.support.annotation.NonNull;
import android.support.v4.util.Pair;
import android.util.LongSparseArray;

import com.allenex.eventicious.api.events.content.Survey;
import com.allenex.eventicious.api.rx.ApiContract;
import com.allenex.eventicious.db.DatabaseApi;
import com.allenex.eventicious.logging.Logger;
import com.allenex.eventicious.mappers.SurveyMapper;
import com.allenex.eventicious.services.app.AppContracts;
import com.allenex.eventicious.services.app.state.AppState;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

final class SurveysUpdater {
    @NonNull
    private final CompositeDisposable subscriptions = new CompositeDisposable();

    @NonNull
    private final EventServiceApi.CurrentEventService eventIdSource;

    @NonNull
    private final SessionTracker sessionTracker;

    @NonNull
    private final ApiContract.ServiceRegistry surveyApi;

    @NonNull
    private final DatabaseApi database;

    /**
     * Set in doOnSubscribe and cleared in doFinally, always under this object's lock, so it is
     * non-null while a pass runs.
     */
    private Disposable syncSubscription;

    SurveysUpdater(@NonNull EventServiceApi.CurrentEventService eventIdSource,
                   @NonNull SessionTracker sessionTracker,
                   @NonNull AppContracts.AppStateProvider appStateProvider,
                   @NonNull ApiContract.ServiceRegistry surveyApi,
                   @NonNull DatabaseApi database) {
        this.eventIdSource = eventIdSource;
        this.sessionTracker = sessionTracker;
        this.surveyApi = surveyApi;
        this.database = database;

        // Foreground starts the tick chain, and every other state clears it.
        appStateProvider.getState().subscribe(new Consumer<AppState>() {
            @Override
            public void accept(AppState state) {
                if (state == AppState.FOREGROUND) {
                    startSync();
                } else {
                    stopSync();
                }
            }
        });
    }

    /**
     * switchMap starts a fresh chain for each event id, so ticks for an old event stop once a new
     * id arrives.
     */
    private void startSync() {
        subscriptions.add(eventIdSource.observeEventStates()
                .map(new Function<EventServiceApi.EventState, Long>() {
                        @Override
                        public Long apply(@NonNull EventServiceApi.EventState state) {
                            return state.getEventId();
                        }
                    }
                )
                .switchMap(new Function<Long, ObservableSource<? extends Long>>() {
                    @Override
                    public ObservableSource<? extends Long> apply(@NonNull final Long eventId) {
                        // Event id -1 means no current event, and never keeps the chain idle until
                        // another event id arrives.
                        if (eventId == -1L) {
                            Logger.debug("SurveysUpdater", "SurveysUpdater is turned off: no current event");
                            return Observable.never();
                        }

                        Logger.debug("SurveysUpdater", "SurveysUpdater is turned on");
                        // just(0) triggers one sync as soon as an event is current, without
                        // waiting for a timer.
                        return Observable.merge(
                                Observable.just(0),
                                sessionTracker.sessionIds().switchMap(new Function<Long, ObservableSource<?>>() {
                                    @Override
                                    public ObservableSource<?> apply(@NonNull final Long sessionId) {
                                        final Observable<Long> delayedTime;
                                        // With no session screen open, the first timer tick comes
                                        // after a full period. Example: event 3 syncs at once,
                                        // then about every 5 minutes.
                                        if (sessionId == -1L) {
                                            delayedTime = Observable.interval(5, TimeUnit.MINUTES).doOnNext(new Consumer<Long>() {
                                                @Override
                                                public void accept(Long aLong) {
                                                    Logger.debug("SurveysUpdater", "Sync surveys by 5 minutes timer");
                                                }
                                            });
                                        } else {
                                            // With a session open, the timer ticks at once and
                                            // then every 30 seconds. A change of session id
                                            // replaces this timer, so opening session 12 gives an
                                            // extra immediate sync.
                                            delayedTime = Observable.interval(0, 30, TimeUnit.SECONDS).doOnNext(new Consumer<Long>() {
                                                @Override
                                                public void accept(Long aLong) {
                                                    Logger.debug("SurveysUpdater", "Sync surveys in opened session");
                                                }
                                            });
                                        }
                                        return delayedTime;
                                    }
                                })
                        ).map(new Function<Object, Long>() {
                            @Override
                            public Long apply(@NonNull Object o) {
                                return eventId;
                            }
                        });
                    }
                })
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long eventId) {
                        syncSurveys(eventId);
                    }
                })
        );
    }

    private void stopSync() {
        // clear, unlike dispose, leaves the container usable for the next foreground.
        Logger.debug("SurveysUpdater", "SurveysUpdater is turned off: application is in background");
        subscriptions.clear();
    }

    /**
     * Returns early while a previous pass's disposable is recorded; the slot is filled only when
     * the chain below is subscribed.
     */
    private void syncSurveys(final long eventId) {
        synchronized (this) {
            if (syncSubscription != null) {
                Logger.debug("SurveysUpdater", "Ignore sync surveys request as it is already executing");
                return;
            }
        }

        // The date from findEndDate is passed as the bound to loadSurveys, and an error from
        // either step ends the pass, which is then only logged.
        database.getFeedback().findEndDate(eventId)
                .flatMapCompletable(new Function<Date, Completable>() {
                        @Override
                        public Completable apply(@NonNull final Date bound) {
                            return surveyApi.getSurveyService()
                                    .loadSurveys(eventId, bound)
                                    .map(new Function<List<Survey>, Pair<List<SurveyMapper.Result>, LongSparseArray<Set<Long>>>>() {
                                            @Override
                                            @NonNull
                                            public Pair<List<SurveyMapper.Result>, LongSparseArray<Set<Long>>> apply(List<Survey> surveys) {
                                                final List<SurveyMapper.Result> converted = new ArrayList<>();
                                                final LongSparseArray<Set<Long>> deletedIds = new LongSparseArray<>();

                                                // Deleted surveys are grouped by event, and the
                                                // rest are converted for saving. Example: deleted
                                                // surveys 7 and 9 in event 3 become {3: {7, 9}}.
                                                for (Survey survey : surveys) {
                                                    if (survey.isDeleted()) {
                                                        // LongSparseArray.get returns null for a missing
                                                        // key, so the first deleted survey of an event
                                                        // creates that event's set.
                                                        Set<Long> set = deletedIds.get(survey.getEventId());
                                                        if (set == null) {
                                                            set = new HashSet<>();
                                                            deletedIds.put(survey.getEventId(), set);
                                                        }
                                                        set.add(survey.getId());
                                                    } else {
                                                        // SurveyMapper.map yields the survey and its
                                                        // questions, which are saved together later.
                                                        converted.add(SurveyMapper.map(survey));
                                                    }
                                                }

                                                return new Pair<>(converted, deletedIds);
                                            }
                                        }
                                    )
                                    .flatMapCompletable(new Function<Pair<List<SurveyMapper.Result>, LongSparseArray<Set<Long>>>, Completable>() {
                                            @Override
                                            public Completable apply(Pair<List<SurveyMapper.Result>, LongSparseArray<Set<Long>>> pair) {
                                                // Here questions is the list of converted surveys
                                                // and results holds the deleted survey ids by event.
                                                final List<SurveyMapper.Result> questions = pair.first;
                                                final LongSparseArray<Set<Long>> results = pair.second;

                                                // Capacity is the number of surveys to save plus the
                                                // number of events with deletions. Deletions are
                                                // queued before saves, all in one batch.
                                                final List<Completable> actions = new ArrayList<>(questions.size() + results.size());
                                                for (int i = 0; i < results.size(); i++) {
                                                    // keyAt and valueAt walk the sparse array by index,
                                                    // giving each event id with its set of deleted
                                                    // survey ids.
                                                    actions.add(database.getFeedback().deleteSurveys(results.keyAt(i), results.valueAt(i)));
                                                }
                                                for (SurveyMapper.Result result : questions) {
                                                    // Each surviving survey is saved with its mapped
                                                    // questions.
                                                    actions.add(database.getFeedback().saveSurvey(result.survey, result.questions));
                                                }

                                                // A single runBatch call applies every deletion and
                                                // save.
                                                return database.runBatch(actions);
                                            }
                                        }
                                    );
                        }
                    }
                )
                .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) {
                            // Records the running pass so later ticks are skipped until doFinally
                            // clears it on completion, error or disposal.
                            synchronized (SurveysUpdater.this) {
                                SurveysUpdater.this.syncSubscription = disposable;
                            }
                        }
                    }
                )
                .doFinally(new Action() {
                        @Override
                        public void run() throws Exception {
                            synchronized (SurveysUpdater.this) {
                                SurveysUpdater.this.syncSubscription = null;
                            }
                        }
                    }
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action() {
                        @Override
                        public void run() {
                            Logger.debug("SurveysUpdater", "Sync surveys complete");
                        }
                    },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                // Failures are logged at debug level with the message only, and
                                // the next tick tries again.
                                Logger.debugf("SurveysUpdater", "Sync surveys failed %s", throwable.getMessage());
                            }
                        }
                );
    }
}
