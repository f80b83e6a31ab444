/*
 * Body of one question submitted to a session within an event, with the application id and the
 * question text.
 */
package com.allenex.eventicious.api.events.content.operations.questions;

public final class QuestionRequestCreate {
    private final long eventId;
    private final long sessionId;
    private final String applicationId;
    private final String text;

    public QuestionRequestCreate(long eventId, long sessionId, String applicationId, String text) {
        this.eventId = eventId;
        this.sessionId = sessionId;
        this.applicationId = applicationId;
        this.text = text;
    }
}
