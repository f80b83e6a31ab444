/*
 * Classifies events into past, current and future buckets. Each factory returns an anonymous
 * subclass that supplies the EventComparator for ordering events within its bucket: descending for
 * past, ascending for current and future. Equality, hashing and ordering all use only the type, so
 * two past positions with different indices are equal and compare as 0. Across types, current
 * comes first, then future, then past.
 */
package com.allenex.eventicious.ui.events;

public abstract class TimePosition implements Comparable {

    private final int type;

    private final int index;


    /**
     * Only past positions carry a real index; current and future store -1.
     */
    public static TimePosition ofPast(int index) {
        return new TimePosition(TYPE_PAST, index) {
            @Override
            public EventComparator getKind() {
                return EventComparator.descending;
            }
        };
    }

    public static TimePosition ofCurrent() {
        return new TimePosition(TYPE_CURRENT, -1) {
            @Override
            public EventComparator getKind() {
                return EventComparator.ascending;
            }
        };
    }

    public static TimePosition ofFuture() {
        return new TimePosition(TYPE_FUTURE, -1) {
            @Override
            public EventComparator getKind() {
                return EventComparator.ascending;
            }
        };
    }

    private TimePosition(int type, int index) {
        this.type = type;
        this.index = index;
    }

    public abstract EventComparator getKind();

    public boolean isFuture() {
        return index == -1;
    }

    public int getType() {
        return type;
    }

    public int getIndex() {
        return index;
    }

    @Override
    public int hashCode() {
        return type;
    }

    @Override
    public boolean equals(Object other) {
        // The index is ignored, so ofPast(0) equals ofPast(5).
        if (other instanceof TimePosition) {
            return ((TimePosition) other).type == this.type;
        }

        return false;
    }

    @Override
    public int compareTo(Object o) {
        return compareOrder((TimePosition) o);
    }

    // Current events sort before all other positions
    public int compareOrder(TimePosition o) {
        if (this.type == o.type) {
            return 0;
        }

        if (this.type == TYPE_CURRENT) {
            return -1;
        } else if (o.type == TYPE_CURRENT) {
            return 1;
        } else {
            // Neither side is current here, so the raw type values decide: future (-1) against
            // past (1) gives -1, which puts future before past.
            return Integer.compare(this.type, o.type);
        }
    }

    @Override
    public String toString() {
        return (type == TYPE_CURRENT) ? "[CURRENT]" : "[PAST]";
    }

    /**
     * These values drive compareOrder: TYPE_CURRENT is special-cased, and the other two compare by
     * value.
     */
    private static final int TYPE_FUTURE = -1;
    private static final int TYPE_PAST = 1;
    private static final int TYPE_CURRENT = 2;
}
