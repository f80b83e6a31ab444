/*
 * Copies server question and question-like data onto local entities the caller already holds,
 * instead of creating new ones. Both methods cast the interface argument to its concrete entity
 * class with Class.cast, so any other implementation throws ClassCastException. Each method
 * returns the same instance it was given, now updated.
 */
package com.allenex.eventicious.converters;

import com.allenex.eventicious.api.events.content.Question;
import com.allenex.eventicious.api.events.content.QuestionLike;
import com.allenex.eventicious.db.entities.AttendeeSummary;
import com.allenex.eventicious.db.entities.QuestionEntity;
import com.allenex.eventicious.db.entities.QuestionLike2;
import com.allenex.eventicious.db.entities.QuestionLikeEntity;

import java.util.Objects;

public final class QuestionConverter {

    public static AttendeeSummary applyQuestion(final Question question, final AttendeeSummary summary,
        final String localId, final Long sessionServerId) {
        final QuestionEntity entity = QuestionEntity.class.cast(summary);

        entity.setServerId(question.getId());
        entity.setEventId(question.getEventId());
        entity.setSessionId(question.getSessionId());
        entity.setAttendeeId(question.getAttendeeId());
        entity.setDeviceId(question.getDeviceId());
        entity.setText(question.getText());
        entity.setTimestamp(question.getTimestamp());
        // Questions that come from the server are always marked accepted and synced.
        entity.setAccepted(true);
        // A question counts as read when this device wrote it or when it belongs to
        // sessionServerId. Objects.equals treats two nulls as equal, so a null localId and a null
        // device id also mark it read. For example, localId "d1" with deviceId "d1" gives true.
        entity.setRead(Objects.equals(localId, question.getDeviceId())
            || Objects.equals(sessionServerId, question.getSessionId()));

        entity.setSynced(true);

        return entity;
    }

    /**
     * Overwrites the like's ids with server values. The question reference is stored as
     * questionServerId, which holds the server id rather than a local key.
     */
    public static QuestionLike2 applyQuestionLike(final QuestionLike like, final QuestionLike2 questionLike) {
        final QuestionLikeEntity entity = QuestionLikeEntity.class.cast(questionLike);

        entity.setServerId(like.getId());
        entity.setEventId(like.getEventId());
        entity.setSessionId(like.getSessionId());
        entity.setQuestionServerId(like.getQuestionId());
        entity.setAttendeeId(like.getAttendeeId());
        entity.setDeviceId(like.getDeviceId());

        return entity;
    }
}
