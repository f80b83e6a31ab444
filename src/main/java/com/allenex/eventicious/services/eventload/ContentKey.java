/*
 * Value key that names one piece of event content by event id, content path and locale; the
 * content manager uses it to find an update already in progress. Two keys are equal when all three
 * fields match, and a null field is equal only to null.
 */
package com.allenex.eventicious.services.eventload;

import java.util.Objects;

final class ContentKey {
    final long eventId;
    final String contentPath;
    final String locale;

    ContentKey(final long eventId, final String contentPath, final String locale) {
        this.eventId = eventId;
        this.contentPath = contentPath;
        this.locale = locale;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        final ContentKey that = (ContentKey) o;
        return eventId == that.eventId &&
                Objects.equals(contentPath, that.contentPath) &&
                Objects.equals(locale, that.locale);
    }

    @Override
    public int hashCode() {
        return Objects.hash(eventId, contentPath, locale);
    }
}
