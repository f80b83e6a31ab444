/*
 * requery join entity for the Location_Advertisement table, pairing a location id with an
 * advertisement id. Two static attribute descriptors give requery direct field access and
 * per-attribute PropertyState slots, TYPE registers them with a factory and a proxy provider, and
 * every instance builds its own EntityProxy from TYPE, which requery uses to read and write the
 * row and which equals, hashCode and toString delegate to.
 */
package com.allenex.eventicious.db.entities;

import io.requery.ReferentialAction;
import io.requery.proxy.PropertyState;

public class LocationEntity_AdvertisementEntity extends AbstractLocationEntity_AdvertisementEntity {
    /**
     * The AdvertisementId column, together with LocationId, forms the composite key; it is also a
     * foreign key to AdvertisementEntity.ID, and CASCADE on delete and update means deleting an
     * advertisement row, or changing its key, carries through to its link rows.
     */
    public static final io.requery.meta.QueryAttribute<LocationEntity_AdvertisementEntity, String> ADVERTISEMENT_ID = new io.requery.meta.AttributeBuilder<LocationEntity_AdvertisementEntity, String>("AdvertisementId", String.class).setProperty(new io.requery.proxy.Property<LocationEntity_AdvertisementEntity, String>() {
        @Override
        public String get(LocationEntity_AdvertisementEntity obj) {
            return obj.AdvertisementId;
        }

        @Override
        public void set(LocationEntity_AdvertisementEntity instance, String value) {
            instance.AdvertisementId = value;
        }
    }).setPropertyName("AdvertisementId").setPropertyState(new io.requery.proxy.Property<LocationEntity_AdvertisementEntity, PropertyState>() {
        @Override
        public PropertyState get(LocationEntity_AdvertisementEntity entity) {
            return entity.advertisementIdState;
        }

        @Override
        public void set(LocationEntity_AdvertisementEntity entity, PropertyState value) {
            entity.advertisementIdState = value;
        }
    }).setKey(true).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).setForeignKey(true).setReferencedClass(AdvertisementEntity.class).setReferencedAttribute(new io.requery.util.function.Supplier() {
        public io.requery.meta.Attribute getReference() {
            return AdvertisementEntity.ID;
        }

        @Override
        public Object get() {
            return getReference();
        }
    }).setDeleteAction(ReferentialAction.CASCADE).setUpdateAction(ReferentialAction.CASCADE).build();
    /**
     * LocationId mirrors AdvertisementId: the other half of the key, and a cascading foreign key
     * to LocationEntity.ID.
     */
    public static final io.requery.meta.QueryAttribute<LocationEntity_AdvertisementEntity, String> LOCATION_ID = new io.requery.meta.AttributeBuilder<LocationEntity_AdvertisementEntity, String>("LocationId", String.class).setProperty(new io.requery.proxy.Property<LocationEntity_AdvertisementEntity, String>() {
        @Override
        public String get(LocationEntity_AdvertisementEntity obj) {
            return obj.LocationId;
        }

        @Override
        public void set(LocationEntity_AdvertisementEntity instance, String value) {
            instance.LocationId = value;
        }
    }).setPropertyName("LocationId").setPropertyState(new io.requery.proxy.Property<LocationEntity_AdvertisementEntity, PropertyState>() {
        @Override
        public PropertyState get(LocationEntity_AdvertisementEntity entity) {
            return entity.locationIdState;
        }

        @Override
        public void set(LocationEntity_AdvertisementEntity entity, PropertyState value) {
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
     * TYPE must stay below both attributes: static fields initialise top to bottom, so moving it
     * up would hand addAttribute null values. The factory gives requery a no-argument way to
     * create instances, and the proxy provider returns each instance's own proxy.
     */
    public static final io.requery.meta.Type<LocationEntity_AdvertisementEntity> TYPE = new io.requery.meta.TypeBuilder<LocationEntity_AdvertisementEntity>(LocationEntity_AdvertisementEntity.class, "Location_Advertisement").setBaseType(AbstractLocationEntity_AdvertisementEntity.class).setCacheable(true).setImmutable(false).setReadOnly(false).setStateless(false).setView(false).setFactory(new io.requery.util.function.Supplier() {
        public LocationEntity_AdvertisementEntity create() {
            return new LocationEntity_AdvertisementEntity();
        }

        @Override
        public Object get() {
            return create();
        }
    }).setProxyProvider(new io.requery.util.function.Function<LocationEntity_AdvertisementEntity, io.requery.proxy.EntityProxy<LocationEntity_AdvertisementEntity>>() {
        @Override
        public io.requery.proxy.EntityProxy<LocationEntity_AdvertisementEntity> apply(LocationEntity_AdvertisementEntity obj) {
            return obj.entityProxy;
        }
    }).addAttribute((io.requery.meta.Attribute) LOCATION_ID).addAttribute((io.requery.meta.Attribute) ADVERTISEMENT_ID).build();
    private PropertyState advertisementIdState;
    /**
     * Built per instance from TYPE, which is already set by the time any instance exists;
     * transient keeps it out of Java serialization.
     */
    private final transient io.requery.proxy.EntityProxy<LocationEntity_AdvertisementEntity> entityProxy = new io.requery.proxy.EntityProxy<>(this, TYPE);
    private PropertyState locationIdState;

    @Override
    public boolean equals(Object obj) {
        // Equality, hashing and text all delegate to the proxy rather than to object identity.
        return (obj instanceof LocationEntity_AdvertisementEntity) && ((LocationEntity_AdvertisementEntity) obj).entityProxy.equals(this.entityProxy);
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
