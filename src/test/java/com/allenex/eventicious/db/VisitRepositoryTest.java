/*
 * Checks that listVisitIds returns visited ids newest first, using two visits stored more than a
 * second apart.
 */
package com.allenex.eventicious.db;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VisitRepositoryTest {

    @Test
    public void visitsAreListedNewestFirst() throws Exception {
        EventDataStore.EventTrackDao visits = new EventiciousDatabase(RuntimeEnvironment.getApplication()).getEventTrackDao();
        visits.insertVisit(5).blockingAwait();
        Thread.sleep(1100); // dates are stored to the second
        visits.insertVisit(9).blockingAwait();

        // 9 was inserted last, so it comes first, ahead of 5.
        assertEquals(Arrays.asList(9L, 5L), visits.listVisitIds().blockingGet());
    }
}
