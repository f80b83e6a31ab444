/*
 * Builds the event services graph once and hands out the shared instances. The order of
 * construction follows the dependencies. Settings storage comes first, because both the content
 * manager and the current-event service take it. The content manager is passed into the
 * current-event service. The current-event service and the session tracker then feed the questions
 * and surveys updaters and the favorites syncer. The getters return the stored fields, so each
 * caller gets the same instance.
 */
package com.allenex.eventicious.services.events;

import android.content.Context;

import com.allenex.eventicious.api.rx.ApiContract;
import com.allenex.eventicious.config.AppConfig;
import com.allenex.eventicious.db.DatabaseApi;
import com.allenex.eventicious.services.FilePaths;
import com.allenex.eventicious.services.StateStore;
import com.allenex.eventicious.services.app.AppContracts;
import com.allenex.eventicious.services.auth.AuthApi;
import com.allenex.eventicious.services.eventload.EventContentManager;
import com.allenex.eventicious.services.locale.LocaleManager;

public final class EventServicesImpl implements EventServiceApi.EventServices {
    private final EventServiceApi.CurrentEventService currentEvent;
    private final EventServiceApi.EventSettingsStorage settingsStorage;
    private final EventContentManager eventStore;
    private final SessionTracker sessions;
    private final QuestionsUpdater notes;
    private final SurveysUpdater speakers;
    private final EventServiceApi.FavoriteActions favorites;

    public EventServicesImpl(
            Context context,
            AppConfig appConfig,
            FilePaths filePaths,
            ApiContract.ServiceRegistry services,
            DatabaseApi database,
            LocaleManager components,
            StateStore preferences,
            AppContracts.AppStateProvider appState,
            AuthApi.UserStore user,
            AuthApi.AuthService auth) {
        this.settingsStorage = new EventSettingsStorageImpl(filePaths);
        // The content manager also serves as the CurrentEventStore that getEventStore returns.
        this.eventStore = new EventContentManager(
                context,
                appConfig,
                settingsStorage,
                database,
                services,
                auth,
                user,
                components);
        // Shares the same settings storage and content manager, so sessions it opens read what the
        // content manager writes.
        this.currentEvent = new CurrentEventServiceImpl(
                context,
                settingsStorage,
                eventStore,
                database,
                components,
                preferences,
                appState,
                auth);
        // Created before the two updaters that take it.
        this.sessions = new SessionTracker();
        this.notes = new QuestionsUpdater(
                context,
                currentEvent,
                sessions,
                database,
                services,
                preferences,
                appState);
        this.speakers = new SurveysUpdater(
                currentEvent,
                sessions,
                appState,
                services,
                database);
        // FavoriteSyncer subscribes to app state inside its constructor and reads currentEvent's
        // states. currentEvent must therefore exist already, and syncing can begin as soon as this
        // object is built.
        this.favorites = new FavoriteSyncer(
                context,
                database,
                currentEvent,
                database.getFavorites(),
                services.getFavoritesService(),
                appState);
    }

    @Override
    public EventServiceApi.CurrentEventService getCurrentEvent() {
        return currentEvent;
    }

    @Override
    public EventServiceApi.EventSettingsStorage getSettingsStorage() {
        return settingsStorage;
    }

    @Override
    public EventServiceApi.CurrentEventStore getEventStore() {
        return eventStore;
    }

    @Override
    public SessionTracker getSessions() {
        return sessions;
    }

    @Override
    public QuestionsUpdater getNotes() {
        return notes;
    }

    @Override
    public EventServiceApi.FavoriteActions getFavorites() {
        return favorites;
    }
}
