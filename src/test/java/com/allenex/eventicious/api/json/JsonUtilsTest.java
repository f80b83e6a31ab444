/*
 * Feeds small JSON arrays through JsonUtils.parseList into EventInfo objects and checks dates,
 * colours and the skipping of bad elements; parse is the shared helper.
 */
package com.allenex.eventicious.api.json;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.allenex.eventicious.api.events.EventInfo;

import com.google.gson.JsonParser;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** How server replies are read: dates, colours, and lists with broken elements. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JsonUtilsTest {

    private static List<EventInfo> parse(String json) {
        return JsonUtils.parseList(JsonParser.parseString(json).getAsJsonArray(), EventInfo.class);
    }

    @Test
    public void datesWithoutZoneAreUtcAndExtraFractionDigitsAreCut() {
        // Dates are read as UTC: "1970-01-01T00:00:01" is 1000 ms after the epoch. ".1234567Z"
        // keeps only milliseconds, giving 1000 + 123 = 1123.
        List<EventInfo> list = parse("[{\"startTime\":\"1970-01-01T00:00:01\"},"
                + "{\"startTime\":\"1970-01-01T00:00:01.1234567Z\"}]");

        assertEquals(1000L, list.get(0).getStartTime().getTime());
        assertEquals(1123L, list.get(1).getStartTime().getTime());
    }

    @Test
    public void coloursWithAndWithoutAlphaAreRead() {
        // Eight hex digits carry alpha first, and six digits get opaque alpha, so "#00FF00" reads
        // as 0xFF00FF00.
        List<EventInfo> list = parse("[{\"color\":\"#80ff0000\"},{\"color\":\"#00FF00\"}]");

        assertEquals(0x80FF0000, list.get(0).getColor().getColor());
        assertEquals(0xFF00FF00, list.get(1).getColor().getColor());
    }

    @Test
    public void elementsThatFailToParseAreSkipped() {
        // The bad startTime makes element a fail, yet b is still returned, so one failure drops
        // one element and not the whole list.
        List<EventInfo> list = parse("[{\"uuid\":\"a\",\"startTime\":\"not a date\"},{\"uuid\":\"b\"}]");

        assertEquals(1, list.size());
        assertEquals("b", list.get(0).getUuid());
    }
}
