/*
 * Serializable base holding the location and track id fields that LocationEntity_TrackEntity maps.
 */
package com.allenex.eventicious.db.entities;

import java.io.Serializable;

public abstract class AbstractLocationEntity_TrackEntity implements Serializable {
    protected String LocationId;
    protected String TrackId;
}
