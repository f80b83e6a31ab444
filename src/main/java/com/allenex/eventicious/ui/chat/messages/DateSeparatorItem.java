/*
 * Row model for a date separator whose identity is its date. Matching dates count as the same
 * item, and since the date is all the item holds, hasSameContents always agrees; equals and
 * hashCode also use only the date. The d overrides cast their argument, so any other item type
 * throws ClassCastException.
 */
package com.allenex.eventicious.ui.chat.messages;

import com.minyushov.android.adapter2recyclerx.d;

import java.util.Date;
import java.util.Objects;

final class DateSeparatorItem implements d {

    private final Date date;

    DateSeparatorItem(Date date) {
        this.date = date;
    }

    @Override
    public boolean b(d other) {
        return hasSameDate((DateSeparatorItem) other);
    }

    @Override
    public boolean a(d other) {
        return hasSameContents((DateSeparatorItem) other);
    }

    public boolean hasSameDate(DateSeparatorItem other) {
        return Objects.equals(date, other.date);
    }

    public boolean hasSameContents(DateSeparatorItem other) {
        return true;
    }

    public Date getDate() {
        return date;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final DateSeparatorItem that = (DateSeparatorItem) o;
        return Objects.equals(date, that.date);
    }

    @Override
    public int hashCode() {
        return Objects.hash(date);
    }
}
