/*
 * Exercises the Q&A service against the fixture server. Reads go through loadQuestions and
 * loadQuestionLikes with a since value. Writes go through searchQuestions and
 * loadQuestionLikesPage, which each send a batch of create and delete operations and return one
 * response per operation. The post helper creates a question and returns the server's create
 * response, whose id the delete and like tests then reuse.
 */
package com.allenex.eventicious.api.rx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.allenex.eventicious.api.events.content.Question;
import com.allenex.eventicious.api.events.content.operations.OperationRequestDelete;
import com.allenex.eventicious.api.events.content.operations.likes.QuestionLikeRequestCreate;
import com.allenex.eventicious.api.events.content.operations.likes.QuestionLikeResponseCreate;
import com.allenex.eventicious.api.events.content.operations.likes.QuestionLikesRequest;
import com.allenex.eventicious.api.events.content.operations.questions.QuestionRequestCreate;
import com.allenex.eventicious.api.events.content.operations.questions.QuestionResponseCreate;
import com.allenex.eventicious.api.events.content.operations.questions.QuestionsRequest;
import com.allenex.eventicious.api.events.content.operations.questions.QuestionsResponse;

import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Session Q&A against the server: table reads and batch posts (ApiContract.QuestionService). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QuestionAdapterTest {

    private ApiFixture fixture;
    private ApiContract.QuestionService questions;

    @Before
    public void start() throws Exception {
        fixture = new ApiFixture(RuntimeEnvironment.getApplication().getCacheDir());
        questions = fixture.api.getQuestionService();
    }

    @After
    public void stop() {
        fixture.stop();
    }

    @Test
    public void postedQuestionIsReadBackFromTheTable() {
        // A since value of 0 reads the whole table, so comparing the row count before and after
        // isolates the effect of the post.
        int before = questions.loadQuestions(101, 0).blockingGet().size();

        QuestionResponseCreate created = post("Is there a recording?");

        assertEquals(QuestionResponseCreate.Status.SUCCESS, created.getStatus());
        List<Question> after = questions.loadQuestions(101, 0).blockingGet();
        assertEquals(before + 1, after.size());
    }

    @Test
    public void deletedQuestionComesBackAsDeletedInAnIncrementalRead() throws Exception {
        String id = post("Oops").getId();
        // A cut-off one minute in the past still falls before the delete that follows, so the
        // incremental read below must include it.
        long since = System.currentTimeMillis() - 60_000;

        // The request takes creates first and deletes second; this batch holds only the delete of
        // the question just posted.
        questions.searchQuestions(new QuestionsRequest(Collections.emptyList(),
                Collections.singletonList(new OperationRequestDelete(id)))).blockingGet();

        Question deleted = null;
        // The deleted question still appears in the incremental read and is picked out by id, not
        // left out of the result.
        for (Question q : questions.loadQuestions(101, since).blockingGet()) {
            if (id.equals(q.getId())) {
                deleted = q;
            }
        }
        assertNotNull(deleted);
        assertTrue(deleted.isDeleted());
    }

    @Test
    public void likeIsPostedAndReadBack() {
        String questionId = post("Like me").getId();
        int before = questions.loadQuestionLikes(101, 0).blockingGet().size();

        // A like is a batch create carrying the event (101), the session (501), the question's
        // server id and a device id. The first create response is cast to the like response type
        // so its status can be read.
        QuestionLikeResponseCreate liked = (QuestionLikeResponseCreate) questions.loadQuestionLikesPage(new QuestionLikesRequest(
                Collections.singletonList(new QuestionLikeRequestCreate(101, 501, questionId, "dev-1")),
                Collections.emptyList())).blockingGet().getCreates().get(0);

        assertEquals(QuestionLikeResponseCreate.Status.SUCCESS, liked.getStatus());
        assertEquals(before + 1, questions.loadQuestionLikes(101, 0).blockingGet().size());
    }

    /**
     * Posts a single question for event 101, session 501 and device "dev-1", with no deletes.
     * getCreates returns the base response type, so the first element is cast to read the
     * question's id and status.
     */
    private QuestionResponseCreate post(String text) {
        QuestionsResponse response = questions.searchQuestions(new QuestionsRequest(
                Collections.singletonList(new QuestionRequestCreate(101, 501, "dev-1", text)),
                Collections.emptyList())).blockingGet();
        return (QuestionResponseCreate) response.getCreates().get(0);
    }
}
