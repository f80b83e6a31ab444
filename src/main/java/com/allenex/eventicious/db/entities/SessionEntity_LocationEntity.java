/*
 * Describes one row of the Session_Location link table to requery, pairing a session id with a
 * location id. The static block builds two string attributes, each reading and writing an id field
 * and a PropertyState field through anonymous Property accessors. It then assembles both
 * attributes into the entity Type, together with a factory and a proxy provider. Each constructor
 * call binds a fresh EntityProxy to that Type, and equals, hashCode and toString all defer to that
 * proxy.
 */
package com.allenex.eventicious.db.entities;

import io.requery.ReferentialAction;
import io.requery.meta.QueryAttribute;
import io.requery.meta.Type;
import io.requery.meta.TypeBuilder;
import io.requery.proxy.PropertyState;
import io.requery.proxy.EntityProxy;
import io.requery.proxy.Property;
import io.requery.util.function.Supplier;

public class SessionEntity_LocationEntity
    extends AbstractSessionEntity_LocationEntity {
    /**
     * Query handle for the SessionId column, which is marked as a key and as a foreign key to
     * SessionEntity.ID.
     */
    public static final QueryAttribute<SessionEntity_LocationEntity, String> sessionId;
    public static final QueryAttribute<SessionEntity_LocationEntity, String> locationId;
    /**
     * Shared Type for the table; every instance's proxy is built against it, so class
     * initialization must assign it before any constructor runs.
     */
    public static final Type<SessionEntity_LocationEntity> sessionLocationType;
    /**
     * Per-instance proxy holding requery's view of this row; transient, so default Java
     * serialization skips it.
     */
    private final transient EntityProxy<SessionEntity_LocationEntity> proxy;
    /**
     * Load or modify state for each key column, read and written only through the setPropertyState
     * accessors in the static block.
     */
    private PropertyState $LocationId_state;
    private PropertyState $SessionId_state;

    @Override
    public boolean equals(Object obj) {
        // Equality goes through the proxies rather than object identity; null or any other class
        // gives false.
        return (obj instanceof SessionEntity_LocationEntity) && ((SessionEntity_LocationEntity) obj).proxy.equals(this.proxy);
    }

    @Override
    public int hashCode() {
        // Hashes the same proxy that equals compares, keeping the two consistent.
        return this.proxy.hashCode();
    }

    @Override
    public String toString() {
        return this.proxy.toString();
    }

    // Column metadata for the "Session_Location" join table; both keys cascade on delete and update.
    static {
        // The untyped attribute variable is reused for both columns, so each built attribute is
        // stored into its typed static field before the variable is overwritten.
        QueryAttribute attribute = new io.requery.meta.AttributeBuilder("SessionId", String.class).setProperty(new Property<SessionEntity_LocationEntity, String>() {
            @Override
            public String get(SessionEntity_LocationEntity sessionEntity_LocationEntity) {
                return sessionEntity_LocationEntity.SessionId;
            }

            @Override
            public void set(SessionEntity_LocationEntity sessionEntity_LocationEntity, String value) {
                sessionEntity_LocationEntity.SessionId = value;
            }
        }).setPropertyName("SessionId").setPropertyState(new Property<SessionEntity_LocationEntity, PropertyState>() {
            // Requery reads and writes the SessionId state through this accessor pair rather than
            // touching the field by name.
            @Override
            public PropertyState get(SessionEntity_LocationEntity sessionEntity_LocationEntity) {
                return sessionEntity_LocationEntity.$SessionId_state;
            }

            @Override
            public void set(SessionEntity_LocationEntity sessionEntity_LocationEntity, PropertyState value) {
                sessionEntity_LocationEntity.$SessionId_state = value;
            }
        }).setKey(true).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).setForeignKey(true).setReferencedClass(SessionEntity.class).setReferencedAttribute(new Supplier<io.requery.meta.Attribute>() {
            // The referenced column comes through a Supplier, so SessionEntity.ID is read only
            // when requery calls get, not while this block runs.
            @Override
            public io.requery.meta.Attribute get() {
                return SessionEntity.ID;
            }
        }).setDeleteAction(ReferentialAction.CASCADE).setUpdateAction(ReferentialAction.CASCADE).build();
        sessionId = attribute;
        // Same construction for LocationId, pointing at LocationEntity.ID; both columns are keys,
        // so together they identify a row.
        attribute = new io.requery.meta.AttributeBuilder("LocationId", String.class).setProperty(new Property<SessionEntity_LocationEntity, String>() {
            @Override
            public String get(SessionEntity_LocationEntity sessionEntity_LocationEntity) {
                return sessionEntity_LocationEntity.LocationId;
            }

            @Override
            public void set(SessionEntity_LocationEntity sessionEntity_LocationEntity, String value) {
                sessionEntity_LocationEntity.LocationId = value;
            }
        }).setPropertyName("LocationId").setPropertyState(new Property<SessionEntity_LocationEntity, PropertyState>() {
            @Override
            public PropertyState get(SessionEntity_LocationEntity sessionEntity_LocationEntity) {
                return sessionEntity_LocationEntity.$LocationId_state;
            }

            @Override
            public void set(SessionEntity_LocationEntity sessionEntity_LocationEntity, PropertyState value) {
                sessionEntity_LocationEntity.$LocationId_state = value;
            }
        }).setKey(true).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).setForeignKey(true).setReferencedClass(LocationEntity.class).setReferencedAttribute(new Supplier<io.requery.meta.Attribute>() {
            @Override
            public io.requery.meta.Attribute get() {
                return LocationEntity.ID;
            }
        }).setDeleteAction(ReferentialAction.CASCADE).setUpdateAction(ReferentialAction.CASCADE).build();
        locationId = attribute;
        // The table is cacheable and mutable; the factory lets requery create empty instances, and
        // the proxy provider hands it each instance's private proxy.
        sessionLocationType = new TypeBuilder(SessionEntity_LocationEntity.class, "Session_Location").setBaseType(AbstractSessionEntity_LocationEntity.class).setCacheable(true).setImmutable(false).setReadOnly(false).setStateless(false).setView(false).setFactory(new Supplier<SessionEntity_LocationEntity>() {
            @Override
            public SessionEntity_LocationEntity get() {
                return new SessionEntity_LocationEntity();
            }
        }).setProxyProvider(new io.requery.util.function.Function<SessionEntity_LocationEntity, EntityProxy<SessionEntity_LocationEntity>>() {
            @Override
            public EntityProxy<SessionEntity_LocationEntity> apply(SessionEntity_LocationEntity sessionEntity_LocationEntity) {
                return sessionEntity_LocationEntity.proxy;
            }
        }).addAttribute(locationId).addAttribute(sessionId).build();
    }

    public SessionEntity_LocationEntity() {
        // Binds this object to the shared Type, so requery can track the values of this particular
        // row.
        this.proxy = new EntityProxy(this, sessionLocationType);
    }
}
