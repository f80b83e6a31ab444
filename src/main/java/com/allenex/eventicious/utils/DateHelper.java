package com.allenex.eventicious.utils;

import android.text.format.Time;

import java.text.DateFormat;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Utils for datetime related stuff.
 */
public final class DateHelper {
    /**
     * One Calendar per thread, because Calendar is mutable and not thread-safe. Each method calls
     * setTime before reading fields, so leftover state from another method never matters. The GMT
     * zone makes day, month and year UTC values.
     */
    private static final ThreadLocal<Calendar> utcCalendar = new ThreadLocal<Calendar>() {
        @Override protected Calendar initialValue() {
            return createUtcCalendar();
        }

        protected Calendar createUtcCalendar() {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeZone(TimeZone.getTimeZone("GMT"));
            return calendar;
        }
    };

    private static final long ONE_DAY_MILLIS = TimeUnit.DAYS.toMillis(1);

    /**
     * Shared by every caller of formatRelative and only touched under the class lock there.
     */
    private static Time currentTime;
    private static Time otherTime;

    private DateHelper() {
    }

    /**
     * Returns a beginning of the specified day in GMT.
     *
     * @param date A date to which a beginning value will be calculated.
     *
     * @return A beginning of the specified day.
     */
    public static Date startOfDay(Date date) {
        // Keeps the UTC date and zeroes the time. For example, 90,061,000 ms (1 day, 1 h, 1 min, 1
        // s) becomes 86,400,000 ms.
        Calendar calendar = utcCalendar.get();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * Creates a date format for date with a specified pattern and GMT timezone.
     *
     * @param pattern The format pattern.
     *
     * @return The date format for date with a specified pattern and GMT timezone.
     */
    public static DateFormat createGmtFormat(String pattern) {
        // The default locale decides month and day names. GMT matches the UTC calendar used by
        // startOfDay and formatDateRange. A new instance is made per call because SimpleDateFormat
        // is not thread-safe.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        return simpleDateFormat;
    }

    /**
     * Returns a day number of the current date, counted in whole days since the epoch.
     *
     * @return A day number of the current date.
     */
    public static int todayDayNumber() {
        // Whole UTC days, truncated by integer division. For example, 90,061,000 / 86,400,000 = 1.
        return (int) (System.currentTimeMillis() / TimeUnit.DAYS.toMillis(1));
    }

    /**
     * Formats start and end dates and returns a formatted string with them.
     * <p>The patterns class contains three range patterns and three formatters - one for the day,
     * one for the time and one for the end time.
     * <p>Thus the method could return one of three dates representations depending on the days of
     * the dates.
     * <p>If the days are the same then the method returns a single date using {@link
     * DateRangePatterns#singleDayPattern} pattern and three following formatters applied to the end
     * date: {@link DateRangePatterns#dayFormat}, {@link DateRangePatterns#timeFormat} and {@link
     * DateRangePatterns#endTimeFormat}.
     * <p>If the days are in the same month of the same year then the method returns a string
     * using {@link DateRangePatterns#sameMonthPattern} pattern, {@link
     * DateRangePatterns#dayFormat} for the start date and {@link DateRangePatterns#dayFormat},
     * {@link DateRangePatterns#timeFormat} and {@link DateRangePatterns#endTimeFormat} for the end
     * date.
     * <p>Otherwise the method returns a string using pattern {@link
     * DateRangePatterns#multiMonthPattern}, {@link DateRangePatterns#dayFormat} and {@link
     * DateRangePatterns#timeFormat} for the start date and {@link DateRangePatterns#dayFormat},
     * {@link DateRangePatterns#timeFormat} and {@link DateRangePatterns#endTimeFormat} for the end
     * date.
     *
     * @param formats   Formatters used to format dates.
     * @param startDate Start date.
     * @param endDate   End date.
     *
     * @return String representation of the dates range, or {@code null} if either date is null.
     */
    public static CharSequence formatDateRange(DateRangePatterns formats, Date startDate, Date endDate) {
        if (startDate == null || endDate == null) {
            return null;
        }

        // Days are compared in UTC, so a range that crosses local midnight but not UTC midnight
        // counts as one day.
        Calendar calendar = utcCalendar.get();
        calendar.setTime(startDate);
        int startMonth = calendar.get(Calendar.MONTH);
        int startDay = calendar.get(Calendar.DAY_OF_MONTH);
        int startYear = calendar.get(Calendar.YEAR);

        calendar.setTime(endDate);
        int endMonth = calendar.get(Calendar.MONTH);
        int endDay = calendar.get(Calendar.DAY_OF_MONTH);
        int endYear = calendar.get(Calendar.YEAR);

        // The single-day pattern takes three arguments, all from the end date: day, time, end
        // time.
        if ((startDay == endDay) && (startMonth == endMonth) && (startYear == endYear)) { //same   day
            return String.format(formats.singleDayPattern,
                                 formats.dayFormat.format(endDate),
                                 formats.timeFormat.format(endDate),
                                 formats.endTimeFormat.format(endDate));
        }

        // The same-month pattern takes four arguments: start day, end day, end time, end end-time.
        // Anything past this check takes the five-argument multi-month pattern, which adds the
        // start time.
        if ((startMonth == endMonth) && (startYear == endYear)) { //same   month
            return String.format(formats.sameMonthPattern,
                                 formats.dayFormat.format(startDate),
                                 formats.dayFormat.format(endDate),
                                 formats.timeFormat.format(endDate),
                                 formats.endTimeFormat.format(endDate));
        }

        //different  months or  years
        return String.format(formats.multiMonthPattern,
                             formats.dayFormat.format(startDate),
                             formats.timeFormat.format(startDate),
                             formats.dayFormat.format(endDate),
                             formats.timeFormat.format(endDate),
                             formats.endTimeFormat.format(endDate));
    }

    /**
     * Formats a date using different representations depending on its distance from the current
     * time.
     * <p>You can define own datetime formats inside {@link RelativeDateFormats} class.
     * <p>Today's date representation is used if the date is less than a day away from the current
     * time and falls on the same weekday.
     * <p>Yesterday's date representation is used otherwise if the date is less than two days away
     * from the current time.
     * <p>"Other year" representation is used when date and current time lie in different years.
     * <p>Default date representation is used in all other cases.
     *
     * @param formats A formats that will be used to represent the date.
     * @param date    A date to be represented.
     *
     * @return A date representation of the {@code date}.
     */
    public static CharSequence formatRelative(RelativeDateFormats formats, Date date) {
        // A null date throws here. There is no null check as in formatDateRange.
        long time = date.getTime();
        long currentTimeMillis = System.currentTimeMillis();
        // The absolute distance is used, so future dates within the same bounds also count as
        // today or yesterday.
        long abs = Math.abs(currentTimeMillis - time);

        // The static Time objects are shared, so setting and comparing must stay under one lock.
        // Time uses the device's default zone, unlike the GMT helpers above.
        synchronized (DateHelper.class) {
            if (currentTime == null) {
                currentTime = new Time();
            }
            if (otherTime == null) {
                otherTime = new Time();
            }
            currentTime.set(currentTimeMillis);
            otherTime.set(time);
            // Less than 24 h apart is not enough. For example, 23:00 and 01:00 the next day are 2
            // h apart but on different weekdays, so they fall to yesterdayFormat.
            if (abs < ONE_DAY_MILLIS && currentTime.weekDay == otherTime.weekDay) {
                return formats.todayFormat.format(date);
            }
            if (abs < 2 * ONE_DAY_MILLIS) {
                return formats.yesterdayFormat.format(date);
            }
            // Only reached when the dates are at least 48 h apart. The years are compared in local
            // time.
            if (currentTime.year != otherTime.year) {
                return formats.crossYearFormat.format(date);
            }
            return formats.defaultFormat.format(date);
        }
    }

    /**
     * Contains a formats for different date representations depending on the relative time.
     *
     * @see #todayFormat
     * @see #yesterdayFormat
     * @see #defaultFormat
     * @see #crossYearFormat
     */
    public static class RelativeDateFormats {
        /**
         * Each format is used only when its branch is taken. A null one throws only for dates that
         * reach that branch.
         */
        final Format todayFormat;
        final Format yesterdayFormat;
        final Format defaultFormat;
        final Format crossYearFormat;

        public RelativeDateFormats(Format todayFormat,
                                   Format yesterdayFormat,
                                   Format defaultFormat,
                                   Format crossYearFormat) {
            this.todayFormat = todayFormat;
            this.yesterdayFormat = yesterdayFormat;
            this.defaultFormat = defaultFormat;
            this.crossYearFormat = crossYearFormat;
        }
    }

    /**
     * Contains patterns and formats for date range representation using different ways.
     *
     * @see #formatDateRange(DateRangePatterns, Date, Date)
     * @see #singleDayPattern
     * @see #sameMonthPattern
     * @see #multiMonthPattern
     * @see #dayFormat
     * @see #timeFormat
     * @see #endTimeFormat
     */
    public static class DateRangePatterns {
        /**
         * These are String.format templates that take 3, 4 and 5 arguments, in the order given by
         * formatDateRange.
         */
        final String singleDayPattern;
        final String sameMonthPattern;
        final String multiMonthPattern;
        final Format dayFormat;
        final Format timeFormat;
        final Format endTimeFormat;

        public DateRangePatterns(String singleDayPattern,
                                 String sameMonthPattern,
                                 String multiMonthPattern,
                                 Format dayFormat,
                                 Format timeFormat,
                                 Format endTimeFormat) {
            this.singleDayPattern = singleDayPattern;
            this.sameMonthPattern = sameMonthPattern;
            this.multiMonthPattern = multiMonthPattern;
            this.dayFormat = dayFormat;
            this.timeFormat = timeFormat;
            this.endTimeFormat = endTimeFormat;
        }
    }
}
