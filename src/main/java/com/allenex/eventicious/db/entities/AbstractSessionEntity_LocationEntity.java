/*
 * Declares the two string keys of a row joining a session to a location; the class is abstract and
 * serializable, so only subclasses are created.
 */
package com.allenex.eventicious.db.entities;

import java.io.Serializable;

/**
 * The field names match the SessionId and LocationId columns in SessionEntity_LocationEntity, whose
 * accessors read them directly.
 */
public abstract class AbstractSessionEntity_LocationEntity implements Serializable {
    protected String SessionId;
    protected String LocationId;
}
