/*
 * Tests the Q&A store behind ThreadDao using its own method names. saveAttendee stores a question
 * and returns its summary with a local id. listAttendees and countAttendees give the accepted
 * questions and their unread count for event 7 and session 3. registerAttendee attaches a server
 * id. The Contact methods handle likes and the not-yet-uploaded list. The question and like
 * helpers fix event 7 and session 3.
 */
package com.allenex.eventicious.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.allenex.eventicious.db.entities.AttendeeSummary;
import com.allenex.eventicious.db.entities.QuestionEntity;
import com.allenex.eventicious.db.entities.QuestionLikeEntity;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Session Q&A: questions and likes (ThreadDao). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AttendeeRepositoryTest {

    private final EventDataStore.ThreadDao qa = new EventiciousDatabase(RuntimeEnvironment.getApplication()).getThreadDao();

    @Test
    public void acceptedQuestionIsListedAndCountedUnreadUntilMarkedRead() {
        qa.saveAttendee(question(true)).blockingGet();
        qa.saveAttendee(question(false)).blockingGet();

        // Only the accepted question is listed and counted as unread. The unaccepted one is stored
        // but left out of both.
        assertEquals(1, qa.listAttendees(7, 3).blockingFirst().size());
        assertEquals(Integer.valueOf(1), qa.countAttendees(7, 3).blockingFirst());

        // Marking the session read drops the unread count to 0.
        qa.flagAttendee(7, 3).blockingAwait();
        assertEquals(Integer.valueOf(0), qa.countAttendees(7, 3).blockingFirst());
    }

    @Test
    public void registeringAnUploadedQuestionHandsItsServerIdToItsLikes() {
        AttendeeSummary saved = qa.saveAttendee(question(true)).blockingGet();
        // A freshly saved question without a server id is the one entry listContacts returns for
        // event 7.
        assertEquals(1, qa.listContacts(7).blockingGet().size());
        qa.saveContact(like(saved.getId(), 5L, null)).blockingGet();

        // The like was saved against the question's local id. Registering the server id moves the
        // question out of the pending list and re-points its likes to "srv-q".
        qa.registerAttendee(saved, "srv-q", new Date()).blockingAwait();

        assertTrue(qa.listContacts(7).blockingGet().isEmpty());
        assertEquals("srv-q", qa.findContact("srv-q").blockingGet().getServerId());
        // The like now counts under the server id "srv-q"; the -1 argument is passed as the test
        // gives it.
        assertEquals(Integer.valueOf(1), qa.countContacts(7, 3, -1, "srv-q").blockingGet());
    }

    @Test
    public void likeMatchesByAttendeeIdElseByDeviceId() {
        qa.saveContact(like(1L, 5L, "dev-a")).blockingGet();
        qa.saveContact(like(1L, null, "dev-b")).blockingGet();

        // When an attendee id is given, the like for attendee 5 matches even though the device id
        // differs.
        assertEquals(Long.valueOf(5), qa.findContactMatch(7, 3, 1, null, "other", 5L).blockingGet().getAttendeeId());
        // Attendee 6 has no like, and the "dev-a" like is not used as a fallback because it
        // belongs to attendee 5.
        assertNull(qa.findContactMatch(7, 3, 1, null, "dev-a", 6L).blockingGet());
        // With no attendee id, matching falls back to the device id and finds the "dev-b" like.
        assertEquals("dev-b", qa.findContactMatch(7, 3, 1, null, "dev-b", null).blockingGet().getDeviceId());
    }

    private static QuestionEntity question(boolean accepted) {
        QuestionEntity q = new QuestionEntity();
        q.setEventId(7);
        q.setSessionId(3);
        q.setText("why?");
        q.setAccepted(accepted);
        q.setTimestamp(new Date());
        return q;
    }

    private static QuestionLikeEntity like(Long questionId, Long attendeeId, String deviceId) {
        QuestionLikeEntity like = new QuestionLikeEntity();
        like.setEventId(7);
        like.setSessionId(3);
        like.setQuestionId(questionId);
        like.setAttendeeId(attendeeId);
        like.setDeviceId(deviceId);
        return like;
    }
}
