/*
 * Tests the session DAO on a database where a NoteEntity with text en is saved as an Event before
 * each test. saveSessions stores sessions. observeSessionFavorites pairs each session of event 7
 * in a locale with its favourite flag, and loadSessionFavorites returns only the favourites.
 * deleteSessions removes the sessions of an event and locale whose server ids are not in the kept
 * list. Favourite flags are set through the favourite DAO of the same database, so the two DAOs
 * read the same rows.
 */
package com.allenex.eventicious.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.allenex.eventicious.db.entities.Event;
import com.allenex.eventicious.db.entities.Favorite;
import com.allenex.eventicious.db.entities.NoteEntity;
import com.allenex.eventicious.db.entities.Session;
import com.allenex.eventicious.db.entities.SessionEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Schedule sync of sessions (delete by kept keys, then save) and session browsing with favourites. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SessionFavoriteDaoImplTest {

    /**
     * The session and favourite DAOs both come from this one DatabaseApi, so favourites set
     * through one are seen by the session queries.
     */
    private final DatabaseApi db = new EventiciousDatabase(RuntimeEnvironment.getApplication());
    private final EventDataStore.SessionFavoriteDao sessions = db.getSessionFavoriteDao();

    /**
     * Saves a record whose text is the locale the tests use; the locale test below saves a second
     * one with ru before it reads a ru session.
     */
    @Before
    public void currentEvent() {
        NoteEntity note = new NoteEntity();
        note.setText("en");
        db.getChatRoomDao().saveEvent((Event) note).blockingAwait();
    }

    @Test
    public void sessionsAreListedByStartThenTitleWithTheirFavouriteFlag() {
        sessions.saveSessions(Arrays.asList(session(11, "B", 2000, "en"), session(12, "A", 2000, "en"),
                session(13, "C", 1000, "en"))).blockingAwait();
        db.getFavoriteDao().setFavorite(7, 11, Favorite.EntityType.SESSION, "en", true).blockingAwait();

        List<EventDataStore.SessionFavoriteDao.SessionFavoriteRecord> list =
                sessions.observeSessionFavorites(7, "en").blockingFirst();
        // Ordered by start, then title: 13 starts at 1000, then at 2000 session 12 (A) comes
        // before 11 (B).
        assertEquals(Arrays.asList(13L, 12L, 11L), serverIds(list));
        // Only 11 was set as favourite, so only the last record carries true.
        assertEquals(Arrays.asList(false, false, true), flags(list));
        // loadSessionFavorites returns just the favourite sessions, here only 11.
        assertEquals(Collections.singletonList(11L), serverIds(sessions.loadSessionFavorites(7, "en").blockingFirst()));
    }

    @Test
    public void syncDeletesTheSessionsWhoseKeysAreNotKept() {
        sessions.saveSessions(Arrays.asList(session(11, "A", 1000, "en"), session(12, "B", 1000, "en")))
                .blockingAwait();

        // The list names the server ids to keep: 12 stays and 11 is deleted.
        sessions.deleteSessions(Collections.singletonList(12L), 7, "en").blockingAwait();

        assertEquals(Collections.singletonList(12L), serverIds(sessions.observeSessionFavorites(7, "en").blockingFirst()));
    }

    @Test
    public void emptyKeySetDeletesEverySessionOfTheEventAndLocaleOnly() {
        sessions.saveSessions(Arrays.asList(session(11, "A", 1000, "en"), session(12, "B", 1000, "ru")))
                .blockingAwait();

        // The empty kept list removes every en session of event 7, while the ru session 12 is
        // untouched.
        sessions.deleteSessions(Collections.emptyList(), 7, "en").blockingAwait();

        assertTrue(sessions.observeSessionFavorites(7, "en").blockingFirst().isEmpty());
        NoteEntity ru = new NoteEntity();
        ru.setText("ru");
        // Saving a record with text ru before the lookup lets findOptional find session 12, which
        // exists only in ru.
        db.getChatRoomDao().saveEvent((Event) ru).blockingAwait();
        assertEquals(12L, sessions.findOptional(12).blockingGet().getServerId());
    }

    @Test
    public void isFavoriteFollowsSetAndUnset() {
        SessionEntity s = session(11, "A", 1000, "en");
        sessions.saveSessions(Collections.singletonList(s)).blockingAwait();
        db.getFavoriteDao().setFavorite(7, 11, Favorite.EntityType.SESSION, "en", true).blockingAwait();
        // isFavorite takes the session entity and a locale and reports the flag set through the
        // favourite DAO.
        assertTrue(sessions.isFavorite(s, "en").blockingGet());

        db.getFavoriteDao().setFavorite(7, 11, Favorite.EntityType.SESSION, "en", false).blockingAwait();
        assertFalse(sessions.isFavorite(s, "en").blockingGet());
    }

    /**
     * Builds a session of event 7 whose id is the locale followed by the server id, for example
     * en11, so ids differ between locales.
     */
    static SessionEntity session(long serverId, String title, long start, String locale) {
        SessionEntity s = new SessionEntity();
        s.setId(locale + serverId);
        s.setServerId(serverId);
        s.setEventId(7);
        s.setContentLocale(locale);
        s.setTitle(title);
        s.setStartDate(new Date(start));
        return s;
    }

    /**
     * Keeps the order of the records, so the result can be compared with an expected order.
     */
    private static List<Long> serverIds(List<EventDataStore.SessionFavoriteDao.SessionFavoriteRecord> records) {
        List<Long> ids = new ArrayList<>();
        for (EventDataStore.SessionFavoriteDao.SessionFavoriteRecord r : records) {
            ids.add(r.getSession().getServerId());
        }
        return ids;
    }

    private static List<Boolean> flags(List<EventDataStore.SessionFavoriteDao.SessionFavoriteRecord> records) {
        List<Boolean> flags = new ArrayList<>();
        for (EventDataStore.SessionFavoriteDao.SessionFavoriteRecord r : records) {
            flags.add(r.isFavorite());
        }
        return flags;
    }
}
