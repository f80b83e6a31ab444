/*
 * Read-only view of a room's name, unread count, dates and type, plus enums for its kind, sync
 * status and invitation status.
 */
package com.allenex.eventicious.db.entities;

import java.util.Date;

/**
 * A chat room.
 */
public interface ChatRoom {

	enum ChatType {
		DIRECT,
		LIVE,
		PRIVATE,
		PUBLIC,
		UNKNOWN
	}

	enum Status {
		PENDING,
		SYNCED
	}

	enum InvitationStatus {
		ACCEPTED,
		BLOCKED,
		DECLINED,
		PENDING,
		WAITING
	}

	String getId();

	String getName();

	int getUnreadCount();

	Date getLastSeenDate();

	ChatType getType();

	Date getUpdatedDate();

	Status getStatus();

	InvitationStatus getInvitationStatus();
}
