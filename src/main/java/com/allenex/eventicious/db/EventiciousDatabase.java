/*
 * Assembles the database: it builds the requery helper and reactive store, then constructs every
 * DAO over that one store and exposes each through two getters. The single-thread scheduler,
 * TableChangeObserver and VariableLimit are each one shared instance handed to the DAOs that take
 * them. Batches therefore use one thread, and change notifications come from one listener set. The
 * helper must exist before the store, because the store is built from the helper's configuration.
 */
package com.allenex.eventicious.db;

import android.content.Context;

import com.allenex.eventicious.db.entities.EntityModel;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.Scheduler;
import io.requery.reactivex.ReactiveEntityStore;
import io.requery.reactivex.ReactiveSupport;
import io.requery.sql.EntityDataStore;

import java.util.List;
import java.util.concurrent.Executors;

public final class EventiciousDatabase implements DatabaseApi {

    /**
     * One executor thread backs this scheduler, so work that the repositories and runBatch
     * schedule on it runs one task at a time, in submission order.
     */
    private final Scheduler scheduler = Schedulers.from(Executors.newSingleThreadExecutor());

    private final DatabaseHelper helper;

    private final ReactiveEntityStore<Object> store;

    private final EventDataStore.ChatRoomDao events;
    private final EventDataStore.EventInfoDao eventInfos;
    private final EventDataStore.EventTrackDao visits;
    private final EventDataStore.SessionFavoriteDao contacts;
    private final EventDataStore.TrackDao speakers;
    private final EventDataStore.AdvertisementDaoReader tracks;
    private final EventDataStore.AttendeeTrackDao schedules;
    private final EventDataStore.ThreadDao notes;
    private final EventDataStore.SurveyDao feedback;
    private final EventDataStore.AttendeeDao ratings;
    private final EventDataStore.AdvertisementDao surveys;
    private final EventDataStore.FavoriteDao favorites;
    private final EventDataStore.ChatDao questions;
    private final EventDataStore.SessionAttendeeDao tags;

    public EventiciousDatabase(final Context context) {
        final io.requery.meta.EntityModel model = EntityModel.DEFAULT;

        // SQLiteOpenHelper compares version 5 with the version stored in the file and calls
        // DatabaseHelper.onUpgrade when the stored one is lower.
        helper = createHelper(
                context,
                model,
                "eventicious-db",
                5
        );

        // getConfiguration builds the configuration through DatabaseHelper.onConfigure, which
        // installs the shared entity cache and listener set into this store.
        store = ReactiveSupport.toReactiveStore(new EntityDataStore<>(helper.getConfiguration()));

        // Shares the helper's listener set, so DAOs given this observer see changes committed
        // through any DAO on the store.
        final TableChangeObserver tableChangeObserver = new TableChangeObserver(helper);

        final VariableLimit variableLimit = createLimit();

        // events is built first because several later DAOs take it as a constructor argument.
        events = new EntityRepository(store, scheduler);
        eventInfos = new EventInfoRepository(store, scheduler);
        visits = new VisitRepository(store);
        contacts = new SessionFavoriteDaoImpl(store, variableLimit, events, tableChangeObserver);
        speakers = new TrackDaoImpl(store, variableLimit, events);
        tracks = new AdvertisementRepositoryImpl(store, variableLimit, events);
        schedules = new NoteStore(store, variableLimit, events);
        notes = new AttendeeRepository(store, tableChangeObserver);
        feedback = new SurveyDaoImpl(store, variableLimit);
        ratings = new AttendeeRepositoryImpl(store, variableLimit, events, tableChangeObserver);
        surveys = new TrackRepository(store, tableChangeObserver);
        favorites = new FavoriteRepository(store, tableChangeObserver, scheduler);
        questions = new ChatRepository(store, scheduler, tableChangeObserver);
        tags = new EventRepository(store, events);
    }

    @Override
    public EventDataStore.ChatRoomDao getEvents() {
        return events;
    }

