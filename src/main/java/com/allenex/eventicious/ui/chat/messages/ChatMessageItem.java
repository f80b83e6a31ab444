/*
 * Immutable row models for chat messages: incoming items always have SYNCED status, and outgoing
 * items take the status their caller gives. The d overrides delegate to hasSameId, hasSameContent
 * and compareContent. Each of these casts the other item, so it throws ClassCastException for any
 * other item type. compareContent returns the bit set that ChatMessageAdapterItem reads to redraw
 * only the changed parts.
 */
package com.allenex.eventicious.ui.chat.messages;

import com.allenex.eventicious.db.entities.ChatMessage;
import com.minyushov.android.adapter2recyclerx.d;

import java.util.Date;
import java.util.Objects;

abstract class ChatMessageItem implements d {

    private final String senderId;
    private final String messageId;
    private final Date date;
    private final String text;
    private final ChatMessage.Status status;

    /**
     * Private, so only the two nested subclasses can be created.
     */
    private ChatMessageItem(String senderId, String messageId, Date date, String text, ChatMessage.Status status) {
        this.senderId = senderId;
        this.messageId = messageId;
        this.date = date;
        this.text = text;
        this.status = status;
    }

    @Override
    public boolean b(d other) {
        return hasSameId((ChatMessageItem) other);
    }

    @Override
    public boolean a(d other) {
        return hasSameContent((ChatMessageItem) other);
    }

    @Override
    public Object c(d other) {
        return compareContent((ChatMessageItem) other);
    }

    public boolean hasSameId(ChatMessageItem other) {
        // Server messages carry no sync id; two nulls must not make different messages one item.
        if (messageId == null) {
            return Objects.equals(senderId, other.senderId);
        }
        // With a message id, a match on either the sender id or the message id is enough; for
        // example (s1, m1) and (s2, m1) match by message id, and (s1, m1) and (s1, m2) match by
        // sender.
        return Objects.equals(senderId, other.senderId) || Objects.equals(messageId, other.messageId);
    }

    /**
     * Ignores both ids, so it compares only what the row shows.
     */
    public boolean hasSameContent(ChatMessageItem other) {
        return Objects.equals(date, other.date) &&
                Objects.equals(text, other.text) &&
                Objects.equals(status, other.status);
    }

    /**
     * Sets bit 1 when the dates differ, bit 2 for the text and bit 4 for the status; a new status
     * alone gives 4, a new date and text give 3, and an equal item gives 0.
     */
    public Object compareContent(ChatMessageItem other) {
        return (!Objects.equals(date, other.date) ? 1 : 0) |
                (!Objects.equals(text, other.text) ? 1 << 1 : 0) |
                (!Objects.equals(status, other.status) ? 1 << 2 : 0);
    }

    public String getSenderId() {
        return senderId;
    }

    public Date getDate() {
        return date;
    }

    public String getText() {
        return text;
    }

    public ChatMessage.Status getStatus() {
        return status;
    }

    /**
     * Compares all five fields and the exact class, so an incoming and an outgoing item with equal
     * fields are never equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final ChatMessageItem that = (ChatMessageItem) o;
        return Objects.equals(senderId, that.senderId) &&
                Objects.equals(messageId, that.messageId) &&
                Objects.equals(date, that.date) &&
                Objects.equals(text, that.text) &&
                Objects.equals(status, that.status);
    }

    @Override
    public int hashCode() {
        return Objects.hash(senderId, messageId, date, text, status);
    }

    static final class IncomingChatMessageItem extends ChatMessageItem {

        /**
         * Status is fixed at SYNCED, so incoming rows always show their date.
         */
        IncomingChatMessageItem(String senderId, String messageId, Date date, String text) {
            super(senderId, messageId, date, text, ChatMessage.Status.SYNCED);
        }

    }

    static final class OutgoingChatMessageItem extends ChatMessageItem {

        OutgoingChatMessageItem(String senderId, String messageId, Date date, String text, ChatMessage.Status status) {
            super(senderId, messageId, date, text, status);
        }

    }
}
