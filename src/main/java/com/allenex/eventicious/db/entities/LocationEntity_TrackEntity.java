package com.allenex.eventicious.db.entities;

import io.requery.ReferentialAction;
import io.requery.proxy.PropertyState;

/**
 * Link row tying a LocationEntity to a TrackEntity. The id fields come from
 * AbstractLocationEntity_TrackEntity.
 */
public class LocationEntity_TrackEntity extends AbstractLocationEntity_TrackEntity {
    /**
     * Reads and writes the inherited LocationId field directly; locationIdState tracks its
     * PropertyState separately.
     */
    public static final io.requery.meta.l<LocationEntity_TrackEntity, String> LOCATION_ID = new io.requery.meta.b<LocationEntity_TrackEntity, String>("LocationId", String.class).a(new io.requery.proxy.v<LocationEntity_TrackEntity, String>() {
        @Override
        public String a(LocationEntity_TrackEntity obj) {
            return obj.LocationId;
        }

        @Override
        public void a(LocationEntity_TrackEntity instance, String value) {
            instance.LocationId = value;
        }
    }).b("LocationId").b(new io.requery.proxy.v<LocationEntity_TrackEntity, PropertyState>() {
        @Override
        public PropertyState a(LocationEntity_TrackEntity entity) {
            return entity.locationIdState;
        }

        @Override
        public void a(LocationEntity_TrackEntity entity, PropertyState value) {
            entity.locationIdState = value;
        }
    }).e(true).b(false).d(false).f(false).g(true).h(false).a(true).a(LocationEntity.class).c(new io.requery.util.a.d() {
        // The supplier defers reading LocationEntity.ID until it is asked for. Both referential
        // actions on this link are CASCADE.
        public io.requery.meta.a getReference() {
            return LocationEntity.ID;
        }

        @Override
        public Object a() {
            return getReference();
        }
    }).a(ReferentialAction.CASCADE).b(ReferentialAction.CASCADE).I();
    public static final io.requery.meta.l<LocationEntity_TrackEntity, String> TRACK_ID = new io.requery.meta.b<LocationEntity_TrackEntity, String>("TrackId", String.class).a(new io.requery.proxy.v<LocationEntity_TrackEntity, String>() {
        @Override
        public String a(LocationEntity_TrackEntity obj) {
            return obj.TrackId;
        }

        @Override
        public void a(LocationEntity_TrackEntity instance, String value) {
            instance.TrackId = value;
        }
    }).b("TrackId").b(new io.requery.proxy.v<LocationEntity_TrackEntity, PropertyState>() {
        @Override
        public PropertyState a(LocationEntity_TrackEntity entity) {
            return entity.trackIdState;
        }

        @Override
        public void a(LocationEntity_TrackEntity entity, PropertyState value) {
            entity.trackIdState = value;
        }
    }).e(true).b(false).d(false).f(false).g(true).h(false).a(true).a(TrackEntity.class).c(new io.requery.util.a.d() {
        // TrackEntity.ID is deferred the same way, so initializing this class does not force
        // TrackEntity's statics.
        public io.requery.meta.a getReference() {
            return TrackEntity.ID;
        }

        @Override
        public Object a() {
            return getReference();
        }
    }).a(ReferentialAction.CASCADE).b(ReferentialAction.CASCADE).I();
    /**
     * Must follow LOCATION_ID and TRACK_ID, because static fields initialize top to bottom and
     * TYPE takes both.
     */
    public static final io.requery.meta.o<LocationEntity_TrackEntity> TYPE = new io.requery.meta.p<>(LocationEntity_TrackEntity.class, "Location_Track").a(AbstractLocationEntity_TrackEntity.class).a(true).b(false).c(false).d(false).e(false).a(new io.requery.util.a.d() {
        public LocationEntity_TrackEntity create() {
            return new LocationEntity_TrackEntity();
        }

        @Override
        public Object a() {
            return create();
        }
    }).a(new io.requery.util.a.b<LocationEntity_TrackEntity, io.requery.proxy.h<LocationEntity_TrackEntity>>() {
        @Override
        public io.requery.proxy.h<LocationEntity_TrackEntity> a(LocationEntity_TrackEntity obj) {
            return obj.entityProxy;
        }
    }).a((io.requery.meta.a) LOCATION_ID).a((io.requery.meta.a) TRACK_ID).t();
    /**
     * Transient and created per instance from TYPE. It backs equals, hashCode and toString.
     */
    private final transient io.requery.proxy.h<LocationEntity_TrackEntity> entityProxy = new io.requery.proxy.h<>(this, TYPE);
    private PropertyState locationIdState;
    private PropertyState trackIdState;

    @Override
    public boolean equals(Object obj) {
        // instanceof also accepts subclasses, and the outcome rests on entityProxy.equals alone.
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
