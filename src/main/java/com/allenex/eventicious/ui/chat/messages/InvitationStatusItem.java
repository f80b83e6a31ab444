/*
 * Row models for invitation status lines. b and a return true for any two items, so items count as
 * the same row whatever they hold; only the declined item narrows content to its string resource
 * id. equals and hashCode go by class, and the declined item adds that id to both.
 */
package com.allenex.eventicious.ui.chat.messages;

import android.support.annotation.StringRes;

import com.minyushov.android.adapter2recyclerx.d;

import java.util.Objects;

abstract class InvitationStatusItem<T extends d<T>> implements d<T> {

    @Override
    public boolean b(T other) {
        return true;
    }

    @Override
    public boolean a(T other) {
        return true;
    }

    @Override
    public boolean equals(Object o) {
        // Equal when the classes match, since the base holds no fields.
        return this == o || (o != null && getClass() == o.getClass());
    }

    @Override
    public int hashCode() {
        return getClass().hashCode();
    }

    static final class DeclinedStatusItem extends InvitationStatusItem<DeclinedStatusItem> {

        @StringRes
        private final int messageId;

        DeclinedStatusItem(@StringRes int messageId) {
            this.messageId = messageId;
        }

        public int getMessageId() {
            return messageId;
        }

        /**
         * Two declined items are the same row but differ in content when their message ids differ.
         */
        @Override
        public boolean a(DeclinedStatusItem other) {
            return messageId == other.messageId;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            if (!super.equals(o)) return false;

            final DeclinedStatusItem that = (DeclinedStatusItem) o;
            return messageId == that.messageId;
        }

        @Override
        public int hashCode() {
            // Mixes in the class hash so it stays consistent with equals.
            return Objects.hash(super.hashCode(), messageId);
        }
    }

    static final class WaitingStatusItem extends InvitationStatusItem<WaitingStatusItem> {
    }
}
