/*
 * Turns the unread count of one chat room into badge text for a pager tab, with badge clears
 * supplied by BadgeStreams.
 */
package com.allenex.eventicious.ui.contact.chattab;

import com.allenex.eventicious.db.entities.ChatRoom;
import com.allenex.eventicious.services.chats.Chats;
import com.allenex.eventicious.ui.pager.BadgeStreams;
import com.allenex.eventicious.ui.pager.PagerTab;

import io.reactivex.Observable;

import java.util.Locale;

final class ChatBadgeSource implements PagerTab.BadgeSource {

    private final Chats.ChatRoomStream chats;

    ChatBadgeSource(Chats.ChatRoomStream chats) {
        this.chats = chats;
    }

    @Override
    public Observable<CharSequence> getBadgeTexts() {
        return chats.observeRoom()
                .map(ChatRoom::getUnreadCount)
                .map(unread -> unread > 0
                        ? String.format(Locale.US, "%d", Math.min(unread, 99))
                        : "");
    }

    @Override
    public Observable getBadgeClears() {
        return BadgeStreams.badgeClearsOf(this);
    }

}
