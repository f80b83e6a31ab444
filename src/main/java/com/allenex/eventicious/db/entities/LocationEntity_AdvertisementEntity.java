package com.allenex.eventicious.db.entities;

import io.requery.ReferentialAction;
import io.requery.proxy.PropertyState;

/**
 * Link row tying a LocationEntity to an AdvertisementEntity through two string id columns. Each
 * column references the other entity's ID.
 */
public class LocationEntity_AdvertisementEntity extends AbstractLocationEntity_AdvertisementEntity {
    /**
     * The first accessor pair touches the inherited AdvertisementId field directly. The second
     * pair holds its PropertyState.
     */
    public static final io.requery.meta.l<LocationEntity_AdvertisementEntity, String> ADVERTISEMENT_ID = new io.requery.meta.b<LocationEntity_AdvertisementEntity, String>("AdvertisementId", String.class).a(new io.requery.proxy.v<LocationEntity_AdvertisementEntity, String>() {
        @Override
        public String a(LocationEntity_AdvertisementEntity obj) {
            return obj.AdvertisementId;
        }

        @Override
        public void a(LocationEntity_AdvertisementEntity instance, String value) {
            instance.AdvertisementId = value;
        }
    }).b("AdvertisementId").b(new io.requery.proxy.v<LocationEntity_AdvertisementEntity, PropertyState>() {
        @Override
        public PropertyState a(LocationEntity_AdvertisementEntity entity) {
            return entity.advertisementIdState;
        }

        @Override
        public void a(LocationEntity_AdvertisementEntity entity, PropertyState value) {
            entity.advertisementIdState = value;
        }
    }).e(true).b(false).d(false).f(false).g(true).h(false).a(true).a(AdvertisementEntity.class).c(new io.requery.util.a.d() {
        // ID is read through this supplier, so AdvertisementEntity's statics are not touched while
        // this class initializes. Both referential actions are CASCADE.
        public io.requery.meta.a getReference() {
            return AdvertisementEntity.ID;
        }

        @Override
        public Object a() {
            return getReference();
        }
    }).a(ReferentialAction.CASCADE).b(ReferentialAction.CASCADE).I();
    public static final io.requery.meta.l<LocationEntity_AdvertisementEntity, String> LOCATION_ID = new io.requery.meta.b<LocationEntity_AdvertisementEntity, String>("LocationId", String.class).a(new io.requery.proxy.v<LocationEntity_AdvertisementEntity, String>() {
        @Override
        public String a(LocationEntity_AdvertisementEntity obj) {
            return obj.LocationId;
        }

        @Override
        public void a(LocationEntity_AdvertisementEntity instance, String value) {
            instance.LocationId = value;
        }
    }).b("LocationId").b(new io.requery.proxy.v<LocationEntity_AdvertisementEntity, PropertyState>() {
        @Override
        public PropertyState a(LocationEntity_AdvertisementEntity entity) {
            return entity.locationIdState;
        }

        @Override
        public void a(LocationEntity_AdvertisementEntity entity, PropertyState value) {
            entity.locationIdState = value;
        }
    }).e(true).b(false).d(false).f(false).g(true).h(false).a(true).a(LocationEntity.class).c(new io.requery.util.a.d() {
        public io.requery.meta.a getReference() {
            // LocationEntity.ID is likewise deferred, and this reference also cascades both ways.
            return LocationEntity.ID;
        }

        @Override
        public Object a() {
            return getReference();
        }
    }).a(ReferentialAction.CASCADE).b(ReferentialAction.CASCADE).I();
    /**
     * TYPE must stay below LOCATION_ID and ADVERTISEMENT_ID. Statics initialize in text order, and
     * moving TYPE up would hand it nulls.
     */
    public static final io.requery.meta.o<LocationEntity_AdvertisementEntity> TYPE = new io.requery.meta.p<>(LocationEntity_AdvertisementEntity.class, "Location_Advertisement").a(AbstractLocationEntity_AdvertisementEntity.class).a(true).b(false).c(false).d(false).e(false).a(new io.requery.util.a.d() {
        public LocationEntity_AdvertisementEntity create() {
            return new LocationEntity_AdvertisementEntity();
        }

        @Override
        public Object a() {
            return create();
        }
    }).a(new io.requery.util.a.b<LocationEntity_AdvertisementEntity, io.requery.proxy.h<LocationEntity_AdvertisementEntity>>() {
        @Override
        public io.requery.proxy.h<LocationEntity_AdvertisementEntity> a(LocationEntity_AdvertisementEntity obj) {
            return obj.entityProxy;
        }
    }).a((io.requery.meta.a) LOCATION_ID).a((io.requery.meta.a) ADVERTISEMENT_ID).t();
    private PropertyState advertisementIdState;
    /**
     * Built per instance from TYPE. It is transient, so it is left out of serialized form.
     */
    private final transient io.requery.proxy.h<LocationEntity_AdvertisementEntity> entityProxy = new io.requery.proxy.h<>(this, TYPE);
    private PropertyState locationIdState;

    @Override
    public boolean equals(Object obj) {
        // Equality rests entirely on the proxies, and instanceof also accepts subclasses. hashCode
        // and toString delegate to the same proxy.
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
