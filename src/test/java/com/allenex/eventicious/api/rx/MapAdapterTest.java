/*
 * Loads map content through ApiContract.MapService against the fixture server that ApiFixture
 * builds in the app's cache directory, one fixture per test. The map calls take no event id, so
 * the test first asks the event service for the content path and passes that path to every map
 * call.
 */
package com.allenex.eventicious.api.rx;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.allenex.eventicious.api.events.content.GlobalMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Map content files (ApiContract.MapService). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MapAdapterTest {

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
    public void globalMapIndoorMapsAndMapImagesAreLoaded() {
        // The content path is read from the event content for event 101 and locale "en", and all
        // three map loads below depend on it.
        String path = fixture.api.getEventService().loadEventContent(101, "en", "1").blockingGet().getContentPath();
        ApiContract.MapService maps = fixture.api.getMapService();

        // The expected values (type "pins", two pins, "Second floor" at index 1, height 800 for
        // the first map info) are the content the fixture serves for that path.
        GlobalMap global = maps.loadGlobalMap(path).blockingGet();
        assertEquals("pins", global.getType());
        assertEquals(2, global.getPins().size());
        assertEquals("Second floor", maps.loadIndoorMaps(path).blockingGet().get(1).getName());
        assertEquals(800, maps.loadMapInfos(path).blockingGet().get(0).getHeight());
    }
}
