package com.allenex.eventicious.db.entities;

import io.requery.ReferentialAction;
import io.requery.meta.l;
import io.requery.meta.o;
import io.requery.meta.p;
import io.requery.proxy.PropertyState;
import io.requery.proxy.h;
import io.requery.proxy.v;
import io.requery.util.a.d;

public class SessionEntity_LocationEntity
    extends AbstractSessionEntity_LocationEntity {
    public static final l<SessionEntity_LocationEntity, String> sessionId;
    public static final l<SessionEntity_LocationEntity, String> locationId;
    public static final o<SessionEntity_LocationEntity> sessionLocationType;
    /**
     * Marked transient, so Java serialization skips it; only the constructor assigns it.
     */
    private final transient h<SessionEntity_LocationEntity> proxy;
    /**
     * Each key column has its own PropertyState slot, read and written only through the accessor
     * objects built in the static block.
     */
    private PropertyState $LocationId_state;
    private PropertyState $SessionId_state;

    @Override
    public boolean equals(Object obj) {
        // Equality goes through the proxy, and so does hashCode below. Keep both delegating to the
        // same object so equal instances always hash alike.
        return (obj instanceof SessionEntity_LocationEntity) && ((SessionEntity_LocationEntity) obj).proxy.equals(this.proxy);
    }

    @Override
    public int hashCode() {
        return this.proxy.hashCode();
    }

    @Override
    public String toString() {
        return this.proxy.toString();
    }

    // Column metadata for the "Session_Location" join table; both keys cascade on delete and update.
    static {
        // The first accessor pair reads and writes the SessionId field directly. The second does
        // the same for its PropertyState. SessionEntity.ID is read inside a supplier body rather
        // than here, so this initializer never touches SessionEntity's static fields itself.
        l attribute = new io.requery.meta.b("SessionId", String.class).a(new v<SessionEntity_LocationEntity, String>() {
            @Override
            public String a(SessionEntity_LocationEntity sessionEntity_LocationEntity) {
                return sessionEntity_LocationEntity.SessionId;
            }

            @Override
            public void a(SessionEntity_LocationEntity sessionEntity_LocationEntity, String value) {
                sessionEntity_LocationEntity.SessionId = value;
            }
        }).b("SessionId").b(new v<SessionEntity_LocationEntity, PropertyState>() {
            @Override
            public PropertyState a(SessionEntity_LocationEntity sessionEntity_LocationEntity) {
                return sessionEntity_LocationEntity.$SessionId_state;
            }

            @Override
            public void a(SessionEntity_LocationEntity sessionEntity_LocationEntity, PropertyState value) {
                sessionEntity_LocationEntity.$SessionId_state = value;
            }
        }).e(true).b(false).d(false).f(false).g(true).h(false).a(true).a(SessionEntity.class).c(new d<io.requery.meta.a>() {
            @Override
            public io.requery.meta.a a() {
                return SessionEntity.ID;
            }
        }).a(ReferentialAction.CASCADE).b(ReferentialAction.CASCADE).I();
        sessionId = attribute;
        // Same layout for LocationId, with the referenced key LocationEntity.ID again deferred
        // behind a supplier.
        attribute = new io.requery.meta.b("LocationId", String.class).a(new v<SessionEntity_LocationEntity, String>() {
            @Override
            public String a(SessionEntity_LocationEntity sessionEntity_LocationEntity) {
                return sessionEntity_LocationEntity.LocationId;
            }

            @Override
            public void a(SessionEntity_LocationEntity sessionEntity_LocationEntity, String value) {
                sessionEntity_LocationEntity.LocationId = value;
            }
        }).b("LocationId").b(new v<SessionEntity_LocationEntity, PropertyState>() {
            @Override
            public PropertyState a(SessionEntity_LocationEntity sessionEntity_LocationEntity) {
                return sessionEntity_LocationEntity.$LocationId_state;
            }

            @Override
            public void a(SessionEntity_LocationEntity sessionEntity_LocationEntity, PropertyState value) {
                sessionEntity_LocationEntity.$LocationId_state = value;
            }
        }).e(true).b(false).d(false).f(false).g(true).h(false).a(true).a(LocationEntity.class).c(new d<io.requery.meta.a>() {
            @Override
            public io.requery.meta.a a() {
                return LocationEntity.ID;
            }
        }).a(ReferentialAction.CASCADE).b(ReferentialAction.CASCADE).I();
        locationId = attribute;
        // This must come after both attribute assignments because it takes locationId and
        // sessionId. Moved earlier, both fields would still be null here.
        sessionLocationType = new p(SessionEntity_LocationEntity.class, "Session_Location").a(AbstractSessionEntity_LocationEntity.class).a(true).b(false).c(false).d(false).e(false).a(new d<SessionEntity_LocationEntity>() {
            @Override
            public SessionEntity_LocationEntity a() {
                return new SessionEntity_LocationEntity();
            }
        }).a(new io.requery.util.a.b<SessionEntity_LocationEntity, h<SessionEntity_LocationEntity>>() {
            @Override
            public h<SessionEntity_LocationEntity> a(SessionEntity_LocationEntity sessionEntity_LocationEntity) {
                return sessionEntity_LocationEntity.proxy;
            }
        }).a(locationId).a(sessionId).t();
    }

    public SessionEntity_LocationEntity() {
        // The static block always runs before any constructor, so sessionLocationType is never
        // null when the proxy is built.
        this.proxy = new h(this, sessionLocationType);
    }
}
