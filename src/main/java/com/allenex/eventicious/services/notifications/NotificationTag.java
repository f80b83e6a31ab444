/*
 * Value type for a notification tag. It is compared and hashed by name only, so a HashSet keeps
 * one tag per name.
 */
package com.allenex.eventicious.services.notifications;

import com.allenex.eventicious.db.entities.Advertisement2;

import java.util.Locale;
import java.util.Objects;

public final class NotificationTag {
    private String name;

    NotificationTag(final String name) {
        this.name = name;
    }

    /**
     * Example: event id 42 gives the name event-42.
     */
    public static NotificationTag forEvent(final long eventId) {
        return new NotificationTag("event-" + eventId);
    }

    public static NotificationTag forUser(final Advertisement2 user) {
        // Locale.US keeps the digits ASCII; user id 5 gives u-5.
        return new NotificationTag(String.format(Locale.US, "u-%d", user.getId()));
    }

    public String getName() {
        return name;
    }

    /**
     * String.matches requires the whole name to match the regex: event-42 matches event-.* but not
     * event-4.
     */
    boolean matchesPattern(final String pattern) {
        return name.matches(pattern);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final NotificationTag tag = (NotificationTag) o;
        return Objects.equals(name, tag.name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name);
    }

    @Override
    public String toString() {
        return String.format(Locale.US, "NotificationTag[name=%s]", name);
    }
}
