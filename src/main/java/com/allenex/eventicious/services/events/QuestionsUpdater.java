/*
 * Keeps an event's questions and likes in step with the server while the app is in the foreground.
 * The constructor builds four helpers over the same notes store and question service, then follows
 * app state: foreground starts a timer chain keyed by the current event and open session, and any
 * other state clears it. Each tick calls sync, which starts an upload pass and a download pass. A
 * pass is skipped while the previous one of the same kind still runs; uploadSubscription and
 * downloadSubscription track this under this object's lock.
 */
package com.allenex.eventicious.services.events;

import android.content.Context;
import android.support.annotation.NonNull;

import com.allenex.eventicious.api.rx.ApiContract;
import com.allenex.eventicious.db.DatabaseApi;
import com.allenex.eventicious.logging.Logger;
import com.allenex.eventicious.services.StateStore;
import com.allenex.eventicious.services.app.AppContracts;
import com.allenex.eventicious.services.app.state.AppState;
import com.allenex.eventicious.utils.EventUtils;

import java.util.concurrent.TimeUnit;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class QuestionsUpdater {
    /**
     * Holds only the timer chain from startSync. Running upload and download passes are not added
     * here, so stopSync does not cancel a pass already under way.
     */
    private final CompositeDisposable subscriptions = new CompositeDisposable();

    private final EventServiceApi.CurrentEventService eventIdSource;
    private final SessionTracker sessionTracker;
    private final QuestionUploader questionUploader;
    private final QuestionsSync questionDownloader;
    private final QuestionLikesSync answerUploader;
    private final QuestionLikeSync answerDownloader;
    /**
     * Non-null while an upload pass is reserved or running, and read and written only inside
     * blocks synchronized on this object.
     */
    private Disposable uploadSubscription;
    private Disposable downloadSubscription;

    QuestionsUpdater(@NonNull Context ctx,
                     @NonNull EventServiceApi.CurrentEventService eventIdSource,
                     @NonNull SessionTracker sessionTracker,
                     @NonNull DatabaseApi db,
                     @NonNull ApiContract.ServiceRegistry apiRegistry,
                     @NonNull StateStore stateStore,
                     @NonNull AppContracts.AppStateProvider appStateProvider) {
        this.eventIdSource = eventIdSource;
        this.sessionTracker = sessionTracker;

        // Passed to every helper except answerDownloader.
        final String userId = EventUtils.getUserId(ctx);

        questionUploader = new QuestionUploader(
                db,
                db.getNotes(),
                apiRegistry.getQuestionService(),
                userId
        );
        questionDownloader = new QuestionsSync(
                db,
                db.getNotes(),
                apiRegistry.getQuestionService(),
                stateStore,
                userId
        );

        answerUploader = new QuestionLikesSync(
                db,
                db.getNotes(),
                apiRegistry.getQuestionService(),
                userId
        );
        answerDownloader = new QuestionLikeSync(
                db,
                db.getNotes(),
                apiRegistry.getQuestionService(),
                stateStore
        );

        // Foreground starts syncing and every other state stops it.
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
     * switchMap drops the previous event's timers whenever the current event changes, so only one
     * event is synced at a time.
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
                .switchMap(new Function<Long, ObservableSource<QuestionsSyncParams>>() {
                    @Override
                    public ObservableSource<QuestionsSyncParams> apply(@NonNull final Long eventId) {
                        // An event id of -1 means no current event. never keeps the chain idle,
                        // without completing, until another event id arrives.
                        if (eventId == -1L) {
                            Logger.debug("QuestionsUpdater", "QuestionsUpdater is turned off: no current event");
                            return Observable.never();
                        }

                        Logger.debug("QuestionsUpdater", "QuestionsUpdater is turned on");
                        // Each event gets one sync with session -1, alongside timers that follow
                        // the open session. Example: event 5 with no session open syncs once 1
                        // second after the id arrives, then every 5 minutes after that. Opening
                        // session 12 switches to a sync right away and then every 30 seconds.
                        return Observable.merge(
                                Observable.just(new QuestionsSyncParams(eventId, -1L)),
                                sessionTracker.sessionIds().switchMap(new Function<Long, ObservableSource<QuestionsSyncParams>>() {
                                    @Override
                                    public ObservableSource<QuestionsSyncParams> apply(@NonNull final Long sessionId) {
                                        final Observable<QuestionsSyncParams> signal;
                                        // No session screen is open, so the 5-minute interval's
                                        // first tick comes only after a full period.
                                        if (sessionId == -1L) {
                                            signal = Observable.interval(5L, TimeUnit.MINUTES)
                                                    .map(new Function<Long, QuestionsSyncParams>() {
                                                        @Override
                                                        public QuestionsSyncParams apply(@NonNull Long aLong) {
                                                            return new QuestionsSyncParams(eventId, sessionId);
                                                        }
                                                    })
                                                    .doOnNext(new Consumer<QuestionsSyncParams>() {
                                                        @Override
                                                        public void accept(QuestionsSyncParams params) {
                                                            Logger.debug("QuestionsUpdater", "Sync questions by 5 minutes timer");
                                                        }
                                                    });
                                        } else {
                                            // A session screen is open, so the timer ticks at once
                                            // and then every 30 seconds until the session id
                                            // changes and switchMap replaces it.
                                            signal = Observable.interval(0, 30, TimeUnit.SECONDS)
                                                    .map(new Function<Long, QuestionsSyncParams>() {
                                                        @Override
                                                        public QuestionsSyncParams apply(@NonNull Long aLong) {
                                                            return new QuestionsSyncParams(eventId, sessionId);
                                                        }
                                                    })
                                                    .doOnNext(new Consumer<QuestionsSyncParams>() {
                                                        @Override
                                                        public void accept(QuestionsSyncParams params) {
                                                            Logger.debug("QuestionsUpdater", "Sync questions in opened session");
                                                        }
                                                    });
                                        }
                                        return signal;
                                    }
                                }))
                                .delaySubscription(1, TimeUnit.SECONDS);
                    }
                })
                .subscribe(new Consumer<QuestionsSyncParams>() {
                    @Override
                    public void accept(QuestionsSyncParams params) {
                        sync(params);
                    }
                })
        );
    }

    private void stopSync() {
        // clear disposes the timer chain but keeps the container usable, so a later foreground can
        // add a new one.
        subscriptions.clear();
    }

    /**
     * Upload and download are started independently on io threads, and neither waits for the
     * other.
     */
    public void sync(@NonNull QuestionsSyncParams params) {
        uploadChanges(params);
        downloadChanges(params);
    }

    private void uploadChanges(@NonNull final QuestionsSyncParams params) {
        // Storing an empty disposable inside the lock reserves the slot before the chain is
        // subscribed. A second call arriving meanwhile is then ignored instead of starting a
        // duplicate pass.
        synchronized (this) {
            if (uploadSubscription != null) {
                Logger.debug("QuestionsUpdater", "Ignore upload questions request as it is already executing");
                return;
            }
            uploadSubscription = Disposables.empty();
        }

        // concatArray starts the likes sync only after question changes are sent, and an error
        // skips it.
        final Completable sync = Completable.concatArray(
                questionUploader.upload(params.eventId),
                answerUploader.sync(params.eventId)
        );
        // The pass runs on the io scheduler and reports on the main thread. A failure is only
        // logged, and the next tick calls sync again.
        sync
                .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) {
                            // Replaces the placeholder with the real disposable.
                            synchronized (QuestionsUpdater.this) {
                                QuestionsUpdater.this.uploadSubscription = disposable;
                            }
                        }
                    }
                )
                .doFinally(new Action() {
                        @Override
                        public void run() throws Exception {
                            // doFinally runs on completion, error or disposal, so the slot is
                            // always freed for the next tick.
                            synchronized (QuestionsUpdater.this) {
                                QuestionsUpdater.this.uploadSubscription = null;
                            }
                        }
                    }
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action() {
                        @Override
                        public void run() {
                            Logger.debug("QuestionsUpdater", "Upload questions complete");
                        }
                    },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                Logger.error("QuestionsUpdater", "Upload questions failed", throwable);
                            }
                        }
                );
    }

    /**
     * Works like uploadChanges but has its own slot, so an upload and a download can overlap while
     * each kind runs once at a time.
     */
    private void downloadChanges(@NonNull final QuestionsSyncParams params) {
        synchronized (this) {
            if (downloadSubscription != null) {
                Logger.debug("QuestionsUpdater", "Ignore download questions request as it is already executing");
                return;
            }
            downloadSubscription = Disposables.empty();
        }

        // Questions are fetched for the tick's session, -1 when none is open, before likes are
        // fetched for the event.
        final Completable sync = Completable.concatArray(
                questionDownloader.sync(params.eventId, params.sessionId),
                answerDownloader.sync(params.eventId)
        );
        sync
                .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) {
                            synchronized (QuestionsUpdater.this) {
                                QuestionsUpdater.this.downloadSubscription = disposable;
                            }
                        }
                    }
                )
                .doFinally(new Action() {
                        @Override
                        public void run() throws Exception {
                            synchronized (QuestionsUpdater.this) {
                                QuestionsUpdater.this.downloadSubscription = null;
                            }
                        }
                    }
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action() {
                        @Override
                        public void run() {
                            Logger.debug("QuestionsUpdater", "Download questions complete");
                        }
                    },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                Logger.error("QuestionsUpdater", "Download questions failed", throwable);
                            }
                        }
                );

    }

    /**
     * Event and session ids for one sync; a sessionId of -1 means no session screen is open.
     */
    public static class QuestionsSyncParams {
        final long eventId;
        final long sessionId;

        public QuestionsSyncParams(long eventId, long sessionId) {
            this.eventId = eventId;
            this.sessionId = sessionId;
        }
    }
}
