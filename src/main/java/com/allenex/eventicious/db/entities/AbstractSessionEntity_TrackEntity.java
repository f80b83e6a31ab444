/*
 * Serializable base holding two protected string fields, SessionId and TrackId.
 */
package com.allenex.eventicious.db.entities;

import java.io.Serializable;

public abstract class AbstractSessionEntity_TrackEntity implements Serializable {
    protected String SessionId;
    protected String TrackId;
}
