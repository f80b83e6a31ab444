/*
 * Wraps one SimpleDateFormat whose pattern, a string resource, is chosen once from the device's
 * 12/24-hour setting. Formatting, parsing and time zone calls all go to it, and DateFormat's
 * inherited fields point at its calendar and number format.
 */
package com.allenex.eventicious.utils;

import android.content.Context;

import java.text.DateFormat;
import java.text.FieldPosition;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Formats times with the 12-hour or the 24-hour pattern, as the device's time setting says when
 * the format is made.
 */
public final class TimeFormat extends DateFormat {

    private final SimpleDateFormat format;

    public TimeFormat(Context context, int pattern12h, int pattern24h) {
        final boolean is24Hour = android.text.format.DateFormat.is24HourFormat(context);
        format = new SimpleDateFormat(context.getString(is24Hour ? pattern24h : pattern12h), Locale.getDefault());
        // Sharing these means inherited DateFormat methods that read calendar and numberFormat,
        // such as setLenient and hashCode, work on the wrapped format's objects instead of on
        // null.
        calendar = format.getCalendar();
        numberFormat = format.getNumberFormat();
    }

    @Override
    public StringBuffer format(Date date, StringBuffer toAppendTo, FieldPosition fieldPosition) {
        return format.format(date, toAppendTo, fieldPosition);
    }

    @Override
    public Date parse(String source, ParsePosition pos) {
        return format.parse(source, pos);
    }

    @Override
    public void setTimeZone(TimeZone zone) {
        format.setTimeZone(zone);
    }

    @Override
    public TimeZone getTimeZone() {
        return format.getTimeZone();
    }
}
