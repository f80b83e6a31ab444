package com.allenex.eventicious.db.entities;

import io.requery.CascadeAction;
import io.requery.ReferentialAction;
import io.requery.meta.Cardinality;
import io.requery.proxy.PropertyState;

/**
 * Attachment backed by a requery proxy, like TrackEntity: accessors go through proxy with the
 * static descriptors. size and session have no public getter. size has no setter either, so SIZE's
 * accessor is the only path to that field.
 */
public class AttachmentEntity implements Attachment2 {
    private  long     id;

    private  Session    session;

    private long size;

    private  String     mime;

    private  String     uri;

    private  String     title;

    @Override
    public long getId() {
        // Unboxes the Long read from the proxy; a null there throws NullPointerException.
        return proxy.a(ID);
    }

    /**
     * There is no matching getSession. The session field is read only through the SESSION
     * descriptor's accessor.
     */
    public void setSession(Session session) {
        proxy.a(SESSION, session);
    }

    public void setMime(String mime) {
        proxy.a(MIME, mime);
    }

    @Override
    public String getMime() {
        return proxy.a(MIME);
    }

    public void setUri(String uri) {
        proxy.a(URI, uri);
    }

    @Override
    public String getUri() {
        return proxy.a(URI);
    }

    public void setTitle(String title) {
        proxy.a(TITLE, title);
    }

    @Override
    public String getTitle() {
        return proxy.a(TITLE);
    }

    /**
     * Equality, hash and text all delegate to proxy, and only another AttachmentEntity can compare
     * equal.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof AttachmentEntity && ((AttachmentEntity) o).proxy.equals(this.proxy);
    }

    @Override
    public int hashCode() {
        return this.proxy.hashCode();
    }

    @Override
    public String toString() {
        return this.proxy.toString();
    }

    /**
     * id is a primitive long. The boxed setter calls value.longValue(), so a null Long throws
     * NullPointerException. Until assigned, the field holds 0.
     */
    public static final io.requery.meta.l<AttachmentEntity, Long> ID = new io.requery.meta.b<AttachmentEntity, Long>("id", long.class).a(new io.requery.proxy.n<AttachmentEntity>() {
        @Override
        public Long a(AttachmentEntity entity) { return Long.valueOf(entity.id); }
        @Override
        public void a(AttachmentEntity entity, Long value) {
            entity.id = value.longValue();
        }
        @Override
        public long b(AttachmentEntity entity) {
            return entity.id;
        }
        @Override
        public void a(AttachmentEntity entity, long value) {
            entity.id = value;
        }
    }).b("getId").b(new io.requery.proxy.v<AttachmentEntity, PropertyState>() {
        @Override
        public PropertyState a(AttachmentEntity entity) {
            return entity.idState;
        }
        @Override
        public void a(AttachmentEntity entity, PropertyState value) {
            entity.idState = value;
        }
    }).e(true).b(true).d(true).f(false).g(false).h(false).I();

    /**
     * SESSION_ID and SESSION both use the column name "session". Both point at SessionEntity.ID,
     * with CASCADE for both referential actions and CascadeAction.SAVE. SESSION_ID is String-typed
     * and has no field accessor or state field. SESSION holds the Session object and adds
     * MANY_TO_ONE. Both are registered in TYPE, so a change to one needs the same change to the
     * other.
     */
    public static final io.requery.meta.m<String> SESSION_ID = new io.requery.meta.b<AttachmentEntity, String>("session", String.class).b(false).d(false).f(false).g(true).h(false).a(true).a(SessionEntity.class).c(new io.requery.util.a.d() {
        @Override
        public Object a() {
            return SessionEntity.ID;
        }
    }).a(ReferentialAction.CASCADE).b(ReferentialAction.CASCADE).a(CascadeAction.SAVE).a(new io.requery.util.a.d() {
        @Override
        public Object a() {
            return SessionEntity.ATTACHMENTS;
        }
    }).I();

    public static final io.requery.meta.l<AttachmentEntity, Session> SESSION = new io.requery.meta.b<AttachmentEntity, Session>("session", Session.class).a(new io.requery.proxy.v<AttachmentEntity, Session>() {
        @Override
        public Session a(AttachmentEntity entity) {
            return entity.session;
        }
        @Override
        public void a(AttachmentEntity entity, Session value) {
            entity.session = value;
        }
    }).b("getSession").b(new io.requery.proxy.v<AttachmentEntity, PropertyState>() {
        @Override
        public PropertyState a(AttachmentEntity entity) {
            return entity.sessionState;
        }
        @Override
        public void a(AttachmentEntity entity, PropertyState value) {
            entity.sessionState = value;
        }
    }).b(false).d(false).f(false).g(true).h(false).a(true).a(SessionEntity.class).c(new io.requery.util.a.d() {
        @Override
        public Object a() {
            return SessionEntity.ID;
        }
    }).a(ReferentialAction.CASCADE).b(ReferentialAction.CASCADE).a(CascadeAction.SAVE).a(Cardinality.MANY_TO_ONE).a(new io.requery.util.a.d() {
        @Override
        public Object a() {
            return SessionEntity.ATTACHMENTS;
        }
    }).I();

