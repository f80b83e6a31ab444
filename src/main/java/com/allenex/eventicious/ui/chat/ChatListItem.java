/*
 * Value type for chat rows that also serves as the search filter. equals covers every field, b
 * compares only the room id, and matches reads only the name of the filter.
 */
package com.allenex.eventicious.ui.chat;

import com.minyushov.android.adapter2recyclerx.d;

import java.util.Locale;
import java.util.Objects;

/**
 * One chat of the chat list: the room, the attendee talked to and the room's unread count. An item
 * made by {@link #filter(String)} holds only a name and serves as the list filter.
 */
final class ChatListItem implements d {

    private final long eventId;
    private final String roomId;
    private final long attendeeId;
    private final String name;
    private final int unreadCount;

    ChatListItem(long eventId, String roomId, long attendeeId, String name, int unreadCount) {
        this.eventId = eventId;
        this.roomId = roomId;
        this.attendeeId = attendeeId;
        this.name = name;
        this.unreadCount = unreadCount;
    }

    /**
     * A filter that keeps the chats whose name contains the text, ignoring case.
     */
    static ChatListItem filter(String text) {
        // The placeholder ids, null room and zero count are never read by matches, which uses only
        // the name.
        return new ChatListItem(-1, null, -1, text, 0);
    }

    boolean matches(ChatListItem filter) {
        // A null filter, a null name or blank text keeps every row. For example, the filter " ann
        // " trims to "ann" and keeps "Joanna Smith". A row with a null name is dropped by any
        // filter that is not blank.
        return filter == null || filter.name == null || filter.name.trim().isEmpty()
                || (name != null && name.toLowerCase(Locale.getDefault())
                .contains(filter.name.trim().toLowerCase(Locale.getDefault())));
    }

    long getEventId() {
        return eventId;
    }

    long getAttendeeId() {
        return attendeeId;
    }

    String getName() {
        return name;
    }

    int getUnreadCount() {
        return unreadCount;
    }

    @Override
    public boolean b(d other) {
        // b compares only the room id, so a room whose name or unread count changed still counts
        // as the same row; a compares every field through equals.
        return other instanceof ChatListItem && Objects.equals(roomId, ((ChatListItem) other).roomId);
    }

    @Override
    public boolean a(d other) {
        return equals(other);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        final ChatListItem that = (ChatListItem) o;
        return eventId == that.eventId && attendeeId == that.attendeeId && unreadCount == that.unreadCount
                && Objects.equals(roomId, that.roomId) && Objects.equals(name, that.name);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, so equal items hash alike.
        return Objects.hash(eventId, roomId, attendeeId, name, unreadCount);
    }
}
