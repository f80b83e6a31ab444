/*
 * requery join entity for the Location_Track table, linking a location id to a track id through
 * the LocationId and TrackId fields inherited from AbstractLocationEntity_TrackEntity. Static
 * attribute descriptors expose those fields and their PropertyState slots, TYPE gathers them with
 * a factory and proxy provider, and each instance owns an EntityProxy built from TYPE that requery
 * reads and writes through and that equals, hashCode and toString defer to.
 */
package com.allenex.eventicious.db.entities;

import io.requery.ReferentialAction;
import io.requery.proxy.PropertyState;

public class LocationEntity_TrackEntity extends AbstractLocationEntity_TrackEntity {
    /**
     * LocationId is half of the composite key and a foreign key to LocationEntity.ID; CASCADE on
     * delete and update removes or rewrites link rows when the location row is deleted or its key
     * changes.
     */
    public static final io.requery.meta.QueryAttribute<LocationEntity_TrackEntity, String> LOCATION_ID = new io.requery.meta.AttributeBuilder<LocationEntity_TrackEntity, String>("LocationId", String.class).setProperty(new io.requery.proxy.Property<LocationEntity_TrackEntity, String>() {
        @Override
        public String get(LocationEntity_TrackEntity obj) {
            return obj.LocationId;
        }

        @Override
        public void set(LocationEntity_TrackEntity instance, String value) {
            instance.LocationId = value;
        }
    }).setPropertyName("LocationId").setPropertyState(new io.requery.proxy.Property<LocationEntity_TrackEntity, PropertyState>() {
        @Override
        public PropertyState get(LocationEntity_TrackEntity entity) {
            return entity.locationIdState;
        }

        @Override
        public void set(LocationEntity_TrackEntity entity, PropertyState value) {
            entity.locationIdState = value;
        }
    }).setKey(true).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).setForeignKey(true).setReferencedClass(LocationEntity.class).setReferencedAttribute(new io.requery.util.function.Supplier() {
        public io.requery.meta.Attribute getReference() {
            return LocationEntity.ID;
        }

        @Override
        public Object get() {
            return getReference();
        }
    }).setDeleteAction(ReferentialAction.CASCADE).setUpdateAction(ReferentialAction.CASCADE).build();
    /**
     * TrackId is the other key half, a cascading foreign key to TrackEntity.ID, so deleting a
     * track deletes its location links too.
     */
    public static final io.requery.meta.QueryAttribute<LocationEntity_TrackEntity, String> TRACK_ID = new io.requery.meta.AttributeBuilder<LocationEntity_TrackEntity, String>("TrackId", String.class).setProperty(new io.requery.proxy.Property<LocationEntity_TrackEntity, String>() {
        @Override
        public String get(LocationEntity_TrackEntity obj) {
            return obj.TrackId;
        }

        @Override
        public void set(LocationEntity_TrackEntity instance, String value) {
            instance.TrackId = value;
        }
    }).setPropertyName("TrackId").setPropertyState(new io.requery.proxy.Property<LocationEntity_TrackEntity, PropertyState>() {
        @Override
        public PropertyState get(LocationEntity_TrackEntity entity) {
            return entity.trackIdState;
        }

        @Override
        public void set(LocationEntity_TrackEntity entity, PropertyState value) {
            entity.trackIdState = value;
        }
    }).setKey(true).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).setForeignKey(true).setReferencedClass(TrackEntity.class).setReferencedAttribute(new io.requery.util.function.Supplier() {
        public io.requery.meta.Attribute getReference() {
            return TrackEntity.ID;
        }

        @Override
        public Object get() {
            return getReference();
        }
    }).setDeleteAction(ReferentialAction.CASCADE).setUpdateAction(ReferentialAction.CASCADE).build();
    /**
     * Declared after both attributes because static initialisers run in order and addAttribute
     * would otherwise receive null; the factory lets requery create empty instances and the proxy
     * provider hands back each instance's proxy.
     */
    public static final io.requery.meta.Type<LocationEntity_TrackEntity> TYPE = new io.requery.meta.TypeBuilder<LocationEntity_TrackEntity>(LocationEntity_TrackEntity.class, "Location_Track").setBaseType(AbstractLocationEntity_TrackEntity.class).setCacheable(true).setImmutable(false).setReadOnly(false).setStateless(false).setView(false).setFactory(new io.requery.util.function.Supplier() {
        public LocationEntity_TrackEntity create() {
            return new LocationEntity_TrackEntity();
        }

        @Override
        public Object get() {
            return create();
        }
    }).setProxyProvider(new io.requery.util.function.Function<LocationEntity_TrackEntity, io.requery.proxy.EntityProxy<LocationEntity_TrackEntity>>() {
        @Override
        public io.requery.proxy.EntityProxy<LocationEntity_TrackEntity> apply(LocationEntity_TrackEntity obj) {
            return obj.entityProxy;
        }
    }).addAttribute((io.requery.meta.Attribute) LOCATION_ID).addAttribute((io.requery.meta.Attribute) TRACK_ID).build();
    /**
     * Each instance's proxy binds it to TYPE; transient excludes it from Java serialization.
     */
    private final transient io.requery.proxy.EntityProxy<LocationEntity_TrackEntity> entityProxy = new io.requery.proxy.EntityProxy<>(this, TYPE);
    private PropertyState locationIdState;
    private PropertyState trackIdState;

    @Override
    public boolean equals(Object obj) {
        // Delegating to the proxy makes equality depend on the proxy's comparison, not on object
        // identity.
        return (obj instanceof LocationEntity_TrackEntity) && ((LocationEntity_TrackEntity) obj).entityProxy.equals(this.entityProxy);
    }

    @Override
    public int hashCode() {
        return this.entityProxy.hashCode();
    }

    @Override
    public String toString() {
        return this.entityProxy.toString();
    }
}