    @Override
    public EventDataStore.EventInfoDao getEventInfos() {
        return eventInfos;
    }

    @Override
    public EventDataStore.EventTrackDao getVisits() {
        return visits;
    }

    @Override
    public EventDataStore.SessionFavoriteDao getContacts() {
        return contacts;
    }

    @Override
    public EventDataStore.TrackDao getSpeakers() {
        return speakers;
    }

    @Override
    public EventDataStore.AdvertisementDaoReader getTracks() {
        return tracks;
    }

    @Override
    public EventDataStore.AttendeeTrackDao getSchedules() {
        return schedules;
    }

    @Override
    public EventDataStore.ThreadDao getNotes() {
        return notes;
    }

    @Override
    public EventDataStore.SurveyDao getFeedback() {
        return feedback;
    }

    @Override
    public EventDataStore.AttendeeDao getRatings() {
        return ratings;
    }

    @Override
    public EventDataStore.AdvertisementDao getSurveys() {
        return surveys;
    }

    @Override
    public EventDataStore.FavoriteDao getFavorites() {
        return favorites;
    }

    @Override
    public EventDataStore.ChatDao getQuestions() {
        return questions;
    }

    @Override
    public EventDataStore.SessionAttendeeDao getTags() {
        return tags;
    }

    /**
     * Each EventDataStore getter returns the same instance as its DatabaseApi twin; for example,
     * getChatRoomDao and getEvents both return events.
     */
    @Override
    public EventDataStore.ChatRoomDao getChatRoomDao() {
        return events;
    }

    @Override
    public EventDataStore.EventInfoDao getEventInfoDao() {
        return eventInfos;
    }

    @Override
    public EventDataStore.EventTrackDao getEventTrackDao() {
        return visits;
    }

    @Override
    public EventDataStore.SessionFavoriteDao getSessionFavoriteDao() {
        return contacts;
    }

    @Override
    public EventDataStore.TrackDao getTrackDao() {
        return speakers;
    }

    @Override
    public EventDataStore.AdvertisementDaoReader getAdvertisementReader() {
        return tracks;
    }

    @Override
    public EventDataStore.AttendeeTrackDao getAttendeeTrackDao() {
        return schedules;
    }

    @Override
    public EventDataStore.ThreadDao getThreadDao() {
        return notes;
    }

    @Override
    public EventDataStore.SurveyDao getSurveyDao() {
        return feedback;
    }

    @Override
    public EventDataStore.AttendeeDao getAttendeeDao() {
        return ratings;
    }

    @Override
    public EventDataStore.AdvertisementDao getAdvertisementDao() {
        return surveys;
    }

    @Override
    public EventDataStore.FavoriteDao getFavoriteDao() {
        return favorites;
    }

    @Override
    public EventDataStore.ChatDao getChatDao() {
        return questions;
    }

    @Override
    public EventDataStore.SessionAttendeeDao getSessionAttendeeDao() {
        return tags;
    }

    @Override
    public Scheduler getScheduler() {
        return scheduler;
    }

    /**
     * Delegates to Transactions.runAll with the same store and scheduler the repositories use.
     */
    @Override
    public io.reactivex.Completable runBatch(final List<io.reactivex.Completable> batch) {
        return Transactions.runAll(store, scheduler, batch);
    }

    @Override
    public void close() {
        // Clears the entity cache that DatabaseHelper installed into the store configuration.
        helper.getCache().clear();
    }

    private static DatabaseHelper createHelper(final Context context,
                                               final io.requery.meta.EntityModel model,
                                               final String name,
                                               final int version) {
        final DatabaseHelper helper = new DatabaseHelper(context, model, name, version);
        // Turns off requery's SQL logging for this helper.
        helper.setLoggingEnabled(false);

        return helper;
    }

    private static VariableLimit createLimit() {
        // The builder has no setters, so the limit is always its default of 999.
        return new VariableLimit.VariableLimitBuilder().build();
    }
}
