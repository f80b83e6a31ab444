/*
 * Loads the attendees of event 101 for locale "en" through the attendee service against an
 * ApiFixture. It runs once with the default page size and once with pages of 4, and checks for six
 * attendees with six distinct uuids.
 */
package com.allenex.eventicious.api.rx;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.allenex.eventicious.api.events.content.Attendee;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Attendee directory sync from the mobile-service table: count, then pages. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AttendeeListAdapterTest {

    private ApiFixture fixture;

    @After
    public void stop() {
        fixture.stop();
    }

    @Test
    public void attendeesOfTheEventAndLocaleAreLoaded() throws Exception {
        fixture = new ApiFixture(RuntimeEnvironment.getApplication().getCacheDir());

        List<Attendee> attendees = fixture.api.getAttendeeService().loadAttendees(101, "en", 0).blockingGet();

        // Both counts at 6 mean six attendees with no repeats.
        assertEquals(6, uuids(attendees).size());
        assertEquals(6, attendees.size());
    }

    @Test
    public void pagesTogetherHoldEveryAttendeeOnce() throws Exception {
        // With pages of 4 the six attendees span two pages of 4 and 2, so this checks that none is
        // lost or repeated at the page boundary.
        fixture = new ApiFixture(RuntimeEnvironment.getApplication().getCacheDir(), 4);

        List<Attendee> attendees = fixture.api.getAttendeeService().loadAttendees(101, "en", 0).blockingGet();

        assertEquals(6, attendees.size());
        assertEquals(6, uuids(attendees).size());
    }

    /**
     * A TreeSet drops repeated uuids, so its size counts distinct ones.
     */
    private static Set<String> uuids(List<Attendee> attendees) {
        Set<String> ids = new TreeSet<>();
        for (Attendee a : attendees) {
            ids.add(a.getUuid());
        }
        return ids;
    }
}
