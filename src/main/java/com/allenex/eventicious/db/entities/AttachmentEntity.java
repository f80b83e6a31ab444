/*
 * Maps an attachment row to a Java object through the requery library. Each public accessor calls
 * a per-instance EntityProxy instead of touching a field. The proxy reaches the private fields
 * only through the Property objects held inside the static attribute descriptors, and it keeps
 * each attribute's state in a matching PropertyState field. The descriptors are collected into
 * TYPE, which also tells the library how to create an empty instance and how to find its proxy.
 * Equality, hashing and printing all defer to the proxy.
 */
package com.allenex.eventicious.db.entities;

import io.requery.CascadeAction;
import io.requery.ReferentialAction;
import io.requery.meta.Cardinality;
import io.requery.proxy.PropertyState;

/**
 * Callers can hold an Attachment2 for reading, while the setters here stay available to code that
 * creates or changes rows.
 */
public class AttachmentEntity implements Attachment2 {
    /**
     * Written only by the proxy through ID's property. The attribute is a key marked generated and
     * read-only, so the class offers no setter for it.
     */
    private  long     id;

    /**
     * The owning session, kept in the "session" column that both SESSION and SESSION_ID describe.
     */
    private  Session    session;

    /**
     * No getter or setter exists for this in the class, so it can be reached only through the SIZE
     * attribute. As a primitive it reads 0 until something sets it.
     */
    private long size;

    private  String     mime;

    private  String     uri;

    private  String     title;

    @Override
    public long getId() {
        return proxy.get(ID);
    }

    /**
     * Setting through the proxy rather than the field lets the proxy update sessionState. Because
     * SESSION cascades SAVE, saving this attachment also saves the linked session.
     */
    public void setSession(Session session) {
        proxy.set(SESSION, session);
    }

    public void setMime(String mime) {
        proxy.set(MIME, mime);
    }

    @Override
    public String getMime() {
        return proxy.get(MIME);
    }

    public void setUri(String uri) {
        proxy.set(URI, uri);
    }

    @Override
    public String getUri() {
        return proxy.get(URI);
    }

    public void setTitle(String title) {
        proxy.set(TITLE, title);
    }

    @Override
    public String getTitle() {
        return proxy.get(TITLE);
    }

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
     * Describes the key column "id". LongProperty adds getLong and setLong, so the proxy can move
     * the primitive without boxing. The boxed set unboxes its argument, so passing a null Long
     * throws NullPointerException, in line with the attribute being non-nullable.
     */
    public static final io.requery.meta.QueryAttribute<AttachmentEntity, Long> ID = new io.requery.meta.AttributeBuilder<AttachmentEntity, Long>("id", long.class).setProperty(new io.requery.proxy.LongProperty<AttachmentEntity>() {
        @Override
        public Long get(AttachmentEntity entity) { return Long.valueOf(entity.id); }
        @Override
        public void set(AttachmentEntity entity, Long value) {
            entity.id = value.longValue();
        }
        @Override
        public long getLong(AttachmentEntity entity) {
            return entity.id;
        }
        @Override
        public void setLong(AttachmentEntity entity, long value) {
            entity.id = value;
        }
    }).setPropertyName("getId").setPropertyState(new io.requery.proxy.Property<AttachmentEntity, PropertyState>() {
        @Override
        public PropertyState get(AttachmentEntity entity) {
            return entity.idState;
        }
        @Override
        public void set(AttachmentEntity entity, PropertyState value) {
            entity.idState = value;
        }
    }).setKey(true).setGenerated(true).setReadOnly(true).setLazy(false).setNullable(false).setUnique(false).build();

