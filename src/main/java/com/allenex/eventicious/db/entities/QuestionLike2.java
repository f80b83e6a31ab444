/*
 * Read accessors for a question-like record, implemented by QuestionLikeEntity.
 */
package com.allenex.eventicious.db.entities;

public interface QuestionLike2 {

	long getId();

	String getServerId();

	String getQuestionServerId();

	long getEventId();

	long getSessionId();

	Long getAttendeeId();

	String getDeviceId();

}
