package com.allenex.eventicious.services.events;

import android.os.Looper;

import com.allenex.eventicious.App;
import com.allenex.eventicious.api.events.EventSettings;
import com.allenex.eventicious.db.DatabaseApi;
import com.allenex.eventicious.db.entities.AttendeeSummary;
import com.allenex.eventicious.db.entities.Favorite;
import com.allenex.eventicious.services.locale.AppLocale;
import com.allenex.eventicious.testing.AppServers;
import com.allenex.eventicious.testing.EventEntry;
import com.allenex.eventicious.ui.MainActivity;
import com.allenex.eventicious.utils.EventUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.squareup.picasso.Picasso;

import io.reactivex.Completable;
import io.reactivex.observers.TestObserver;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The event services as App builds them: loading an event into the store, the current event,
 * favorites, questions and surveys sync, against the API stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class EventServicesTest {

    private static final long EVENT = 101L;

    private ActivityController<MainActivity> controller;
    private App.AppComponent component;
    private EventServiceApi.EventServices services;

    @BeforeClass
    public static void startServers() throws Exception {
        // Before the first App is made: App reads the server addresses when it starts.
        AppServers.start();
    }

    @Before
    public void setUp() throws Exception {
        // The activity brings the app to the foreground, where the syncs run.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        component = App.from(RuntimeEnvironment.getApplication()).getComponent();
        services = component.getEventServices();
    }

    @After
    public void tearDown() throws Exception {
        resetPicasso();
    }

    /** App sets Picasso's process-wide instance once per process; each test's App makes its own. */
    static void resetPicasso() throws Exception {
        EventEntry.forgetImageCache();
    }

    /** Waits for the Completable while the main looper runs along with real time. */
    static void await(Completable completable) throws Exception {
        final TestObserver<Void> observer = completable.test();
        awaitValue(() -> observer.completions() > 0 || !observer.errors().isEmpty() ? true : null);
        observer.assertComplete();
    }

    @Test
    public void downloadedEventOpensWithItsMenuAndContent() throws Exception {
        openEvent();
        final EventServiceApi.EventState state = awaitValue(() ->
                services.getCurrentEventService().observeCurrentEvent().blockingGet());
        assertEquals(EVENT, state.getEventId());
        final EventSettings settings = awaitValue(() -> state.getSettings().blockingFirst(null));
        assertEquals(10, settings.getComponents().size());
        assertFalse(awaitValue(() -> nonEmpty(state.getComponents().blockingFirst())).isEmpty());
        // Sessions are stored with their speakers.
        final List<?> sessions = component.getDatabase().getContacts().observeSessions(EVENT, device()).blockingFirst();
        assertEquals(8, sessions.size());
    }

    @Test
    public void questionsAndSurveysAreSyncedWhenTheEventOpens() throws Exception {
        openEvent();
        final DatabaseApi db = component.getDatabase();
        final List<AttendeeSummary> questions = awaitValue(() -> nonEmpty(db.getNotes().observeQuestions(EVENT, 501L).blockingFirst()));
        // Other tests may have asked more on the shared stand-in: the seeded question must be there.
        assertTrue(questions.stream().anyMatch(q -> "Will the slides be shared?".equals(q.getText())));
        final List<?> surveys = awaitValue(() -> nonEmpty(db.getFeedback().getSurveys(EVENT, 501L).blockingFirst()));
        assertFalse(surveys.isEmpty());
    }

    @Test
    public void favoriteIsStoredAtOnceAndSyncedWhenTheAppReturns() throws Exception {
        openEvent();
        final DatabaseApi db = component.getDatabase();
        // In the background no sync round runs, so the favorite stays pending until the app returns.
        controller.pause().stop();
        await(services.getFavoriteActions().setSessionFavorite(EVENT, 501L, true));
        assertTrue(db.getFavorites().observeFavorite(EVENT, 501L, Favorite.EntityType.SESSION, device()).blockingFirst());
        assertEquals(1, db.getFavorites().listActiveFavorites(EVENT, device()).blockingGet().size());
        // Coming back starts a new sync round at once.
        controller.start().resume();
        awaitValue(() -> db.getFavorites().listActiveFavorites(EVENT, device()).blockingGet().isEmpty() ? true : null);
        assertTrue(db.getFavorites().observeFavorite(EVENT, 501L, Favorite.EntityType.SESSION, device()).blockingFirst());
    }

    @Test
    public void eventWithoutTheAppLanguageOpensInTheLanguageItHas() throws Exception {
        // Event 102 has English content only; the user chose Russian.
        component.getSettings().saveLocale(new AppLocale("ru-RU"));
        openEvent(102L);
        final EventServiceApi.EventState state = awaitValue(() ->
                services.getCurrentEventService().observeCurrentEvent().blockingGet());
        assertEquals(102L, state.getEventId());
        assertEquals(3, awaitValue(() -> state.getSettings().blockingFirst(null)).getComponents().size());
    }

    @Test
    public void eventWithoutComponentsStillShowsItsMenu() throws Exception {
        // Event 104 lists no components: the menu still has its title and Exit.
        openEvent(104L);
        controller.get().setContentView(new com.allenex.eventicious.ui.menu.MenuKey().createView(controller.get()));
        awaitValue(() -> EventEntry.texts(controller.get()).contains("Exit") ? true : null);
    }

    private void openEvent() throws Exception {
        openEvent(EVENT);
    }

    /** Downloads the event's content as the event screen does, then opens the event. */
    private void openEvent(long eventId) throws Exception {
        await(services.getCurrentEventStore().setCurrentEvent(eventId));
        await(services.getCurrentEventService().switchEvent(eventId));
    }

    private static String device() {
        return EventUtils.getDeviceId(RuntimeEnvironment.getApplication());
    }

    private static <T> List<T> nonEmpty(List<T> list) {
        return list.isEmpty() ? null : list;
    }

    /** Runs the main looper with real time until the callable gives a value (20 s at most). */
    static <T> T awaitValue(Callable<T> callable) throws Exception {
        final long end = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            final T value = callable.call();
            if (value != null) {
                return value;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("No value in time");
    }
}
