/*
 * A data-less list item: b matches any other UnreadSeparatorItem, a always returns true, and
 * equals and hashCode also treat all instances as one.
 */
package com.allenex.eventicious.ui.chat.messages;

import com.minyushov.android.adapter2recyclerx.d;

/**
 * List item for the separator above the first unread message. It has no data, so any two are the
 * same item with the same contents.
 */
final class UnreadSeparatorItem implements d {

    @Override
    public boolean b(d other) {
        return other instanceof UnreadSeparatorItem;
    }

    @Override
    public boolean a(d other) {
        return true;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof UnreadSeparatorItem;
    }

    @Override
    public int hashCode() {
        // The class's hash is used, so every instance has the same hash code, as equals requires.
        return UnreadSeparatorItem.class.hashCode();
    }
}