    /**
     * Describes the same "session" column as a String-typed expression, letting queries refer to
     * the raw foreign-key value. TYPE registers it with addExpression, not addAttribute, so it is
     * not a property of the entity.
     */
    public static final io.requery.meta.QueryExpression<String> SESSION_ID = new io.requery.meta.AttributeBuilder<AttachmentEntity, String>("session", String.class).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).setForeignKey(true).setReferencedClass(SessionEntity.class).setReferencedAttribute(new io.requery.util.function.Supplier() {
        // Hands over the referenced attribute through a supplier. SessionEntity.ID is therefore
        // read only when the library calls get, not while this class is being initialized.
        @Override
        public Object get() {
            return SessionEntity.ID;
        }
    }).setDeleteAction(ReferentialAction.CASCADE).setUpdateAction(ReferentialAction.CASCADE).setCascadeAction(CascadeAction.SAVE).setMappedAttribute(new io.requery.util.function.Supplier() {
        @Override
        public Object get() {
            return SessionEntity.ATTACHMENTS;
        }
    }).build();

    /**
     * Many-to-one link to the session, paired with SessionEntity.ATTACHMENTS as the other end of
     * the same relation. It shares the foreign-key settings of SESSION_ID but also carries the
     * value property and state that the entity needs.
     */
    public static final io.requery.meta.QueryAttribute<AttachmentEntity, Session> SESSION = new io.requery.meta.AttributeBuilder<AttachmentEntity, Session>("session", Session.class).setProperty(new io.requery.proxy.Property<AttachmentEntity, Session>() {
        @Override
        public Session get(AttachmentEntity entity) {
            return entity.session;
        }
        @Override
        public void set(AttachmentEntity entity, Session value) {
            entity.session = value;
        }
    }).setPropertyName("getSession").setPropertyState(new io.requery.proxy.Property<AttachmentEntity, PropertyState>() {
        @Override
        public PropertyState get(AttachmentEntity entity) {
            return entity.sessionState;
        }
        @Override
        public void set(AttachmentEntity entity, PropertyState value) {
            entity.sessionState = value;
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).setForeignKey(true).setReferencedClass(SessionEntity.class).setReferencedAttribute(new io.requery.util.function.Supplier() {
        @Override
        public Object get() {
            return SessionEntity.ID;
        }
    }).setDeleteAction(ReferentialAction.CASCADE).setUpdateAction(ReferentialAction.CASCADE).setCascadeAction(CascadeAction.SAVE).setCardinality(Cardinality.MANY_TO_ONE).setMappedAttribute(new io.requery.util.function.Supplier() {
        @Override
        public Object get() {
            return SessionEntity.ATTACHMENTS;
        }
    }).build();

    /**
     * Non-nullable long column. Because the class has no accessor for it, proxy get and set on
     * this attribute are the only way to use it.
     */
    public static final io.requery.meta.QueryAttribute<AttachmentEntity, Long> SIZE = new io.requery.meta.AttributeBuilder<AttachmentEntity, Long>("size", long.class).setProperty(new io.requery.proxy.LongProperty<AttachmentEntity>() {
        @Override
        public Long get(AttachmentEntity entity) { return Long.valueOf(entity.size); }
        @Override
        public void set(AttachmentEntity entity, Long value) {
            entity.size = value.longValue();
        }
        @Override
        public long getLong(AttachmentEntity entity) {
            return entity.size;
        }
        @Override
        public void setLong(AttachmentEntity entity, long value) {
            entity.size = value;
        }
    }).setPropertyName("getSize").setPropertyState(new io.requery.proxy.Property<AttachmentEntity, PropertyState>() {
        @Override
        public PropertyState get(AttachmentEntity entity) {
            return entity.sizeState;
        }
        @Override
        public void set(AttachmentEntity entity, PropertyState value) {
            entity.sizeState = value;
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).build();

    /**
     * Nullable string column. URI and TITLE below follow the same pattern of a field property plus
     * a state property.
     */
    public static final io.requery.meta.QueryAttribute<AttachmentEntity, String> MIME = new io.requery.meta.AttributeBuilder<AttachmentEntity, String>("mime", String.class).setProperty(new io.requery.proxy.Property<AttachmentEntity, String>() {
        @Override
        public String get(AttachmentEntity entity) {
            return entity.mime;
        }
        @Override
        public void set(AttachmentEntity entity, String value) {
            entity.mime = value;
        }
    }).setPropertyName("getMime").setPropertyState(new io.requery.proxy.Property<AttachmentEntity, PropertyState>() {
        @Override
        public PropertyState get(AttachmentEntity entity) {
            return entity.mimeState;
        }
        @Override
        public void set(AttachmentEntity entity, PropertyState value) {
            entity.mimeState = value;
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).build();

    public static final io.requery.meta.QueryAttribute<AttachmentEntity, String> URI = new io.requery.meta.AttributeBuilder<AttachmentEntity, String>("uri", String.class).setProperty(new io.requery.proxy.Property<AttachmentEntity, String>() {
        @Override
        public String get(AttachmentEntity entity) {
            return entity.uri;
        }
        @Override
        public void set(AttachmentEntity entity, String value) {
            entity.uri = value;
        }
    }).setPropertyName("getUri").setPropertyState(new io.requery.proxy.Property<AttachmentEntity, PropertyState>() {
        @Override
        public PropertyState get(AttachmentEntity entity) {
            return entity.uriState;
        }
        @Override
        public void set(AttachmentEntity entity, PropertyState value) {
            entity.uriState = value;
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).build();

    public static final io.requery.meta.QueryAttribute<AttachmentEntity, String> TITLE = new io.requery.meta.AttributeBuilder<AttachmentEntity, String>("title", String.class).setProperty(new io.requery.proxy.Property<AttachmentEntity, String>() {
        @Override
        public String get(AttachmentEntity entity) {
            return entity.title;
        }
        @Override
        public void set(AttachmentEntity entity, String value) {
            entity.title = value;
        }
    }).setPropertyName("getTitle").setPropertyState(new io.requery.proxy.Property<AttachmentEntity, PropertyState>() {
        @Override
        public PropertyState get(AttachmentEntity entity) {
            return entity.titleState;
        }
        @Override
        public void set(AttachmentEntity entity, PropertyState value) {
            entity.titleState = value;
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).build();

    /**
     * TYPE must stay below every attribute constant. Static fields initialize in textual order, so
     * if TYPE came earlier, addAttribute would receive null. The factory lets the library create
     * empty instances to fill from rows. The proxy provider gives the library access to the
     * private proxy.
     */
    public static final io.requery.meta.Type<AttachmentEntity> TYPE = new io.requery.meta.TypeBuilder(AttachmentEntity.class, "Attachment").setBaseType(Attachment2.class).setCacheable(true).setImmutable(false).setReadOnly(false).setStateless(false).setView(false).setFactory(new io.requery.util.function.Supplier() {
        @Override
        public Object get() {
            return new AttachmentEntity();
        }
    }).setProxyProvider(new io.requery.util.function.Function<AttachmentEntity, io.requery.proxy.EntityProxy<AttachmentEntity>>() {
        @Override
        public io.requery.proxy.EntityProxy<AttachmentEntity> apply(AttachmentEntity entity) {
            return entity.proxy;
        }
    }).addAttribute((io.requery.meta.Attribute<AttachmentEntity, ?>) MIME).addAttribute((io.requery.meta.Attribute<AttachmentEntity, ?>) SIZE).addAttribute((io.requery.meta.Attribute<AttachmentEntity, ?>) SESSION).addAttribute((io.requery.meta.Attribute<AttachmentEntity, ?>) TITLE).addAttribute((io.requery.meta.Attribute<AttachmentEntity, ?>) ID).addAttribute((io.requery.meta.Attribute<AttachmentEntity, ?>) URI).addExpression(SESSION_ID).build();

    /**
     * One state per attribute. These are touched only through the setPropertyState accessors
     * above, never by the class's own methods.
     */
    private  PropertyState idState;
    private  PropertyState sessionState;
    private  PropertyState sizeState;
    private  PropertyState mimeState;
    private  PropertyState uriState;
    private  PropertyState titleState;
    /**
     * Built per instance from TYPE, which is already complete because static initialization
     * finishes before any constructor runs. Marked transient so that Java serialization skips it.
     */
    private final transient io.requery.proxy.EntityProxy<AttachmentEntity> proxy = new io.requery.proxy.EntityProxy<AttachmentEntity>(this, TYPE);
}
