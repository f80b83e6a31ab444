package com.allenex.eventicious.db;

import io.reactivex.r;

import java.util.List;

/**
 * Single entry point to the database. Each getter returns one DAO, and a getter's name does not
 * always match its DAO type.
 */
public interface DatabaseApi {

    Daos.ChatRoomDao getEvents();

    Daos.AdvertisementDaoReader getTracks();

    Daos.AttendeeTrackDao getSchedules();

    Daos.EventTrackDao getVisits();

    Daos.ThreadDao getNotes();

    Daos.EventInfoDao getEventInfos();

    Daos.SessionFavoriteDao getContacts();

    Daos.TrackDao getSpeakers();

    Daos.SurveyDao getFeedback();

    Daos.AttendeeDao getRatings();

    Daos.AdvertisementDao getSurveys();

    Daos.FavoriteDao getFavorites();

    Daos.ChatDao getQuestions();

    Daos.SessionAttendeeDao getTags();

    /**
     * @return scheduler with the single thread this database works with.
     */
    r getScheduler();

    /**
     * The implementation passes the batch to Transactions.runAll on the same single-thread
     * scheduler.
     */
    io.reactivex.a_2 runBatch(List<io.reactivex.a_2> batch);

    void close();
}
