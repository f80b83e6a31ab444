/*
 * Builds the chat list of the current event as a live stream. For each distinct event id it finds
 * the signed-in profile and follows that user's rooms. For each room it follows the users and
 * attendees, and combines them into ChatListItem rows. Each new list is then paired with the
 * previous one through scan, so subscribers get the list together with the value a.a computes from
 * the old and new lists.
 */
package com.allenex.eventicious.ui.chat;

import com.allenex.eventicious.db.EventDataStore;
import com.allenex.eventicious.db.entities.Attendee;
import com.allenex.eventicious.db.entities.ChatRoom;
import com.allenex.eventicious.db.entities.ChatUser;
import com.allenex.eventicious.services.events.EventServiceApi;
import com.minyushov.android.adapter2recyclerx.d;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The direct chats of the signed-in attendee in the current event, newest first, with the name of
 * the other attendee of each.
 */
final class ChatItemsSourceImpl implements ChatContract.ChatItemsSource {

    private final EventServiceApi.CurrentEventService eventService;
    private final EventDataStore.AdvertisementDao profiles;
    private final EventDataStore.ChatDao chats;

    ChatItemsSourceImpl(EventServiceApi.CurrentEventService eventService,
                        EventDataStore.AdvertisementDao profiles,
                        EventDataStore.ChatDao chats) {
        this.eventService = eventService;
        this.profiles = profiles;
        this.chats = chats;
    }

    @Override
    public Observable<com.minyushov.android.adapter2recyclerx.c> items() {
        // switchMap on the event id drops the streams of the previous event, so rows of two events
        // never mix. If findTrack yields no profile, defaultIfEmpty emits an empty list. scan
        // starts from an empty seed, so the first list is paired with an empty previous list, and
        // skip(1) drops the seed itself.
        return eventService.observeEventStates()
                .map(EventServiceApi.EventState::getEventId)
                .distinctUntilChanged()
                .switchMap(eventId -> profiles.findTrack(eventId)
                        .map(profile -> profile.getUserId())
                        .flatMapObservable(userId -> chats.observeRooms(userId)
                                .switchMap(rooms -> observeItems(eventId, userId, rooms)))
                        .defaultIfEmpty(Collections.emptyList()))
                .scan(new com.minyushov.android.adapter2recyclerx.c(Collections.emptyList(), null),
                        (previous, items) -> new com.minyushov.android.adapter2recyclerx.c(items,
                                com.minyushov.android.adapter2recyclerx.a.a(
                                        new com.minyushov.android.adapter2recyclerx.b(previous.a, items), true)))
                .skip(1);
    }

    private Observable<List<d>> observeItems(long eventId, long userId, List<ChatRoom> rooms) {
        // An empty room list is answered directly, because combineLatest over zero sources
        // completes without emitting, and the screen would never learn that the list is empty.
        if (rooms.isEmpty()) {
            return Observable.just(Collections.emptyList());
        }
        final List<Observable<ChatListItem>> items = new ArrayList<>(rooms.size());
        for (ChatRoom room : rooms) {
            // Each row stays live: a change to the users or attendees of a room emits that row
            // again, and the outer combineLatest then rebuilds the whole list. No list is emitted
            // until every room has produced a row.
            items.add(Observable.combineLatest(chats.observeUsers(room.getId()), chats.observeAttendees(room.getId()),
                    (users, attendees) -> toItem(eventId, userId, room, users, attendees)));
        }
        // combineLatest hands over the values in the order of the sources, so rows keep the order
        // in which observeRooms listed the rooms.
        return Observable.combineLatest(items, values -> {
            final List<d> list = new ArrayList<>(values.length);
            for (Object value : values) {
                list.add((ChatListItem) value);
            }
            return list;
        });
    }

    private static ChatListItem toItem(long eventId, long userId, ChatRoom room,
                                       List<ChatUser> users, List<Attendee> attendees) {
        // Stays -1 when no other user is in the room, and then the room name is shown.
        long attendeeId = -1;
        String name = room.getName();
        for (ChatUser user : users) {
            // When several users differ from the signed-in one, the last of them wins.
            if (user.getId() != userId) {
                attendeeId = user.getId();
                name = user.getName();
            }
        }
        for (Attendee attendee : attendees) {
            if (attendee.getServerId() == attendeeId) {
                // The attendee's full name overrides the chat user's name. For example, first name
                // "Ann" with an empty last name gives "Ann " and trims to "Ann".
                name = String.format("%s %s", attendee.getFirstName(), attendee.getLastName()).trim();
            }
        }
        return new ChatListItem(eventId, room.getId(), attendeeId, name, room.getUnreadCount());
    }
}
