/*
 * Tests the advertisement reader's save, sync delete and ordered observe against a real
 * EventiciousDatabase. Every test first stores a current event whose text is "en". All ads use
 * event 7 and locale "en", and observeAdvertisements(7) reads them back as the titles that the
 * assertions compare.
 */
package com.allenex.eventicious.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.allenex.eventicious.db.entities.Advertisement;
import com.allenex.eventicious.db.entities.AdvertisementEntity;
import com.allenex.eventicious.db.entities.Event;
import com.allenex.eventicious.db.entities.NoteEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Schedule sync of advertisements. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdvertisementRepositoryImplTest {

    private final DatabaseApi db = new EventiciousDatabase(RuntimeEnvironment.getApplication());
    private final EventDataStore.AdvertisementDaoReader ads = db.getAdvertisementReader();

    /**
     * Stores the current event record through the chat room DAO before any ads are saved. The note
     * is cast to Event to fit saveEvent.
     */
    @Before
    public void currentEvent() {
        NoteEntity note = new NoteEntity();
        note.setText("en");
        db.getChatRoomDao().saveEvent((Event) note).blockingAwait();
    }

    @Test
    public void adsAreListedByPriorityThenTitle() {
        ads.save(Arrays.asList(ad(31, 2, "A"), ad(32, 1, "Z"), ad(33, 1, "B"))).blockingAwait();

        // Ordering is by ascending priority, then by title. B and Z have priority 1 and sort
        // alphabetically, and A with priority 2 comes last.
        assertEquals(Arrays.asList("B", "Z", "A"), titles(ads.observeAdvertisements(7).blockingFirst()));
    }

    @Test
    public void syncKeepsOnlyListedAdsAndEmptyKeysClearTheEvent() {
        ads.save(Arrays.asList(ad(31, 1, "A"), ad(32, 1, "B"))).blockingAwait();

        // The list holds the server ids to keep, not to remove. Passing only 32 drops ad 31 ("A")
        // and leaves "B".
        ads.delete(Collections.singletonList(32L), 7, "en").blockingAwait();
        assertEquals(Collections.singletonList("B"), titles(ads.observeAdvertisements(7).blockingFirst()));

        // An empty key list removes every ad of event 7 and locale "en", rather than removing
        // none.
        ads.delete(Collections.emptyList(), 7, "en").blockingAwait();
        assertTrue(ads.observeAdvertisements(7).blockingFirst().isEmpty());
    }

    @Test
    public void savingAnAdAgainReplacesIt() {
        ads.save(Collections.singletonList(ad(31, 1, "Old"))).blockingAwait();
        // Both saves use server id 31 and local id "a31", so the second replaces the first instead
        // of adding a row.
        ads.save(Collections.singletonList(ad(31, 1, "New"))).blockingAwait();

        assertEquals(Collections.singletonList("New"), titles(ads.observeAdvertisements(7).blockingFirst()));
    }

    /**
     * Builds an ad for event 7 and locale "en" whose local id is "a" followed by the server id, so
     * equal server ids give equal local ids.
     */
    private static Advertisement ad(long serverId, int priority, String title) {
        AdvertisementEntity ad = new AdvertisementEntity();
        ad.setId("a" + serverId);
        ad.setServerId(serverId);
        ad.setEventId(7);
        ad.setContentLocale("en");
        ad.setPriority(priority);
        ad.setTitle(title);
        return ad;
    }

    private static List<String> titles(List<Advertisement> list) {
        List<String> titles = new ArrayList<>();
        for (Advertisement a : list) {
            titles.add(a.getTitle());
        }
        return titles;
    }
}
