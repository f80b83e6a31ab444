/*
 * Chat-message push. The newChatMessage entry of the data map is parsed with Gson into a nested
 * ChatMessage, and that object backs every getter. Parceling writes the base fields and then the
 * nested message. A messaging style is supplied for the system notification. getMessageText shows
 * the title instead of the body when the shouldAccept flag is set.
 */
package com.allenex.eventicious.services.notifications;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.NotificationCompat;

import com.google.gson.Gson;

import java.util.Date;
import java.util.Map;

public class NotificationChatMessage extends Notification implements Parcelable {
    public static final Parcelable.Creator<NotificationChatMessage> CREATOR
            = new Parcelable.Creator<NotificationChatMessage>() {
        @Override
        public NotificationChatMessage createFromParcel(Parcel source) {
            return new NotificationChatMessage(source);
        }

        @Override
        public NotificationChatMessage[] newArray(int size) {
            return new NotificationChatMessage[size];
        }
    };

    private final ChatMessage message;

    NotificationChatMessage(Map<String, String> data) {
        super(data);
        // Gson fills ChatMessage by matching JSON keys to field names: name, message, messageId,
        // roomId, createdAt, eventId, attendeeId and shouldAccept.
        message = new Gson().fromJson(data.get("newChatMessage"), ChatMessage.class);
    }

    private NotificationChatMessage(final Parcel parcelIn) {
        super(parcelIn);
        message = parcelIn.readParcelable(ChatMessage.class.getClassLoader());
    }

    public String getSenderName() {
        return message.name;
    }

    public String getMessage() {
        return message.message;
    }

    public String getMessageId() {
        return message.messageId;
    }

    public String getRoomId() {
        return message.roomId;
    }

    public Date getCreatedAt() {
        return message.createdAt;
    }

    public long getEventId() {
        return message.eventId;
    }

    public long getAttendeeId() {
        return message.attendeeId;
    }

    @Override
    public String getMessageText() {
        // Example: with shouldAccept true the push title is shown; with false the message body is
        // shown.
        return message.shouldAccept ? getTitle() : message.message;
    }

    @Override
    public NotificationCompat.Style createStyle() {
        // The message timestamp is createdAt in milliseconds, so createdAt must be set. The sender
        // name labels both the style and the message.
        return new NotificationCompat.MessagingStyle(message.name)
                .addMessage(getMessageText(), message.createdAt.getTime(), message.name);
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        super.writeToParcel(dest, flags);

        dest.writeParcelable(message, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Nested payload of the chat push; its parcel layout is fixed by the order of writes in
     * writeToParcel.
     */
    static final class ChatMessage implements Parcelable {
        public static final Parcelable.Creator<ChatMessage> CREATOR
                = new Parcelable.Creator<ChatMessage>() {
            @Override
            public ChatMessage createFromParcel(Parcel source) {
                return new ChatMessage(source);
            }

            @Override
            public ChatMessage[] newArray(int size) {
                return new ChatMessage[size];
            }
        };

        private String name;
        private String message;
        private String messageId;
        private String roomId;
        private Date createdAt;
        private long eventId;
        private long attendeeId;
        private boolean shouldAccept;

        /**
         * Reads fields in exactly the order writeToParcel writes them; changing only one side
         * shifts every later field.
         */
        private ChatMessage(final Parcel parcelIn) {
            name = parcelIn.readString();
            message = parcelIn.readString();
            messageId = parcelIn.readString();
            roomId = parcelIn.readString();
            // createdAt travels as epoch milliseconds and comes back as a new Date.
            createdAt = new Date(parcelIn.readLong());
            eventId = parcelIn.readLong();
            attendeeId = parcelIn.readLong();
            // The boolean travels as one byte: 1 for true, 0 for false.
            shouldAccept = parcelIn.readByte() != 0;
        }

        @Override
        public void writeToParcel(final Parcel dest, final int flags) {
            dest.writeString(name);
            dest.writeString(message);
            dest.writeString(messageId);
            dest.writeString(roomId);
            dest.writeLong(createdAt.getTime());
            dest.writeLong(eventId);
            dest.writeLong(attendeeId);
            dest.writeByte((byte) (shouldAccept ? 1 : 0));
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
