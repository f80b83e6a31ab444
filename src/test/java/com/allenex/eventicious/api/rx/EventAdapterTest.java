/*
 * Checks the event service against a fresh ApiFixture per test: @Before starts it and keeps the
 * event service, and @After stops it. Each test calls one service method or a chain of them,
 * blocks for the result and compares it with the server's data. The content tests get the content
 * path from loadEventContent first, and the download tests write files into the app cache
 * directory.
 */
package com.allenex.eventicious.api.rx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.allenex.eventicious.api.events.EventInfo;
import com.allenex.eventicious.api.events.EventSettings;
import com.allenex.eventicious.api.events.SearchResult;
import com.allenex.eventicious.api.events.content.EventContentInfo;
import com.allenex.eventicious.api.events.content.ScheduleData;
import com.allenex.eventicious.api.exception.ApiException;
import com.allenex.eventicious.api.exception.NetworkException;

import io.reactivex.observers.TestObserver;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Event list, search, content location and content files, downloads (ApiContract.EventService). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EventAdapterTest {

    private ApiFixture fixture;
    private ApiContract.EventService events;

    @Before
    public void start() throws Exception {
        // A new server per test keeps what one test changes, such as a stopped server, away from
        // the next.
        fixture = new ApiFixture(RuntimeEnvironment.getApplication().getCacheDir());
        events = fixture.api.getEventService();
    }

    @After
    public void stop() {
        fixture.stop();
    }

    @Test
    public void eventsOfTheMultiEventAreListed() {
        List<EventInfo> list = events.loadEvents(1, "en").blockingGet();

        // The first event's uuid and title must match the server's data, and its start time must
        // have parsed.
        EventInfo first = list.get(0);
        assertEquals("6a1f3c52-1d2e-4c8b-9a57-0e6d1b3c0101", first.getUuid());
        assertEquals("Mobile Dev Summit", first.getTitle());
        assertNotNull(first.getStartTime());
    }

    @Test
    public void searchFindsAnEventByAlias() {
        List<SearchResult> found = events.searchEvents(1, "en", "mobiledev").blockingGet();

        assertEquals(1, found.size());
        assertEquals(SearchResult.Status.EVENT_ID, found.get(0).getStatus());
    }

    @Test
    public void searchWithoutHitsIsAnEmptyListButOtherFailuresPassThrough() {
        // A search with no hits completes with an empty list rather than an error.
        assertTrue(events.searchEvents(1, "en", "no such event").blockingGet().isEmpty());

        // With the server stopped the call cannot connect. test() records the failure without
        // throwing, and it must stay a NetworkException rather than become an empty list.
        fixture.stop();
        events.searchEvents(1, "en", "mobiledev").test().assertError(NetworkException.class);
    }

    @Test
    public void contentLocationAndFilesAreLoaded() {
        EventContentInfo content = events.loadEventContent(101, "en", "1").blockingGet();
        // The returned path ends in a slash and is the base for the next three loads.
        assertTrue(content.getContentPath().endsWith("/content/101/en/"));
        assertEquals("en", content.getContentLocale());

        assertNotNull(events.loadEventUpdates(content.getContentPath()).blockingGet().getVersion());
        // Cutting the last character turns ".../content/101/en/" into ".../content/101/en", so
        // settings must also load from a path without the slash.
        String withoutSlash = content.getContentPath().substring(0, content.getContentPath().length() - 1);
        EventSettings settings = events.loadEventSettings(withoutSlash).blockingGet();
        assertEquals("Mobile Dev Summit", settings.getBranding().getTitle());
        assertEquals(0xFF6F58FB, settings.getBranding().getAccentColor());
        assertEquals("Sign in", events.loadEventStrings(content.getContentPath()).blockingGet().getRegistrationInfo().getTitle());
    }

    @Test
    public void scheduleIsParsed() {
        String path = events.loadEventContent(101, "en", "1").blockingGet().getContentPath();

        ScheduleData schedule = events.loadSchedule(path).blockingGet();

        // Counts of sessions, tracks, advertisements and locations as the server's schedule data
        // holds them.
        assertEquals(8, schedule.getSessions().size());
        assertEquals(2, schedule.getTracks().size());
        assertEquals(1, schedule.getAdvertisements().size());
        assertEquals(2, schedule.getLocations().size());
    }

    @Test
    public void missingContentFailsWithTheHttpStatus() {
        // No content exists for locale de, so the server answers not found and the first recorded
        // error must say so.
        String path = fixture.server.getBaseUrl() + "/content/101/de/";

        Throwable error = events.loadEventSettings(path).test().errors().get(0);

        assertTrue(ApiException.isNotFound(error));
    }

    @Test
    public void fileIsDownloadedWithProgressEndingAtOne() throws Exception {
        File target = new File(RuntimeEnvironment.getApplication().getCacheDir(), "slides.txt");

        // toList collects every progress value, so both ends can be checked: 0 at the start and 1
        // when done.
        List<Float> progress = events.downloadWithProgress(
                fixture.server.getBaseUrl() + "/files/attachments/keynote-501.txt", target.getPath()).toList().blockingGet();

        assertEquals(Float.valueOf(0f), progress.get(0));
        assertEquals(Float.valueOf(1f), progress.get(progress.size() - 1));
        assertTrue(target.length() > 0);
    }

    @Test
    public void failedDownloadLeavesNoFile() throws Exception {
        File target = new File(RuntimeEnvironment.getApplication().getCacheDir(), "missing.txt");
        // The target first holds partial content, so the check shows that a failed download
        // deletes an existing file, not only that it creates none.
        Files.write(target.toPath(), "partial".getBytes(StandardCharsets.UTF_8));

        TestObserver<Float> result = events.downloadWithProgress(
                fixture.server.getBaseUrl() + "/files/nothing/none.txt", target.getPath()).test();

        result.assertError(ApiException.class);
        assertFalse(target.exists());
    }

    @Test
    public void headersOfAFileCarryItsMd5() throws Exception {
        String url = fixture.server.getBaseUrl() + "/files/attachments/keynote-501.txt";
        File target = new File(RuntimeEnvironment.getApplication().getCacheDir(), "slides.txt");
        // blockingSubscribe waits for the whole download, so the file is complete before it is
        // hashed.
        events.downloadWithProgress(url, target.getPath()).blockingSubscribe();

        // Header names are case-insensitive; the stand-in server sends "Content-md5".
        Map<String, String> headers = new java.util.TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        headers.putAll(events.loadEventProperties(url).blockingGet());

        // The header carries the Base64 of the raw 16-byte MD5 digest, so the local file's bytes
        // are hashed and encoded the same way.
        String md5 = Base64.getEncoder().encodeToString(MessageDigest.getInstance("MD5").digest(Files.readAllBytes(target.toPath())));
        assertEquals(md5, headers.get("Content-MD5"));
    }
}
