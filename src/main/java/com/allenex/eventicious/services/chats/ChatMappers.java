/*
 * Static mappers that turn chat-service rooms, members and messages, as well as push-notification
 * messages, into the app's database entities. Enum conversions go through three unmodifiable
 * lookup maps built once in the static initializer. Every entity built here is marked SYNCED, so
 * the output describes server-confirmed state. Member and sender ids arrive as strings and are
 * parsed into longs.
 */
package com.allenex.eventicious.services.chats;

import android.text.TextUtils;

import com.allenex.eventicious.db.entities.ChatMessage;
import com.allenex.eventicious.db.entities.ChatRoom;
import com.allenex.eventicious.db.entities.ChatRoomEntity;
import com.allenex.eventicious.db.entities.ChatRoomUpdate;
import com.allenex.eventicious.db.entities.ChatUserEntity;
import com.allenex.eventicious.services.notifications.NotificationChatMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import garnevan.data.Message;
import garnevan.data.Room;
import garnevan.data.RoomMember;

/**
 * Converts garnevan data types into local database entities.
 */
public final class ChatMappers {

    /**
     * Lookup tables from library enums to entity enums. A value without an entry maps to null, and
     * the setters receive that null.
     */
    private static final Map<Room.Type, ChatRoom.ChatType> chatTypeMap;
    private static final Map<Room.Status, ChatRoom.InvitationStatus> invitationStatusMap;
    private static final Map<Message.Type, ChatMessage.MessageType> messageTypeMap;

    static {
        // Each table is filled in a local HashMap and published only wrapped as unmodifiable, so
        // the static fields never expose a mutable map.
        Map<Room.Type, ChatRoom.ChatType> cTypeMap = new HashMap<>(Room.Type.values().length);
        cTypeMap.put(Room.Type.DIRECT, ChatRoom.ChatType.DIRECT);
        cTypeMap.put(Room.Type.LIVE, ChatRoom.ChatType.LIVE);
        cTypeMap.put(Room.Type.PRIVATE, ChatRoom.ChatType.PRIVATE);
        cTypeMap.put(Room.Type.PUBLIC, ChatRoom.ChatType.PUBLIC);
        cTypeMap.put(Room.Type.UNKNOWN, ChatRoom.ChatType.UNKNOWN);
        chatTypeMap = Collections.unmodifiableMap(cTypeMap);

        Map<Room.Status, ChatRoom.InvitationStatus> statusMap = new HashMap<>(Room.Status.values().length);
        statusMap.put(Room.Status.ACCEPTED, ChatRoom.InvitationStatus.ACCEPTED);
        statusMap.put(Room.Status.WAITING, ChatRoom.InvitationStatus.WAITING);
        statusMap.put(Room.Status.PENDING, ChatRoom.InvitationStatus.PENDING);
        statusMap.put(Room.Status.BLOCKED, ChatRoom.InvitationStatus.BLOCKED);
        statusMap.put(Room.Status.DECLINED, ChatRoom.InvitationStatus.DECLINED);
        invitationStatusMap = Collections.unmodifiableMap(statusMap);

        Map<Message.Type, ChatMessage.MessageType> msgTypeMap = new HashMap<>(Message.Type.values().length);
        msgTypeMap.put(Message.Type.MESSAGE_REMOVED, ChatMessage.MessageType.MESSAGE_REMOVED);
        msgTypeMap.put(Message.Type.ROOM_NAME_CHANGED, ChatMessage.MessageType.ROOM_NAME_CHANGED);
        msgTypeMap.put(Message.Type.UNSPECIFIED, ChatMessage.MessageType.UNSPECIFIED);
        msgTypeMap.put(Message.Type.USER_ADDED, ChatMessage.MessageType.USER_ADDED);
        msgTypeMap.put(Message.Type.USER_JOINED, ChatMessage.MessageType.USER_JOINED);
        msgTypeMap.put(Message.Type.USER_LEFT, ChatMessage.MessageType.USER_LEFT);
        msgTypeMap.put(Message.Type.USER_REMOVED, ChatMessage.MessageType.USER_REMOVED);
        msgTypeMap.put(Message.Type.WELCOME, ChatMessage.MessageType.WELCOME);
        messageTypeMap = Collections.unmodifiableMap(msgTypeMap);
    }

