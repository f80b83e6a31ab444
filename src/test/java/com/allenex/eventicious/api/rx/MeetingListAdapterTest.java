/*
 * Checks that ApiContract.MeetingService returns a meeting with its status parsed into the
 * Meeting.Status enum. Each test gets its own ApiFixture, which is stopped afterwards.
 */
package com.allenex.eventicious.api.rx;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.allenex.eventicious.api.user.Meeting;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Meeting status with a contact, for the signed-in attendee. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MeetingListAdapterTest {

    private ApiFixture fixture;

    @Before
    public void start() throws Exception {
        fixture = new ApiFixture(RuntimeEnvironment.getApplication().getCacheDir());
    }

    @After
    public void stop() {
        fixture.stop();
    }

    @Test
    public void meetingWithAContactCarriesItsStatus() {
        // Meetings belong to the signed-in attendee, so signIn must run before loadMeetings. For
        // argument 2 the fixture holds exactly one meeting, in CONFIRMED state.
        fixture.signIn();

        List<Meeting> meetings = fixture.api.getMeetingService().loadMeetings(2).blockingGet();

        assertEquals(1, meetings.size());
        assertEquals(Meeting.Status.CONFIRMED, meetings.get(0).getStatus());
    }
}
