/*
 * Builds the app component, which puts the app's RxJava error handler in place, then raises errors
 * that no subscriber can receive and checks where each one ends up. Only the IllegalStateException
 * and the NullPointerException reach the thread's uncaught-exception handler, in the order they
 * were raised. The IOException, the InterruptedException and the plain RuntimeException never
 * reach it.
 */
package com.allenex.eventicious.services;

import com.allenex.eventicious.App;
import com.allenex.eventicious.testing.EventEntry;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/**
 * Errors RxJava cannot deliver, as the handler App installs routes them: programming errors crash
 * through the thread's handler, network and interruption errors are dropped, the rest is logged.
 */
@RunWith(RobolectricTestRunner.class)
public class RxErrorHandlerTest {

    /**
     * Kept so that tearDown can restore the handler the test replaces.
     */
    private final Thread.UncaughtExceptionHandler original = Thread.currentThread().getUncaughtExceptionHandler();

    @After
    public void tearDown() throws Exception {
        Thread.currentThread().setUncaughtExceptionHandler(original);
        EventEntry.forgetImageCache();
    }

    @Test
    public void undeliverableErrorsAreRoutedByKind() {
        // The component is built only for its side effects; the returned value is discarded.
        App.from(RuntimeEnvironment.getApplication()).getComponent();
        final List<Throwable> crashes = new ArrayList<>();
        // Collects whatever the routing sends to the thread's handler, instead of letting it end
        // the run.
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crashes.add(e));

        final IllegalStateException bug = new IllegalStateException("bug");
        undeliverable(bug);
        undeliverable(new IOException("offline"));
        undeliverable(new InterruptedException());
        undeliverable(new RuntimeException("server said no"));
        final NullPointerException npe = new NullPointerException();
        undeliverable(npe);

        // Five errors go in and only two come out as crashes; the other three are not passed on to
        // the thread.
        assertEquals(2, crashes.size());
        assertSame(bug, crashes.get(0));
        assertSame(npe, crashes.get(1));
    }

    /** An error signalled after its subscriber has gone reaches the global handler. */
    private static void undeliverable(Throwable error) {
        final List<CompletableEmitter> emitters = new ArrayList<>();
        // Disposing at once leaves the emitter with no subscriber, so the onError below cannot be
        // delivered and RxJava passes the error to its global handler.
        Completable.create(emitters::add).subscribe().dispose();
        emitters.get(0).onError(error);
    }
}
