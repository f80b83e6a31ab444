/*
 * Drives the favourite DAO through the lifecycle of one favourite: entity 11 of event 7, type
 * SESSION, locale en, as the set helper passes them. A new favourite shows in listActiveFavorites
 * until markSynced gives it a server id. Unsetting a synced favourite moves it to
 * listDeletedFavorites with that id kept, and deleteFavorite then drops it. Unsetting one that was
 * never synced leaves nothing in either list, and observeFavorite emits the current flag and then
 * every change.
 */
package com.allenex.eventicious.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.allenex.eventicious.db.entities.Favorite;

import io.reactivex.observers.TestObserver;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Favourites: the set/unset state machine, the pending lists FavoriteSyncer reads, the live flag. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FavoriteRepositoryTest {

    /**
     * Each test instance gets its own database; the list assertions assume no favourites exist at
     * the start.
     */
    private final EventDataStore.FavoriteDao favorites =
            new EventiciousDatabase(RuntimeEnvironment.getApplication()).getFavoriteDao();

    @Test
    public void newFavouriteIsPendingCreateUntilSynced() {
        set(true);
        List<Favorite> created = favorites.listActiveFavorites(7, "en").blockingGet();
        assertEquals(1, created.size());

        // markSynced takes the row read from the pending list and records the server id; after it,
        // the row is no longer listed as pending create.
        favorites.markSynced(created.get(0), "srv-1").blockingAwait();

        assertTrue(favorites.listActiveFavorites(7, "en").blockingGet().isEmpty());
    }

    @Test
    public void unsetSyncedFavouriteBecomesPendingDeleteAndSetAgainRevivesIt() {
        set(true);
        favorites.markSynced(favorites.listActiveFavorites(7, "en").blockingGet().get(0), "srv-1").blockingAwait();

        set(false);
        List<Favorite> deleted = favorites.listDeletedFavorites(7, "en").blockingGet();
        assertEquals(1, deleted.size());
        assertEquals("srv-1", deleted.get(0).getServerId());
        // While the favourite waits to be deleted on the server, the observed flag is already
        // false.
        assertEquals(Boolean.FALSE, favorites.observeFavorite(7, 11, Favorite.EntityType.SESSION, "en").blockingFirst());

        set(true);
        // Setting it again removed it from the pending-delete list, and the flag reads true again.
        assertTrue(favorites.listDeletedFavorites(7, "en").blockingGet().isEmpty());
        assertEquals(Boolean.TRUE, favorites.observeFavorite(7, 11, Favorite.EntityType.SESSION, "en").blockingFirst());
    }

    @Test
    public void deleteFavoriteRemovesTheConfirmedRow() {
        set(true);
        favorites.markSynced(favorites.listActiveFavorites(7, "en").blockingGet().get(0), "srv-1").blockingAwait();
        set(false);

        favorites.deleteFavorite(favorites.listDeletedFavorites(7, "en").blockingGet().get(0), "en").blockingAwait();

        assertTrue(favorites.listDeletedFavorites(7, "en").blockingGet().isEmpty());
    }

    @Test
    public void unsetUnsyncedFavouriteLeavesNothingToSync() {
        set(true);
        set(false);

        // Set then unset before any sync leaves nothing pending, neither a create nor a delete.
        assertTrue(favorites.listActiveFavorites(7, "en").blockingGet().isEmpty());
        assertTrue(favorites.listDeletedFavorites(7, "en").blockingGet().isEmpty());
    }

    @Test
    public void observedFlagFollowsLaterChanges() {
        TestObserver<Boolean> flag = favorites.observeFavorite(7, 11, Favorite.EntityType.SESSION, "en").test();
        // Waits for the first value, the flag before any change, so the set below counts as a
        // later change.
        flag.awaitCount(1);

        set(true);

        // Only the last value is checked, because more than two values may arrive.
        flag.awaitCount(2);
        assertEquals(Boolean.FALSE, flag.values().get(0));
        assertEquals(Boolean.TRUE, flag.values().get(flag.values().size() - 1));
        flag.dispose();
    }

    /**
     * Every test uses the same event 7, entity 11, SESSION type and locale en, so one helper
     * covers both set and unset.
     */
    private void set(boolean favorite) {
        favorites.setFavorite(7, 11, Favorite.EntityType.SESSION, "en", favorite).blockingAwait();
    }
}
