/*
 * Read-only link between a survey and a session, as a survey id paired with a session id.
 */
package com.allenex.eventicious.db.entities;

/**
 * A survey asked for a session.
 */
public interface Vote {

	long getSurveyId();

	long getSessionId();
}
