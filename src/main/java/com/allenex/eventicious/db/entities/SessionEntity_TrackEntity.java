package com.allenex.eventicious.db.entities;

import io.requery.ReferentialAction;
import io.requery.meta.l;
import io.requery.meta.o;
import io.requery.meta.p;
import io.requery.proxy.PropertyState;
import io.requery.proxy.h;
import io.requery.proxy.v;
import io.requery.util.a.d;

public class SessionEntity_TrackEntity
    extends AbstractSessionEntity_TrackEntity {
    public static final l<SessionEntity_TrackEntity, String> sessionId;
    public static final l<SessionEntity_TrackEntity, String> trackId;
    public static final o<SessionEntity_TrackEntity> sessionTrackType;
    /**
     * Transient, so Java serialization leaves it out; the constructor is its only writer.
     */
    private final transient h<SessionEntity_TrackEntity> proxy;
    private PropertyState $SessionId_state;
    private PropertyState $TrackId_state;

    @Override
    public boolean equals(Object obj) {
        // Both equals and hashCode defer to the proxy. Changing one without the other would break
        // hash-based collections holding these entities.
        return (obj instanceof SessionEntity_TrackEntity) && ((SessionEntity_TrackEntity) obj).proxy.equals(this.proxy);
    }

    @Override
    public int hashCode() {
        return this.proxy.hashCode();
    }

    @Override
    public String toString() {
        return this.proxy.toString();
    }

    // Column metadata for the "Session_Track" join table; both keys cascade on delete and update.
    static {
        // Direct field accessors for SessionId and its PropertyState. The target SessionEntity.ID
        // sits inside a supplier, so it is not read while this class initializes.
        l attribute = new io.requery.meta.b("SessionId", String.class).a(new v<SessionEntity_TrackEntity, String>() {
            @Override
            public String a(SessionEntity_TrackEntity sessionEntity_TrackEntity) {
                return sessionEntity_TrackEntity.SessionId;
            }

            @Override
            public void a(SessionEntity_TrackEntity sessionEntity_TrackEntity, String value) {
                sessionEntity_TrackEntity.SessionId = value;
            }
        }).b("SessionId").b(new v<SessionEntity_TrackEntity, PropertyState>() {
            @Override
            public PropertyState a(SessionEntity_TrackEntity sessionEntity_TrackEntity) {
                return sessionEntity_TrackEntity.$SessionId_state;
            }

            @Override
            public void a(SessionEntity_TrackEntity sessionEntity_TrackEntity, PropertyState value) {
                sessionEntity_TrackEntity.$SessionId_state = value;
            }
        }).e(true).b(false).d(false).f(false).g(true).h(false).a(true).a(SessionEntity.class).c(new d<io.requery.meta.a>() {
            @Override
            public io.requery.meta.a a() {
                return SessionEntity.ID;
            }
        }).a(ReferentialAction.CASCADE).b(ReferentialAction.CASCADE).I();
        sessionId = attribute;
        // TrackId repeats the SessionId pattern, referencing TrackEntity.ID through a supplier.
        attribute = new io.requery.meta.b("TrackId", String.class).a(new v<SessionEntity_TrackEntity, String>() {
            @Override
            public String a(SessionEntity_TrackEntity sessionEntity_TrackEntity) {
                return sessionEntity_TrackEntity.TrackId;
            }

            @Override
            public void a(SessionEntity_TrackEntity sessionEntity_TrackEntity, String value) {
                sessionEntity_TrackEntity.TrackId = value;
            }
        }).b("TrackId").b(new v<SessionEntity_TrackEntity, PropertyState>() {
            @Override
            public PropertyState a(SessionEntity_TrackEntity sessionEntity_TrackEntity) {
                return sessionEntity_TrackEntity.$TrackId_state;
            }

            @Override
            public void a(SessionEntity_TrackEntity sessionEntity_TrackEntity, PropertyState value) {
                sessionEntity_TrackEntity.$TrackId_state = value;
            }
        }).e(true).b(false).d(false).f(false).g(true).h(false).a(true).a(TrackEntity.class).c(new d<io.requery.meta.a>() {
            @Override
            public io.requery.meta.a a() {
                return TrackEntity.ID;
            }
        }).a(ReferentialAction.CASCADE).b(ReferentialAction.CASCADE).I();
        trackId = attribute;
        // Depends on sessionId and trackId, so it has to stay below their assignments, or it would
        // receive nulls.
        sessionTrackType = new p(SessionEntity_TrackEntity.class, "Session_Track").a(AbstractSessionEntity_TrackEntity.class).a(true).b(false).c(false).d(false).e(false).a(new d<SessionEntity_TrackEntity>() {
            @Override
            public SessionEntity_TrackEntity a() {
                return new SessionEntity_TrackEntity();
            }
        }).a(new io.requery.util.a.b<SessionEntity_TrackEntity, h<SessionEntity_TrackEntity>>() {
            @Override
            public h<SessionEntity_TrackEntity> a(SessionEntity_TrackEntity sessionEntity_TrackEntity) {
                return sessionEntity_TrackEntity.proxy;
            }
        }).a(sessionId).a(trackId).t();
    }

    public SessionEntity_TrackEntity() {
        // sessionTrackType is set during class initialization, which always completes before this
        // constructor can run.
        this.proxy = new h(this, sessionTrackType);
    }
}
