/*
 * Stores Dates as millisecond-precision strings with a numeric UTC offset and parses them back,
 * each thread keeping its own formatter; null passes through both ways.
 */
package com.allenex.eventicious.db.converters;

import io.requery.Converter;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class IsoDateMillisConverter implements Converter<Date, String> {
    // SimpleDateFormat is not thread-safe, so each thread gets its own instance
    private static final ThreadLocal<DateFormat> FORMATTER = new ThreadLocal<DateFormat>() {
        @Override
        protected DateFormat initialValue() {
            return createFormatter();
        }

        protected DateFormat createFormatter() {
            // Here Z is unquoted, an RFC 822 offset pattern, so the epoch is written as
            // 1970-01-01T00:00:00.000+0000 and parsing honours whatever offset the text carries.
            DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
            // GMT fixes the offset written on output to +0000 regardless of the device's zone.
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
            // Malformed text, including the second-precision form IsoDateConverter writes, raises
            // an unchecked exception wrapping the ParseException.
            throw new UnsupportedOperationException(e);
        }
    }
}
