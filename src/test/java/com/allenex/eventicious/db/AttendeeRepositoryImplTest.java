/*
 * Tests the attendee DAO's search, speaker filter, favourite flag, alphabet index and delete over
 * three fixed attendees of event 7 in locale "en". Search takes a list of terms, returns an
 * Observable of an Iterator over AttendeeRecord, and the ids helper drains its first emission into
 * a list of ids. Results whose order the test does not pin are sorted before comparing.
 */
package com.allenex.eventicious.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.allenex.eventicious.db.entities.Attendee;
import com.allenex.eventicious.db.entities.AttendeeEntity;
import com.allenex.eventicious.db.entities.Event;
import com.allenex.eventicious.db.entities.Favorite;
import com.allenex.eventicious.db.entities.NoteEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Attendee and speaker directory: search, role filter, favourite star, alphabet index. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AttendeeRepositoryImplTest {

    private final DatabaseApi db = new EventiciousDatabase(RuntimeEnvironment.getApplication());
    private final EventDataStore.AttendeeDao attendees = db.getAttendeeDao();

    @Before
    public void directory() {
        NoteEntity note = new NoteEntity();
        note.setText("en");
        db.getChatRoomDao().saveEvent((Event) note).blockingAwait();
        // Ann Lee (Acme, speaker), Bob Lee (Globex) and Cid Moss (Acme) get uuids u1, u2 and u3
        // from the attendee helper.
        attendees.saveAll(Arrays.asList(
                attendee(1, "Ann", "Lee", "Acme", Attendee.Role.SPEAKER),
                attendee(2, "Bob", "Lee", "Globex", Attendee.Role.ATTENDEE),
                attendee(3, "Cid", "Moss", "Acme", Attendee.Role.ATTENDEE))).blockingAwait();
    }

    @Test
    public void searchMatchesEveryTermInAnyColumnIgnoringCase() {
        // Every term must match. "acm" hits Ann and Cid, "LEE" hits Ann and Bob, so only Ann (1)
        // has both, which also shows case is ignored.
        assertEquals(Arrays.asList(1L), ids(attendees.searchAttendees(7, Arrays.asList("acm", "LEE"), "en")));
        // Ann and Cid both work at Acme. The order is not part of the contract, so the ids are
        // sorted.
        assertEquals(Arrays.asList(1L, 3L), sorted(ids(attendees.searchAttendees(7, Arrays.asList("acme"), "en"))));
    }

    @Test
    public void speakerSearchReturnsOnlySpeakers() {
        // "lee" matches Ann and Bob, but only Ann has the SPEAKER role.
        assertEquals(Arrays.asList(1L), ids(attendees.searchSpeakers(7, Arrays.asList("lee"), "en")));
    }

    @Test
    public void favouriteAttendeeCarriesTheStar() {
        db.getFavoriteDao().setFavorite(7, 2, Favorite.EntityType.ATTENDEE, "en", true).blockingAwait();

        // "globex" matches only Bob (id 2), so the first record is the favourite one.
        Iterator<EventDataStore.AttendeeDao.AttendeeRecord> it = attendees.searchAttendees(7, Arrays.asList("globex"), "en").blockingFirst();
        assertTrue(it.next().isFavorite());
        assertTrue(attendees.isFavorite(find(2), "en").blockingGet());
    }

    @Test
    public void indexHoldsTheDistinctFirstLettersOfTitles() {
        // The last names Lee, Lee and Moss give the initials L, L and M. The duplicate L is
        // collapsed, giving "LM".
        assertEquals("LM", attendees.observeAttendeeIndex(7).blockingFirst());
    }

    @Test
    public void deleteByKeysRemovesOnlyThoseAttendees() {
        attendees.deleteByKeys(Arrays.asList("u1")).blockingAwait();

        // Keys are uuids, so "u1" removes Ann. The term "e" occurs in every remaining attendee
        // (Lee, Acme), so the search shows exactly who is left.
        assertEquals(Arrays.asList(2L, 3L), sorted(ids(attendees.searchAttendees(7, Arrays.asList("e"), "en"))));
    }

    private Attendee find(long id) {
        return attendees.findAttendeeById(id).blockingGet();
    }

    private static AttendeeEntity attendee(long id, String first, String last, String company, Attendee.Role role) {
        AttendeeEntity a = new AttendeeEntity();
        a.setId(id);
        a.setUuid("u" + id);
        a.setEventId(7);
        a.setLocale("en");
        a.setFirstName(first);
        a.setLastName(last);
        a.setCompany(company);
        a.setRole(role);
        return a;
    }

    /**
     * Blocks for the first emission only and reads the ids in iterator order.
     */
    private static List<Long> ids(io.reactivex.Observable<Iterator<EventDataStore.AttendeeDao.AttendeeRecord>> result) {
        List<Long> ids = new ArrayList<>();
        Iterator<EventDataStore.AttendeeDao.AttendeeRecord> it = result.blockingFirst();
        while (it.hasNext()) {
            ids.add(it.next().getId());
        }
        return ids;
    }

    private static List<Long> sorted(Collection<Long> ids) {
        List<Long> list = new ArrayList<>(ids);
        java.util.Collections.sort(list);
        return list;
    }
}
