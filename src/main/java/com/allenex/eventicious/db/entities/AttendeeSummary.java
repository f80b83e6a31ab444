/*
 * Read-only view of a per-session text entry with sync, deletion, read and acceptance flags; the
 * attendee id is boxed, so it may be null.
 */
package com.allenex.eventicious.db.entities;

import java.util.Date;

/**
 * A question asked in a session, implemented by QuestionEntity.
 */
public interface AttendeeSummary {

    long getId();

    Date getTimestamp();

    String getServerId();

    boolean isSynced();

    long getEventId();

    long getSessionId();

    Long getAttendeeId();

    String getDeviceId();

    String getText();

    boolean isDeleted();

    boolean isRead();

    boolean isAccepted();
}
