/*
 * Database entry point: it extends EventDataStore with a second getter for each DAO, plus the
 * single-thread scheduler, a batch runner and close. EventiciousDatabase returns one DAO instance
 * from both getters of each pair.
 */
package com.allenex.eventicious.db;

import io.reactivex.Scheduler;

import java.util.List;

public interface DatabaseApi extends EventDataStore {

    EventDataStore.ChatRoomDao getEvents();

    EventDataStore.AdvertisementDaoReader getTracks();

    EventDataStore.AttendeeTrackDao getSchedules();

    EventDataStore.EventTrackDao getVisits();

    EventDataStore.ThreadDao getNotes();

    EventDataStore.EventInfoDao getEventInfos();

    EventDataStore.SessionFavoriteDao getContacts();

    EventDataStore.TrackDao getSpeakers();

    EventDataStore.SurveyDao getFeedback();

    EventDataStore.AttendeeDao getRatings();

    EventDataStore.AdvertisementDao getSurveys();

    EventDataStore.FavoriteDao getFavorites();

    EventDataStore.ChatDao getQuestions();

    EventDataStore.SessionAttendeeDao getTags();

    /**
     * @return scheduler with the single thread this database works with.
     */
    Scheduler getScheduler();

    /**
     * Runs the given completables as one batch; EventiciousDatabase sends them through
     * Transactions.runAll on the shared scheduler.
     */
    io.reactivex.Completable runBatch(List<io.reactivex.Completable> batch);

    void close();
}
