/*
 * Checks DatabaseApi.runBatch, which takes a list of Completables and runs them as one unit. Both
 * visit inserts land, in order. An error from any step surfaces as requery's RollbackException and
 * undoes the steps before it. The steps run on the thread of the database scheduler.
 */
package com.allenex.eventicious.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import io.reactivex.Completable;
import io.reactivex.observers.TestObserver;
import io.requery.RollbackException;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Opening the database and running atomic batches (Transactions.runAll) through DatabaseApi. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EventiciousDatabaseTest {

    private final DatabaseApi db = new EventiciousDatabase(RuntimeEnvironment.getApplication());

    @Test
    public void batchCommitsEveryOperationInOrder() {
        db.runBatch(Arrays.asList(db.getEventTrackDao().insertVisit(1), db.getEventTrackDao().insertVisit(2)))
                .blockingAwait();

        assertEquals(2, db.getEventTrackDao().listVisitIds().blockingGet().size());
    }

    @Test
    public void failingOperationRollsBackTheWholeBatch() {
        // The first step inserts a visit before the second step fails; the empty list checked
        // below shows that the insert was undone.
        TestObserver<Void> result = db.runBatch(Arrays.asList(
                db.getEventTrackDao().insertVisit(1),
                Completable.error(new IllegalStateException("boom")))).test();

        result.awaitTerminalEvent();
        // The IllegalStateException reaches the subscriber as RollbackException, not as itself.
        result.assertError(RollbackException.class);
        assertTrue(db.getEventTrackDao().listVisitIds().blockingGet().isEmpty());
    }

    @Test
    public void batchRunsOnTheDatabaseThread() {
        // One-element arrays let the lambdas record a thread, because captured locals must be
        // effectively final.
        final Thread[] ran = new Thread[1];
        final Thread[] dbThread = new Thread[1];
        db.runBatch(Collections.singletonList(Completable.fromAction(() -> ran[0] = Thread.currentThread())))
                .blockingAwait();
        // A second Completable subscribed on getScheduler() records the database thread, and the
        // equality below holds only when the batch ran on that same thread.
        Completable.fromAction(() -> dbThread[0] = Thread.currentThread()).subscribeOn(db.getScheduler()).blockingAwait();

        assertEquals(dbThread[0], ran[0]);
    }
}
