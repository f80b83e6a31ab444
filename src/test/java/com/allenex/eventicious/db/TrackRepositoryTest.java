/*
 * Tests the per-event profile store reached through getAdvertisementDao. saveTrack stores a
 * profile for an event, and renameTrack sets its name while leaving the first name unchanged.
 * findTrack reads the profile back, and removeTrack deletes it, after which findTrack yields null.
 */
package com.allenex.eventicious.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.allenex.eventicious.db.entities.ProfileEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The user's profile per event (AdvertisementDao). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TrackRepositoryTest {

    private final EventDataStore.AdvertisementDao profiles =
            new EventiciousDatabase(RuntimeEnvironment.getApplication()).getAdvertisementDao();

    @Test
    public void profileIsSavedRenamedAndRemovedPerEvent() {
        // With no profile saved for event 7, the count is expected to be -1, not 0.
        assertEquals(Long.valueOf(-1), profiles.countTracks(7).blockingFirst());
        ProfileEntity p = new ProfileEntity();
        p.setEventId(7);
        p.setServerId(99);
        p.setFirstName("Ann");
        profiles.saveTrack(p).blockingAwait();

        // The rename is addressed by event id, not by the profile's server id.
        profiles.renameTrack(7, "Ann Lee").blockingAwait();
        // findTrack's result is cast to ProfileEntity so that getName and getFirstName can be
        // read.
        ProfileEntity found = (ProfileEntity) profiles.findTrack(7).blockingGet();
        assertEquals("Ann Lee", found.getName());
        assertEquals("Ann", found.getFirstName());

        profiles.removeTrack(7).blockingAwait();
        assertNull(profiles.findTrack(7).blockingGet());
    }
}
