/*
 * Value type for a badge. of wraps a count in a ValueEvent, and because ValueEvents are equal by
 * count, the badge streams can drop repeats with distinctUntilChanged.
 */
package com.allenex.eventicious.services.app.badge;

/**
 * State of a badge. A badge with a value of 0 or less is hidden.
 */
public abstract class AppEvent {

    /**
     * Package-private, so only subclasses declared in this package exist.
     */
    AppEvent() {
    }

    public static AppEvent of(int value) {
        return new ValueEvent(value);
    }

    public abstract boolean isHidden();

    /**
     * A badge that shows a count.
     */
    public static final class ValueEvent extends AppEvent {
        private final int value;

        ValueEvent(int value) {
            this.value = value;
        }

        public Integer getValue() {
            return value;
        }

        @Override
        public boolean isHidden() {
            // A count of zero and any negative count both hide the badge, so 0 serves as "nothing
            // unread".
            return value <= 0;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof ValueEvent && ((ValueEvent) o).value == value;
        }

        @Override
        public int hashCode() {
            return value;
        }

        @Override
        public String toString() {
            return "AppEvent(" + value + ")";
        }
    }
}
