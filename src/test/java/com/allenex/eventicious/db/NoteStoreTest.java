/*
 * Tests the location store reached through getAttendeeTrackDao. deleteNotes stores the locations
 * it is given, as the later counts show. deleteSessions, given a list of server ids, keeps only
 * the listed locations of event 7 in locale en, and loadNotes emits the locations of an event. An
 * empty id list removes them all.
 */
package com.allenex.eventicious.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.allenex.eventicious.db.entities.Event;
import com.allenex.eventicious.db.entities.LocationEntity;
import com.allenex.eventicious.db.entities.NoteEntity;
import com.allenex.eventicious.db.entities.SessionLocation;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Schedule sync of locations (AttendeeTrackDao). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NoteStoreTest {

    @Test
    public void locationsAreSavedAndSyncKeepsOnlyListedOnes() {
        DatabaseApi db = new EventiciousDatabase(RuntimeEnvironment.getApplication());
        NoteEntity note = new NoteEntity();
        note.setText("en");
        db.getChatRoomDao().saveEvent((Event) note).blockingAwait();
        EventDataStore.AttendeeTrackDao locations = db.getAttendeeTrackDao();
        // Both locations, 21 and 22, are stored by this call; the next step finds 22 among them.
        locations.deleteNotes(Arrays.asList(location(21), location(22))).blockingAwait();

        locations.deleteSessions(Collections.singletonList(22L), 7, "en").blockingAwait();
        // Of 21 and 22 only 22 was listed, so only 22 remains.
        List<SessionLocation> left = locations.loadNotes(7).blockingFirst();
        assertEquals(1, left.size());
        assertEquals(22L, left.get(0).getServerId());

        // An empty keep list does not leave things as they are: it removes every location of event
        // 7 in en.
        locations.deleteSessions(Collections.emptyList(), 7, "en").blockingAwait();
        assertTrue(locations.loadNotes(7).blockingFirst().isEmpty());
    }

    /**
     * Builds a location of event 7 in en whose id is "l" followed by the server id, for example
     * l21.
     */
    private static SessionLocation location(long serverId) {
        LocationEntity loc = new LocationEntity();
        loc.setId("l" + serverId);
        loc.setServerId(serverId);
        loc.setEventId(7);
        loc.setContentLocale("en");
        loc.setName("Hall " + serverId);
        return loc;
    }
}