    /**
     * Same long handling as ID: a null Long throws on the boxed setter, and size holds 0 until
     * assigned.
     */
    public static final io.requery.meta.l<AttachmentEntity, Long> SIZE = new io.requery.meta.b<AttachmentEntity, Long>("size", long.class).a(new io.requery.proxy.n<AttachmentEntity>() {
        @Override
        public Long a(AttachmentEntity entity) { return Long.valueOf(entity.size); }
        @Override
        public void a(AttachmentEntity entity, Long value) {
            entity.size = value.longValue();
        }
        @Override
        public long b(AttachmentEntity entity) {
            return entity.size;
        }
        @Override
        public void a(AttachmentEntity entity, long value) {
            entity.size = value;
        }
    }).b("getSize").b(new io.requery.proxy.v<AttachmentEntity, PropertyState>() {
        @Override
        public PropertyState a(AttachmentEntity entity) {
            return entity.sizeState;
        }
        @Override
        public void a(AttachmentEntity entity, PropertyState value) {
            entity.sizeState = value;
        }
    }).b(false).d(false).f(false).g(false).h(false).I();

    public static final io.requery.meta.l<AttachmentEntity, String> MIME = new io.requery.meta.b<AttachmentEntity, String>("mime", String.class).a(new io.requery.proxy.v<AttachmentEntity, String>() {
        @Override
        public String a(AttachmentEntity entity) {
            return entity.mime;
        }
        @Override
        public void a(AttachmentEntity entity, String value) {
            entity.mime = value;
        }
    }).b("getMime").b(new io.requery.proxy.v<AttachmentEntity, PropertyState>() {
        @Override
        public PropertyState a(AttachmentEntity entity) {
            return entity.mimeState;
        }
        @Override
        public void a(AttachmentEntity entity, PropertyState value) {
            entity.mimeState = value;
        }
    }).b(false).d(false).f(false).g(true).h(false).I();

    public static final io.requery.meta.l<AttachmentEntity, String> URI = new io.requery.meta.b<AttachmentEntity, String>("uri", String.class).a(new io.requery.proxy.v<AttachmentEntity, String>() {
        @Override
        public String a(AttachmentEntity entity) {
            return entity.uri;
        }
        @Override
        public void a(AttachmentEntity entity, String value) {
            entity.uri = value;
        }
    }).b("getUri").b(new io.requery.proxy.v<AttachmentEntity, PropertyState>() {
        @Override
        public PropertyState a(AttachmentEntity entity) {
            return entity.uriState;
        }
        @Override
        public void a(AttachmentEntity entity, PropertyState value) {
            entity.uriState = value;
        }
    }).b(false).d(false).f(false).g(true).h(false).I();

    public static final io.requery.meta.l<AttachmentEntity, String> TITLE = new io.requery.meta.b<AttachmentEntity, String>("title", String.class).a(new io.requery.proxy.v<AttachmentEntity, String>() {
        @Override
        public String a(AttachmentEntity entity) {
            return entity.title;
        }
        @Override
        public void a(AttachmentEntity entity, String value) {
            entity.title = value;
        }
    }).b("getTitle").b(new io.requery.proxy.v<AttachmentEntity, PropertyState>() {
        @Override
        public PropertyState a(AttachmentEntity entity) {
            return entity.titleState;
        }
        @Override
        public void a(AttachmentEntity entity, PropertyState value) {
            entity.titleState = value;
        }
    }).b(false).d(false).f(false).g(true).h(false).I();

    /**
     * TYPE must follow every descriptor it lists, since static finals initialize in textual order.
     * The entity name is "Attachment" while the interface is Attachment2. new AttachmentEntity()
     * needs the implicit no-arg constructor.
     */
    public static final io.requery.meta.o<AttachmentEntity> TYPE = new io.requery.meta.p(AttachmentEntity.class, "Attachment").a(Attachment2.class).a(true).b(false).c(false).d(false).e(false).a(new io.requery.util.a.d() {
        @Override
        public Object a() {
            return new AttachmentEntity();
        }
    }).a(new io.requery.util.a.b<AttachmentEntity, io.requery.proxy.h<AttachmentEntity>>() {
        @Override
        public io.requery.proxy.h<AttachmentEntity> a(AttachmentEntity entity) {
            return entity.proxy;
        }
    }).a((io.requery.meta.a<AttachmentEntity, ?>) MIME).a((io.requery.meta.a<AttachmentEntity, ?>) SIZE).a((io.requery.meta.a<AttachmentEntity, ?>) SESSION).a((io.requery.meta.a<AttachmentEntity, ?>) TITLE).a((io.requery.meta.a<AttachmentEntity, ?>) ID).a((io.requery.meta.a<AttachmentEntity, ?>) URI).a(SESSION_ID).t();

    private  PropertyState idState;
    private  PropertyState sessionState;
    private  PropertyState sizeState;
    private  PropertyState mimeState;
    private  PropertyState uriState;
    private  PropertyState titleState;
    private final transient io.requery.proxy.h<AttachmentEntity> proxy = new io.requery.proxy.h<AttachmentEntity>(this, TYPE);
}
