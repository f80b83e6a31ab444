/*
 * Sends favourite batches through the favourites service against a fresh ApiFixture. One batch
 * holds two creates, then one holds two deletes of the id the first create returned. Each result
 * is checked by its position.
 */
package com.allenex.eventicious.api.rx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.allenex.eventicious.api.events.content.operations.OperationRequestDelete;
import com.allenex.eventicious.api.events.content.operations.favorites.FavoriteRequestCreate;
import com.allenex.eventicious.api.events.content.operations.favorites.FavoritesRequest;
import com.allenex.eventicious.api.events.content.operations.favorites.FavoritesResponse;

import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Favourite sync batch: results come back in request order, null id = not done. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FavoritesAdapterTest {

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
    public void favouritesAreCreatedAndDeleted() {
        ApiContract.FavoritesService favorites = fixture.api.getFavoritesService();
        // The two creates share every argument except the first, 101 or 999. Only the one with 101
        // gets an id, and results keep request order.
        FavoritesResponse created = favorites.loadFavorites(new FavoritesRequest(Arrays.asList(
                new FavoriteRequestCreate(101, 501, FavoriteRequestCreate.Type.SESSION, "dev-1"),
                new FavoriteRequestCreate(999, 501, FavoriteRequestCreate.Type.SESSION, "dev-1")),
                Collections.emptyList())).blockingGet();
        // The created id is kept for the deletes below.
        String id = created.getCreates().get(0).getId();
        assertNotNull(id);
        assertNull(created.getCreates().get(1).getId());

        // The same id is deleted twice: the first delete returns the id, and the second finds it
        // gone and returns null.
        FavoritesResponse deleted = favorites.loadFavorites(new FavoritesRequest(Collections.emptyList(),
                Arrays.asList(new OperationRequestDelete(id), new OperationRequestDelete(id)))).blockingGet();

        assertEquals(id, deleted.getDeletes().get(0).getId());
        assertNull(deleted.getDeletes().get(1).getId());
    }
}
