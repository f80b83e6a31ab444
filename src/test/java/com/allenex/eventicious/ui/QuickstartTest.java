/*
 * Checks the quickstart screen a user sees when opening a second event while still signed in to
 * the first. openDesignWeekSignedInToTheSummit signs the attendee in to the summit, leaves with
 * Exit and opens Design Week, which lands on that screen. Two tests tap its choices. The third
 * subscribes twice to the database's loadTracks stream, holds the thread that saves the sign-in
 * inside the save's change notification, and runs a batch of database calls against it. It then
 * checks that the batch ends within its time limit.
 */
package com.allenex.eventicious.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.allenex.eventicious.App;
import com.allenex.eventicious.db.DatabaseApi;
import com.allenex.eventicious.db.EventDataStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Completable;
import io.reactivex.disposables.Disposable;

import static org.junit.Assert.assertTrue;

/**
 * The quickstart screen, from MainActivity with a user's taps: a user signed in to the summit
 * opens Design Week, which asks for a profile, and is offered to go on as the same user.
 */
@RunWith(RobolectricTestRunner.class)
public class QuickstartTest extends RunningAppTest {

    private static final long SUMMIT = 101;
    private static final long EMMA = 5;
    private static final long DESIGN_WEEK = 102;

    @Test
    public void signedInUserGoesOnAsThemselvesInASecondEvent() throws Exception {
        openDesignWeekSignedInToTheSummit();

        // The quickstart screen offers the summit's signed-in user by name and position.
        user.waitForText("Emma Fischer");
        assertTrue(user.shows("Product manager"));
        // Lets the event's own content download end first (the lock test below taps during it).
        user.idle(4000);
        user.tapText("Sign in");

        user.waitForText("Talks all day, both days.");
        user.tapText("Later");
        // Programme is shown once the sign-in has gone through and the event's prompt is
        // dismissed.
        user.waitForText("Programme");
    }

    @Test
    public void signedInUserMayChangeUserInASecondEvent() throws Exception {
        openDesignWeekSignedInToTheSummit();
        user.waitForText("Emma Fischer");

        user.tapText("I am someone else");

        user.waitForText("Register to join the talks.");
        assertTrue(user.shows("I have an ID"));
    }

    /**
     * "Sign in" on the quickstart screen while a content load's transaction reads the event's stored
     * profile: the sign-in's profile save must not lock up the database with it. The save commits
     * inside requery's lock on the saved profile and the table-change listeners re-query on the
     * committing thread; a load that holds the connection and reads that profile waits for the lock.
     */
    @Test
    public void signInDuringAContentLoadDoesNotLockUpTheDatabase() throws Exception {
        openDesignWeekSignedInToTheSummit();
        user.waitForText("Emma Fischer");
        // Same wait as the first test, so the event's own download does not overlap the batch
        // below.
        user.idle(4000);

        // The test reaches the app's database through its component, the same one the running app
        // writes to.
        final DatabaseApi db = App.from(controller.get()).getComponent().getDatabase();
        final EventDataStore.AdvertisementDao profiles = db.getAdvertisementDao();
        // The first listener holds the saving thread in the save's commit until the load has the
        // connection (bounded); the second one then re-queries the profiles.
        final CountDownLatch saved = new CountDownLatch(1);
        final CountDownLatch loadHasConnection = new CountDownLatch(1);
        final AtomicInteger emissions = new AtomicInteger();
        final Disposable holding = profiles.loadTracks().subscribe(list -> {
            // The sign-in's save is taken to be this subscriber's second emission; every other
            // emission returns at once.
            if (emissions.incrementAndGet() == 2) {
                saved.countDown();
                // Waits at most two seconds, so the saving thread is released even if the batch
                // never reaches this step.
                loadHasConnection.await(2, TimeUnit.SECONDS);
            }
        });
        // A second subscriber, so that the same change also makes this stream query the table
        // again.
        final Disposable requerying = profiles.loadTracks().subscribe(list -> { });

        user.tapText("Sign in");
        // Until saved reaches zero, the saving thread has not yet entered the held listener.
        user.waitUntil("the profile save", () -> saved.getCount() == 0);
        // A content load: a write takes the connection, then the event's profile is read, as
        // ProfileLoader does.
        final boolean loaded = db.runBatch(Arrays.asList(
                profiles.removeTrack(-1),
                Completable.fromAction(loadHasConnection::countDown),
                profiles.findTrack(DESIGN_WEEK).ignoreElement()))
                .blockingAwait(8, TimeUnit.SECONDS);
        // Both subscriptions are disposed before the assertion, so they end even when it fails.
        holding.dispose();
        requerying.dispose();

        assertTrue("the content load locked up with the sign-in", loaded);
        // The event's prompt after sign-in shows that the sign-in itself also finished.
        user.waitForText("Talks all day, both days.");
    }

    /**
     * Language, terms, the summit, Emma signs in with the PIN she was sent, "Exit" from the
     * summit's menu, then Design Week's Open.
     */
    private void openDesignWeekSignedInToTheSummit() throws Exception {
        user.openEvent("Mobile Dev Summit", "Two days of talks and workshops on building mobile apps.");
        user.signInAs("Fischer", "Emma Fischer", api, SUMMIT, EMMA);
        user.tapText("Later");
        user.waitForText("Schedule");

        // "Exit" is the menu's last row.
        user.idle(500);
        // Scrolls every list on the screen to its last row, since the menu's layout is not known
        // here.
        scrollListsToEnd(controller.get().getWindow().getDecorView());
        user.tapText("Exit");
        user.tapText("Design Week");
        user.waitForText("Talks on product design, running now.");
        // Waits for Design Week's download before Open.
        user.idle(4000);
        user.tapText("Open");
    }

    private static void scrollListsToEnd(final View view) {
        if (view instanceof RecyclerView) {
            final RecyclerView list = (RecyclerView) view;
            // Lists with no adapter or no items are left as they are.
            if (list.getAdapter() != null && list.getAdapter().getItemCount() > 0) {
                list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            }
        }
        // RecyclerView is itself a ViewGroup, so lists nested inside a list are reached too.
        if (view instanceof ViewGroup) {
            final ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                scrollListsToEnd(group.getChildAt(i));
            }
        }
    }
}
