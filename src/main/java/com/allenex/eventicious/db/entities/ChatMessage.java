/*
 * Read-only view of a message in a room, with enums for its sync status and message kind;
 * ChatRoomEntity implements it for storage through requery.
 */
package com.allenex.eventicious.db.entities;

import java.util.Date;

/**
 * A chat message.
 */
public interface ChatMessage {

	enum Status {
		ERROR,
		PENDING,
		SYNCED
	}

	enum MessageType {
		UNSPECIFIED,
		WELCOME,
		USER_ADDED,
		USER_JOINED,
		USER_LEFT,
		USER_REMOVED,
		ROOM_NAME_CHANGED,
		MESSAGE_REMOVED
	}

	String getId();

	String getSyncId();

	String getRoomId();

	long getUserId();

	String getText();

	MessageType getType();

	Status getStatus();

	Date getDate();

	Date getCreatedDate();

	long getSequence();
}
