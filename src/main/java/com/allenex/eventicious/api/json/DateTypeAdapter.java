/*
 * Reads and writes Date values as ISO 8601 strings in UTC for Gson. Reading first normalizes the
 * server's text: a missing trailing Z is added so the time counts as UTC, and fractional seconds
 * are cut to milliseconds before Gson's ISO8601Utils parses the result. Writing always emits
 * milliseconds and a Z suffix, and formatDate offers the same format with either part optional.
 */
package com.allenex.eventicious.api.json;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.util.ISO8601Utils;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.Date;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class DateTypeAdapter extends TypeAdapter<Date> {
    /**
     * Matches a dot followed by three or more digits, the fractional part of the seconds.
     */
    private static final Pattern FRACTIONAL_SECONDS_PATTERN = Pattern.compile("\\.[0-9]{3,}");

    @Override
    public void write(JsonWriter out, Date value) throws IOException {
        writeDate(out, value);
    }

    @Override
    public Date read(JsonReader in) throws IOException {
        return readDate(in);
    }

    public Date readDate(JsonReader readerIn) throws IOException {
        if (readerIn.peek() == JsonToken.NULL) {
            readerIn.nextNull();
            return null;
        } else {
            String d = readerIn.nextString();
            // A value with no trailing Z gets one, so it is parsed as UTC.
            if (!d.endsWith("Z")) {
                d = d + "Z";
            }

            // keep at most three digits of fractional seconds
            Matcher fractionalSecondsMatcher = FRACTIONAL_SECONDS_PATTERN.matcher(d);
            if (fractionalSecondsMatcher.find()) {
                String fractionalSeconds = fractionalSecondsMatcher.group(0);
                if (fractionalSeconds.length() > 3) {
                    // Keeps the dot and the first three digits, so only milliseconds reach the
                    // parser; for example "12:00:00.123456" becomes "12:00:00.123".
                    d = d.replace(fractionalSeconds, fractionalSeconds.substring(0, 4));
                }
            }
            try {
                return ISO8601Utils.parse(d, new ParsePosition(0));
            } catch (ParseException e) {
                // Parse failures surface as Gson's JsonSyntaxException, with the adjusted string
                // as the message.
                throw new JsonSyntaxException(d, e);
            }
        }
    }

    public void writeDate(JsonWriter writerOut, Date date) throws IOException {
        if (date == null) {
            writerOut.nullValue();
        } else {
            // Always includes milliseconds and ends with Z, for example a time part written as
            // T12:00:00.000Z.
            writerOut.value(ISO8601Utils.format(date, true, TimeZone.getTimeZone("GMT")));
        }
    }

    public static String formatDate(final Date date, final boolean millis, final boolean zTimeOffset) {
        final String result = ISO8601Utils.format(date, millis, TimeZone.getTimeZone("GMT"));
        // With zTimeOffset false the Z suffix is removed, leaving a time with no zone marker.
        return zTimeOffset ? result : result.replace("Z", "");
    }
}
