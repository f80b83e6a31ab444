package com.allenex.eventicious.db;

import android.content.Context;

import com.allenex.eventicious.db.entities.EntityModel;

import io.reactivex.f.a;
import io.reactivex.r;
import io.requery.b.b;
import io.requery.b.f;
import io.requery.sql.p;

import java.util.List;
import java.util.concurrent.Executors;

/**
 * Wires every DAO to one store, one scheduler and one change observer, so they all see the same
 * data and notifications.
 */
public final class EventiciousDatabase implements DatabaseApi {

    /**
     * One thread runs all database work scheduled here, so work passed through this scheduler runs
     * one task at a time.
     */
    private final r scheduler = a.a(Executors.newSingleThreadExecutor());

    private final DatabaseHelper helper;

    private final b<Object> store;

    private final Daos.ChatRoomDao events;
    private final Daos.EventInfoDao eventInfos;
    private final Daos.EventTrackDao visits;
    private final Daos.SessionFavoriteDao contacts;
    private final Daos.TrackDao speakers;
    private final Daos.AdvertisementDaoReader tracks;
    private final Daos.AttendeeTrackDao schedules;
    private final Daos.ThreadDao notes;
    private final Daos.SurveyDao feedback;
    private final Daos.AttendeeDao ratings;
    private final Daos.AdvertisementDao surveys;
    private final Daos.FavoriteDao favorites;
    private final Daos.ChatDao questions;
    private final Daos.SessionAttendeeDao tags;

    public EventiciousDatabase(final Context context) {
        final io.requery.meta.f model = EntityModel.ENTITIES;

        // The version is handed to the helper. A stored database with a lower version goes through
        // DatabaseHelper.onUpgrade and its migrations.
        helper = createHelper(
                context,
                model,
                "eventicious-db",
                5
        );

        store = f.a(new p<>(helper.d()));

        // A single observer is shared so every DAO listens to the same helper listeners.
        final TableChangeObserver tableChangeObserver = new TableChangeObserver(helper);

        // One limit instance is shared by all DAOs that take it.
        final VariableLimit variableLimit = createLimit();

        // Must be built before the DAOs below, several of which receive it as a dependency.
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
    public Daos.ChatRoomDao getEvents() {
        return events;
    }

    @Override
    public Daos.EventInfoDao getEventInfos() {
        return eventInfos;
    }

    @Override
    public Daos.EventTrackDao getVisits() {
        return visits;
    }

    @Override
    public Daos.SessionFavoriteDao getContacts() {
        return contacts;
    }

    @Override
    public Daos.TrackDao getSpeakers() {
        return speakers;
    }

    @Override
    public Daos.AdvertisementDaoReader getTracks() {
        return tracks;
    }

    @Override
    public Daos.AttendeeTrackDao getSchedules() {
        return schedules;
    }

    @Override
    public Daos.ThreadDao getNotes() {
        return notes;
    }

    @Override
    public Daos.SurveyDao getFeedback() {
        return feedback;
    }

    @Override
    public Daos.AttendeeDao getRatings() {
        return ratings;
    }

    @Override
    public Daos.AdvertisementDao getSurveys() {
        return surveys;
    }

    @Override
    public Daos.FavoriteDao getFavorites() {
        return favorites;
    }

    @Override
    public Daos.ChatDao getQuestions() {
        return questions;
    }

    @Override
    public Daos.SessionAttendeeDao getTags() {
        return tags;
    }

    @Override
    public r getScheduler() {
        return scheduler;
    }

    /**
     * Uses the shared store and scheduler, so batches run on the same thread as the DAOs' own
     * transactions.
     */
    @Override
    public io.reactivex.a_2 runBatch(final List<io.reactivex.a_2> batch) {
        return Transactions.runAll(store, scheduler, batch);
    }

    /**
     * Acts only on the helper's cache.
     */
    @Override
    public void close() {
        helper.getCache().a();
    }

    private static DatabaseHelper createHelper(final Context context,
                                               final io.requery.meta.f model,
                                               final String name,
                                               final int version) {
        final DatabaseHelper helper = new DatabaseHelper(context, model, name, version);
        helper.a(false);

        return helper;
    }

    private static VariableLimit createLimit() {
        return new VariableLimit.VariableLimitBuilder().build();
    }
}
