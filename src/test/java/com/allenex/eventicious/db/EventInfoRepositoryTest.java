/*
 * Exercises the event-info DAO on a database built from the Robolectric application. Events are
 * saved in batches and read back by numeric key, by a fragment of the title, in full, or by a set
 * of uuids. The tests show that save replaces the whole catalogue, and that a later save with a
 * null key keeps the key stored earlier for the same uuid. Rows that never had a key are left out
 * of loadAll but are still found by uuid.
 */
package com.allenex.eventicious.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.allenex.eventicious.db.entities.EventInfo;
import com.allenex.eventicious.db.entities.EventInfoEntity;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The event catalogue. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EventInfoRepositoryTest {

    /**
     * A new EventiciousDatabase is built for each test instance; the size assertions below assume
     * it starts with no events.
     */
    private final EventDataStore.EventInfoDao infos =
            new EventiciousDatabase(RuntimeEnvironment.getApplication()).getEventInfoDao();

    @Test
    public void savedEventsAreFoundByKeyAndTitleSubstring() {
        infos.save(Arrays.asList(info("u1", "123", "Mobile Summit"), info("u2", "124", "Design Days"))).blockingAwait();

        assertEquals("u1", infos.findById(123).blockingGet().getId());
        // The fragment is lowercase, yet it matches only "Mobile Summit", so the search matches
        // inside the title regardless of case.
        List<EventInfo> hits = infos.searchByTitle(0, null, "summ").blockingGet();
        assertEquals(1, hits.size());
        assertEquals("u1", hits.get(0).getId());
    }

    @Test
    public void saveReplacesTheCatalogueButKeepsKnownKeys() {
        infos.save(Arrays.asList(info("u1", "123", "Old"), info("u2", "124", "Gone"))).blockingAwait();

        // u1 is saved again with a null key and u2 is left out; afterwards one row remains, u1 is
        // still found under 123, and 124 is gone.
        infos.save(Collections.singletonList(info("u1", null, "New"))).blockingAwait();

        assertEquals(1, infos.loadAll().blockingGet().size());
        assertEquals("u1", infos.findById(123).blockingGet().getId());
        assertNull(infos.findById(124).blockingGet());
    }

    @Test
    public void eventsWithoutKeyAreNotListed() {
        infos.save(Arrays.asList(info("u1", "123", "A"), info("u2", null, "B"))).blockingAwait();

        assertEquals(1, infos.loadAll().blockingGet().size());
        // loadByKeys takes uuids, not numeric keys, and it also returns the keyless u2 that
        // loadAll leaves out.
        assertEquals(2, infos.loadByKeys(new java.util.HashSet<>(Arrays.asList("u1", "u2"))).blockingGet().size());
    }

    /**
     * Sets only uuid, key and title; the key is a string here, while findById takes a number.
     */
    private static EventInfo info(String uuid, String key, String title) {
        EventInfoEntity e = new EventInfoEntity();
        e.setUuid(uuid);
        e.setKey(key);
        e.setTitle(title);
        return e;
    }
}
