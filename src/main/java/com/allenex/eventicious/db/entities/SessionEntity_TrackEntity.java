/*
 * Describes one row of the Session_Track link table to requery, pairing a session id with a track
 * id. The static block defines the two key columns, each with a value accessor and a PropertyState
 * accessor, and with cascading foreign keys to SessionEntity.ID and TrackEntity.ID. It then builds
 * the Type that the constructor hands to each new EntityProxy. Identity, hashing and printing all
 * go through that proxy, so two instances compare by their proxies.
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

public class SessionEntity_TrackEntity
    extends AbstractSessionEntity_TrackEntity {
    /**
     * Query handle for the SessionId column: a key column and a foreign key to SessionEntity.ID.
     */
    public static final QueryAttribute<SessionEntity_TrackEntity, String> sessionId;
    /**
     * Query handle for the TrackId column: a key column and a foreign key to TrackEntity.ID.
     */
    public static final QueryAttribute<SessionEntity_TrackEntity, String> trackId;
    /**
     * Type registered under the name Session_Track; the constructor reads it, so it has to exist
     * before any instance does.
     */
    public static final Type<SessionEntity_TrackEntity> sessionTrackType;
    /**
     * Proxy owned by this instance that requery uses for value and state tracking; excluded from
     * default serialization by transient.
     */
    private final transient EntityProxy<SessionEntity_TrackEntity> proxy;
    /**
     * Per-column state slots that requery manages through the state accessors, not through methods
     * of this class.
     */
    private PropertyState $SessionId_state;
    private PropertyState $TrackId_state;

    @Override
    public boolean equals(Object obj) {
        // Two rows match only when their proxies are equal; a null or foreign argument fails the
        // instanceof test and gives false.
        return (obj instanceof SessionEntity_TrackEntity) && ((SessionEntity_TrackEntity) obj).proxy.equals(this.proxy);
    }

    @Override
    public int hashCode() {
        // Uses the proxy's hash so equal rows also hash equally.
        return this.proxy.hashCode();
    }

    @Override
    public String toString() {
        return this.proxy.toString();
    }

    // Column metadata for the "Session_Track" join table; both keys cascade on delete and update.
    static {
        // The SessionId attribute is built first and stored into its typed static field before the
        // same local variable is reused for TrackId.
        QueryAttribute attribute = new io.requery.meta.AttributeBuilder("SessionId", String.class).setProperty(new Property<SessionEntity_TrackEntity, String>() {
            @Override
            public String get(SessionEntity_TrackEntity sessionEntity_TrackEntity) {
                return sessionEntity_TrackEntity.SessionId;
            }

            @Override
            public void set(SessionEntity_TrackEntity sessionEntity_TrackEntity, String value) {
                sessionEntity_TrackEntity.SessionId = value;
            }
        }).setPropertyName("SessionId").setPropertyState(new Property<SessionEntity_TrackEntity, PropertyState>() {
            @Override
            public PropertyState get(SessionEntity_TrackEntity sessionEntity_TrackEntity) {
                return sessionEntity_TrackEntity.$SessionId_state;
            }

            @Override
            public void set(SessionEntity_TrackEntity sessionEntity_TrackEntity, PropertyState value) {
                sessionEntity_TrackEntity.$SessionId_state = value;
            }
        }).setKey(true).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).setForeignKey(true).setReferencedClass(SessionEntity.class).setReferencedAttribute(new Supplier<io.requery.meta.Attribute>() {
            // The Supplier defers reading SessionEntity.ID until requery asks for the referenced
            // column.
            @Override
            public io.requery.meta.Attribute get() {
                return SessionEntity.ID;
            }
        }).setDeleteAction(ReferentialAction.CASCADE).setUpdateAction(ReferentialAction.CASCADE).build();
        sessionId = attribute;
        // TrackId mirrors SessionId: a key column, a cascading foreign key, and a value accessor
        // plus a state accessor.
        attribute = new io.requery.meta.AttributeBuilder("TrackId", String.class).setProperty(new Property<SessionEntity_TrackEntity, String>() {
            @Override
            public String get(SessionEntity_TrackEntity sessionEntity_TrackEntity) {
                return sessionEntity_TrackEntity.TrackId;
            }

            @Override
            public void set(SessionEntity_TrackEntity sessionEntity_TrackEntity, String value) {
                sessionEntity_TrackEntity.TrackId = value;
            }
        }).setPropertyName("TrackId").setPropertyState(new Property<SessionEntity_TrackEntity, PropertyState>() {
            @Override
            public PropertyState get(SessionEntity_TrackEntity sessionEntity_TrackEntity) {
                return sessionEntity_TrackEntity.$TrackId_state;
            }

            @Override
            public void set(SessionEntity_TrackEntity sessionEntity_TrackEntity, PropertyState value) {
                sessionEntity_TrackEntity.$TrackId_state = value;
            }
        }).setKey(true).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).setForeignKey(true).setReferencedClass(TrackEntity.class).setReferencedAttribute(new Supplier<io.requery.meta.Attribute>() {
            @Override
            public io.requery.meta.Attribute get() {
                return TrackEntity.ID;
            }
        }).setDeleteAction(ReferentialAction.CASCADE).setUpdateAction(ReferentialAction.CASCADE).build();
        trackId = attribute;
        // The factory gives requery a way to create blank rows, and the proxy provider exposes
        // each instance's private proxy; attributes are registered SessionId first, then TrackId.
        sessionTrackType = new TypeBuilder(SessionEntity_TrackEntity.class, "Session_Track").setBaseType(AbstractSessionEntity_TrackEntity.class).setCacheable(true).setImmutable(false).setReadOnly(false).setStateless(false).setView(false).setFactory(new Supplier<SessionEntity_TrackEntity>() {
            @Override
            public SessionEntity_TrackEntity get() {
                return new SessionEntity_TrackEntity();
            }
        }).setProxyProvider(new io.requery.util.function.Function<SessionEntity_TrackEntity, EntityProxy<SessionEntity_TrackEntity>>() {
            @Override
            public EntityProxy<SessionEntity_TrackEntity> apply(SessionEntity_TrackEntity sessionEntity_TrackEntity) {
                return sessionEntity_TrackEntity.proxy;
            }
        }).addAttribute(sessionId).addAttribute(trackId).build();
    }

    public SessionEntity_TrackEntity() {
        // Each new object gets its own proxy tied to the shared Session_Track type.
        this.proxy = new EntityProxy(this, sessionTrackType);
    }
}
