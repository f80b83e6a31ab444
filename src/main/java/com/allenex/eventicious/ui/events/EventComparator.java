/*
 * Orders events by start date in either direction through two shared instances, ascending and
 * descending, which differ only in compareMillis. The private constructor means these two are the
 * only instances. compare delegates to compareDates, which handles missing dates itself and passes
 * only two real timestamps on to compareMillis.
 */
package com.allenex.eventicious.ui.events;

import com.allenex.eventicious.db.entities.EventInfo;

import java.util.Comparator;
import java.util.Date;

abstract class EventComparator implements Comparator<EventInfo> {
    public static final EventComparator ascending = new EventComparator() {
        @Override
        protected long compareMillis(final long startMillis, final long finishMillis) {
            return startMillis - finishMillis;
        }
    };
    public static final EventComparator descending = new EventComparator() {
        @Override
        protected long compareMillis(final long startMillis, final long finishMillis) {
            return finishMillis - startMillis;
        }
    };

    private EventComparator() {}

    public int compareDates(final EventInfo lhs, final EventInfo rhs) {
        final Date lhsDate = lhs.getStartDate();
        final Date rhsDate = rhs.getStartDate();
        if (lhsDate == null && rhsDate == null) {
            return 0;
        }
        // A null start date sorts before any real date in both orders, because this branch never
        // reaches compareMillis.
        if (lhsDate == null || rhsDate == null) {
            return lhsDate == null ? -1 : 1;
        }
        // The long difference is reduced to -1, 0 or 1 rather than cast to int, since a gap of
        // 4294967296 ms would cast to 0 and report the dates as equal.
        return signum(compareMillis(lhsDate.getTime(), rhsDate.getTime()));
    }

    private static int signum(final long i) {
        return (i == 0) ? 0 : ((i > 0) ? 1 : -1);
    }

    protected abstract long compareMillis(long startMillis, long finishMillis);

    @Override
    public int compare(final EventInfo lhs, final EventInfo rhs) {
        return compareDates(lhs, rhs);
    }
}
