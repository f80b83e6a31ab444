/*
 * Stores Dates as second-precision UTC strings and parses them back, each thread using its own
 * cached formatter; null passes through both ways, and milliseconds are dropped on write.
 */
package com.allenex.eventicious.db.converters;

import io.requery.Converter;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class IsoDateConverter implements Converter<Date, String> {
    // SimpleDateFormat is not thread-safe, so each thread gets its own instance
    private static final ThreadLocal<DateFormat> FORMATTER = new ThreadLocal<DateFormat>() {
        @Override
        protected DateFormat initialValue() {
            return createFormatter();
        }

        protected DateFormat createFormatter() {
            // The Z is a quoted literal, so the epoch is written as 1970-01-01T00:00:00Z, and a
            // string must carry that literal Z after the seconds to parse.
            DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
            // GMT makes both formatting and parsing ignore the device's time zone.
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            return simpleDateFormat;
        }
    };

    @Override
    public Class<Date> getMappedType() {
        return Date.class;
    }

    @Override
    public Class<String> getPersistedType() {
        return String.class;
    }

    @Override
    public Integer getPersistedSize() {
        return null;
    }

    @Override
    public String convertToPersisted(Date date) {
        return date != null ? FORMATTER.get().format(date) : null;
    }

    @Override
    public Date convertToMapped(Class<? extends Date> cls, String str) {
        try {
            return str != null ? FORMATTER.get().parse(str) : null;
        } catch (ParseException e) {
            // Unparseable text surfaces as an unchecked exception carrying the ParseException.
            throw new UnsupportedOperationException(e);
        }
    }
}
