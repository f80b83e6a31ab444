/*
 * Keeps the one open event session in a BehaviorRelay that always holds a value, where a session
 * with id -1 stands for "no event". switchEvent reuses the current session when the id matches, or
 * disposes it and builds a new one. It then opens the session, and on the main thread stores its
 * id under "current_event" and publishes it. restoreCurrentEvent reads that stored id back and
 * switches to it. clearCurrentEvent, which runs when navigation reaches the events list or an
 * event card, disposes the session, drops the stored id and publishes a fresh -1 session.
 */
package com.allenex.eventicious.services.events;

import android.content.Context;

import com.jakewharton.rxrelay2.BehaviorRelay;
import com.allenex.eventicious.db.DatabaseApi;
import com.allenex.eventicious.services.StateStore;
import com.allenex.eventicious.services.app.AppContracts;
import com.allenex.eventicious.services.auth.AuthApi;
import com.allenex.eventicious.services.eventload.EventContentManager;
import com.allenex.eventicious.services.eventload.MenuBranding;
import com.allenex.eventicious.services.locale.LocaleManager;
import com.allenex.eventicious.ui.event.EventKey;
import com.allenex.eventicious.ui.events.EventsKey;

import flow.Traversal;
import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.internal.functions.Functions;

import java.util.Objects;

final class CurrentEventServiceImpl implements EventServiceApi.CurrentEventService {
    private final Context context;
    private final EventServiceApi.EventSettingsStorage settingsStorage;
    private final EventContentManager eventStore;
    private final DatabaseApi database;
    private final LocaleManager components;
    private final StateStore preferences;
    private final AppContracts.AppStateProvider appState;
    private final AuthApi.AuthService auth;
    /**
     * Seeded with a -1 session, so subscribers of observeEventStates get a value at once, and "no
     * event" is a real session object rather than an empty relay.
     */
    private final BehaviorRelay<EventSession> currentEventRelay;

    CurrentEventServiceImpl(
            Context context,
            EventServiceApi.EventSettingsStorage settingsStorage,
            EventContentManager store,
            DatabaseApi database,
            LocaleManager components,
            StateStore preferences,
            AppContracts.AppStateProvider appState,
            AuthApi.AuthService auth) {
        this.context = context;
        this.settingsStorage = settingsStorage;
        this.eventStore = store;
        this.database = database;
        this.components = components;
        this.preferences = preferences;
        this.appState = appState;
        this.auth = auth;

        this.currentEventRelay = BehaviorRelay.createDefault(new EventSession(
                context,
                settingsStorage,
                database,
                store,
                preferences,
                components,
                appState,
                auth,
                -1L));
    }

    @Override
    public Completable switchEvent(long eventId) {
        return Single.just(eventId)
                .map(id -> {
                    EventSession current = currentEventRelay.getValue();
                    // Example: with event 5 open, switchEvent(5) keeps the same session and only
                    // opens it again, while switchEvent(7) disposes session 5 and builds one for
                    // 7. The relay is not touched here; it changes only after the open succeeds.
                    if (current == null || !Objects.equals(current.getEventId(), id)) {
                        if (current != null) {
                            current.dispose();
                        }
                        current = new EventSession(
                                context,
                                settingsStorage,
                                database,
                                eventStore,
                                preferences,
                                components,
                                appState,
                                auth,
                                id);
                    }
                    return current;
                })
                .flatMapCompletable(session -> {
                    final EventSession fSession = session;
                    // The session is opened with true. On failure it is disposed, and neither the
                    // preference nor the relay is updated, so the Completable errors and the relay
                    // still holds the earlier session.
                    return fSession.open(true)
                            .doOnError((Consumer<Throwable>) e -> fSession.dispose())
                            // open posts the new strings, settings and components to the main
                            // thread: publish the session there after them, so whoever reads it
                            // on completion finds its components.
                            .observeOn(AndroidSchedulers.mainThread())
                            .andThen(Completable.fromAction(() -> {
                                // The id is stored so that restoreCurrentEvent can reopen this
                                // event later.
                                preferences.putLong2("current_event", fSession.getEventId());
                                currentEventRelay.accept(fSession);
                            }));
                });
    }

    @Override
    public Completable restoreCurrentEvent() {
        // -1 is the default when nothing is stored. The filter turns it into an empty Maybe, so
        // the Completable finishes without switching.
        return Single.fromCallable(() -> preferences.getLong2("current_event", -1L))
                .filter((Predicate<Long>) eventId -> eventId != -1L)
                .flatMapCompletable(this::switchEvent);
    }

    /**
     * Does nothing when the current session already has id -1, so calling it twice is harmless.
     */
    public Completable clearCurrentEvent() {
        return Completable.fromAction(() -> {
            EventSession current = currentEventRelay.getValue();
            long currentEventId = current != null ?
                    current.getEventId() :
                    -1L;
            if (currentEventId != -1L) {
                current.dispose();
                MenuBranding.clearCache(context);
                preferences.remove2("current_event");
                // A fresh -1 session is published rather than nothing, so observers of
                // observeEventStates see the move to "no event". FavoriteSyncer relies on this to
                // stop its timer.
                currentEventRelay.accept(new EventSession(
                        context,
                        settingsStorage,
                        database,
                        eventStore,
                        preferences,
                        components,
                        appState,
                        auth,
                        -1L));
            }
        });
    }

    @Override
    public Maybe<EventServiceApi.EventState> observeCurrentEvent() {
        // firstElement takes the relay's current value without waiting for later ones. A -1
        // session turns into an empty Maybe, so subscribers get either the open event or no value.
        return currentEventRelay.firstElement()
                .filter((Predicate<EventSession>) session -> session.getEventId() != -1L)
                .map(Functions.identity());
    }

    @Override
    public Observable<EventServiceApi.EventState> observeEventStates() {
        // The identity map only widens the stream from EventSession to EventState; every session,
        // including -1 ones, is passed on.
        return currentEventRelay.map(Functions.identity());
    }

    @Override
    public void onStartTraversal(Traversal traversal) {
    }

    @Override
    public void onFinishTraversal(Traversal traversal) {
        // Going back to the event list or event card closes the current event.
        Object key = traversal.destination.top();
        // Only the top of the destination history is checked. Any other screen leaves the current
        // event open.
        if (key instanceof EventsKey || key instanceof EventKey) {
            // The Completable has no scheduler, so the clearing runs right away on the thread that
            // finished the traversal.
            clearCurrentEvent().subscribe();
        }
    }
}
