/*
 * Declares the two string keys of a row joining a location to an advertisement; the class is
 * abstract and serializable, so only subclasses are created.
 */
package com.allenex.eventicious.db.entities;

import java.io.Serializable;

/**
 * The field names match the LocationId and AdvertisementId columns in
 * LocationEntity_AdvertisementEntity, whose accessors read them directly.
 */
public abstract class AbstractLocationEntity_AdvertisementEntity implements Serializable {
    protected String LocationId;
    protected String AdvertisementId;
}