    /**
     * Copies the id, name, unread count and dates directly. Type and invitation status go through
     * the lookup tables, and status is fixed to SYNCED.
     */
    static ChatRoomUpdate toChatRoom(Room room) {
        ChatRoomUpdate chatRoom = new ChatRoomUpdate();
        chatRoom.setId(room.getId());
        chatRoom.setName(room.getName());
        chatRoom.setUnread(room.getUnread());
        chatRoom.setType(chatTypeMap.get(room.getType()));
        chatRoom.setLastSeenDate(room.getLastSeen());
        chatRoom.setUpdatedDate(room.getUpdatedAt());
        chatRoom.setStatus(ChatRoom.Status.SYNCED);
        chatRoom.setInvitationStatus(toInvitationStatus(room.getStatus()));
        return chatRoom;
    }

    /**
     * Drops members whose id is not all digits, because toMember parses the id as a long. The
     * result keeps the input order and may be shorter than the input.
     */
    static List<ChatUserEntity> toMembers(List<RoomMember> members) {
        List<ChatUserEntity> chatMembers = new ArrayList<>(members.size());
        for (RoomMember member : members) {
            if (isNumericId(member)) {
                chatMembers.add(toMember(member));
            }
        }
        return chatMembers;
    }

    static ChatUserEntity toMember(RoomMember member) {
        ChatUserEntity chatMember = new ChatUserEntity();
        // Long.parseLong throws NumberFormatException for a non-decimal id. toMembers filters such
        // ids first; direct callers do not.
        chatMember.setId(Long.parseLong(member.getId()));
        chatMember.setName(member.getUsername());
        return chatMember;
    }

    /**
     * Maps each message in order with toChatMessage. Unlike toMembers, nothing is filtered here,
     * so a sender id that isn't numeric makes the whole call throw.
     */
    static List<ChatRoomEntity> toMessages(List<Message> messages) {
        List<ChatRoomEntity> chatMessages = new ArrayList<>(messages.size());
        for (Message message : messages) {
            chatMessages.add(toChatMessage(message));
        }
        return chatMessages;
    }

    static ChatRoomEntity toChatMessage(Message message) {
        ChatRoomEntity chatMessage = new ChatRoomEntity();
        chatMessage.setId(message.getId());
        chatMessage.setType(messageTypeMap.get(message.getType()));
        chatMessage.setText(message.getText());
        chatMessage.setCreatedDate(message.getCreatedAt());
        // The entity's date comes from updatedAt, while createdAt is kept separately. RoomSyncer
        // reads this date to find the bounds of a synced page.
        chatMessage.setDate(message.getUpdatedAt());
        chatMessage.setRoomId(message.getRoomId());
        chatMessage.setStatus(ChatMessage.Status.SYNCED);
        RoomMember user = message.getSender();
        // A message with no sender is stored with user id -1.
        if (user != null) {
            chatMessage.setUserId(Long.parseLong(user.getId()));
        }
        else {
            chatMessage.setUserId(-1L);
        }
        return chatMessage;
    }

    static ChatRoom.InvitationStatus toInvitationStatus(Room.Status status) {
        return invitationStatusMap.get(status);
    }

    /**
     * Guard for toMember: accepts only ids whose characters are all digits.
     */
    private static boolean isNumericId(RoomMember member) {
        return TextUtils.isDigitsOnly(member.getId());
    }

    /**
     * Builds a message entity from a push notification. The type is always UNSPECIFIED, createdAt
     * fills both date fields, and the user id is the attendee id taken as is.
     */
    public static ChatRoomEntity fromNotification(NotificationChatMessage notificationChatMessage) {
        ChatRoomEntity chatMessage = new ChatRoomEntity();
        chatMessage.setId(notificationChatMessage.getMessageId());
        chatMessage.setType(ChatMessage.MessageType.UNSPECIFIED);
        chatMessage.setText(notificationChatMessage.getMessage());
        chatMessage.setCreatedDate(notificationChatMessage.getCreatedAt());
        chatMessage.setDate(notificationChatMessage.getCreatedAt());
        chatMessage.setRoomId(notificationChatMessage.getRoomId());
        chatMessage.setUserId(notificationChatMessage.getAttendeeId());
        chatMessage.setStatus(ChatMessage.Status.SYNCED);
        return chatMessage;
    }
}
