/*
 * Body of one like on a question, identified by event, session and question id plus the
 * application id; Gson writes the fields under their own names.
 */
package com.allenex.eventicious.api.events.content.operations.likes;

public final class QuestionLikeRequestCreate {
    private final long eventId;
    private final long sessionId;
    private final String questionId;
    private final String applicationId;

    public QuestionLikeRequestCreate(long eventId, long sessionId, String questionId, String applicationId) {
        this.eventId = eventId;
        this.sessionId = sessionId;
        this.questionId = questionId;
        this.applicationId = applicationId;
    }
}
