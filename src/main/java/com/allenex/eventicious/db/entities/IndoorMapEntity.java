/*
 * Requery entity for indoor-map rows. Plain fields hold the values, but each accessor goes through
 * an EntityProxy. The proxy reads and writes those fields through the Property objects defined in
 * the static block. That block builds one QueryAttribute per column, pairs each with accessors for
 * a PropertyState field, and registers them all on TYPE together with a factory and a proxy
 * provider. equals, hashCode and toString are delegated to the proxy.
 */
package com.allenex.eventicious.db.entities;

public class IndoorMapEntity implements ChatTag {
    /**
     * Backing storage is reached only by the Property implementations in the static block. The
     * public accessors never touch these fields directly; they always go through proxy.
     */
    private String id;
    private long serverId;
    private long eventId;
    private String contentLocale;
    private Long mapId;
    private String name;

    /**
     * TYPE is assigned in the static block, which runs at class initialization before any instance
     * is built, so it is already set when this initializer runs. The field is transient, so Java
     * serialization skips it.
     */
    private final transient io.requery.proxy.EntityProxy<IndoorMapEntity> proxy = new io.requery.proxy.EntityProxy<>(this, TYPE);

    /**
     * ID is the key attribute, so this value identifies the row.
     */
    @Override
    public String getId() {
        return proxy.get(ID);
    }

    public void setId(final String value) {
        proxy.set(ID, value);
    }

    /**
     * SERVER_ID is declared as a non-nullable long attribute; the boxed value from the proxy is
     * unboxed here.
     */
    @Override
    public long getServerId() {
        return proxy.get(SERVER_ID);
    }

    public void setServerId(final long value) {
        proxy.set(SERVER_ID, value);
    }

    @Override
    public long getEventId() {
        return proxy.get(EVENT_ID);
    }

    public void setEventId(final long value) {
        proxy.set(EVENT_ID, value);
    }

    /**
     * There is no matching getter in this class; the value can be read with
     * proxy.get(CONTENT_LOCALE).
     */
    public void setContentLocale(final String value) {
        proxy.set(CONTENT_LOCALE, value);
    }

    /**
     * mapId is a boxed, nullable attribute, so null means no map id and this getter can return
     * null.
     */
    @Override
    public Long getMapId() {
        return proxy.get(MAP_ID);
    }

    public void setMapId(final Long value) {
        proxy.set(MAP_ID, value);

    }

    @Override
    public String getName() {
        return proxy.get(NAME);
    }

    public void setName(final String value) {
        proxy.set(NAME, value);
    }

    /**
     * Two instances are equal only when both are IndoorMapEntity and their proxies are equal.
     * hashCode uses the same proxy, so the two methods stay consistent.
     */
    @Override
    public boolean equals(final Object other) {
        return other instanceof IndoorMapEntity && ((IndoorMapEntity) other).proxy.equals(proxy);
    }

    @Override
    public int hashCode() {
        return proxy.hashCode();
    }

    @Override
    public String toString() {
        return proxy.toString();
    }

    /**
     * Column descriptors used both for queries and by the proxy. Each one is built with a property
     * name, a value accessor, a state accessor and flags.
     */
    public static final io.requery.meta.QueryAttribute<IndoorMapEntity, String> ID;

    public static final io.requery.meta.QueryAttribute<IndoorMapEntity, Long> SERVER_ID;

    public static final io.requery.meta.QueryAttribute<IndoorMapEntity, Long> EVENT_ID;

    public static final io.requery.meta.QueryAttribute<IndoorMapEntity, String> CONTENT_LOCALE;

    public static final io.requery.meta.QueryAttribute<IndoorMapEntity, Long> MAP_ID;

    public static final io.requery.meta.QueryAttribute<IndoorMapEntity, String> NAME;

    /**
     * The backing type for the entity.
     */
    public static final io.requery.meta.Type<IndoorMapEntity> TYPE;


    static {
        // The key is not generated, so the caller must supply it. MapConverter sets it from
        // IdFormatter.formatId before the entity is stored.
        ID = new io.requery.meta.AttributeBuilder<IndoorMapEntity, String>("id", String.class)
                .setProperty(new io.requery.proxy.Property<IndoorMapEntity, String>() {
                    @Override
                    public String get(final IndoorMapEntity c) {
                        return c.id;
                    }

                    @Override
                    public void set(final IndoorMapEntity c, final String value) {
                        c.id = value;
                    }
                })
                .setPropertyName("getId")
                .setPropertyState(new io.requery.proxy.Property<IndoorMapEntity, io.requery.proxy.PropertyState>() {
                    @Override
                    public io.requery.proxy.PropertyState get(final IndoorMapEntity c) {
                        return c.idState;
                    }

                    @Override
                    public void set(final IndoorMapEntity c, final io.requery.proxy.PropertyState state) {
                        c.idState = state;
                    }
                })
                .setKey(true)
                .setGenerated(false)
                .setReadOnly(false)
                .setLazy(false)
                .setNullable(true)
                .setUnique(false)
                .build();

        // Declared with long.class and a LongProperty, so the proxy can use getLong and setLong on
        // the primitive field without boxing. The attribute is not nullable.
        SERVER_ID = new io.requery.meta.AttributeBuilder<IndoorMapEntity, Long>("serverId", long.class)
                .setProperty(new io.requery.proxy.LongProperty<IndoorMapEntity>() {
                    @Override
                    public Long get(final IndoorMapEntity c) {
                        return c.serverId;
                    }

                    @Override
                    public void set(final IndoorMapEntity c, final Long value) {
                        c.serverId = value;
                    }

                    @Override
                    public long getLong(final IndoorMapEntity c) {
                        return c.serverId;
                    }

                    @Override
                    public void setLong(final IndoorMapEntity c, final long value) {
                        c.serverId = value;
                    }
                })
                .setPropertyName("getServerId")
                .setPropertyState(new io.requery.proxy.Property<IndoorMapEntity, io.requery.proxy.PropertyState>() {
                    @Override
                    public io.requery.proxy.PropertyState get(final IndoorMapEntity c) {
                        return c.serverIdState;
                    }

                    @Override
                    public void set(final IndoorMapEntity c, final io.requery.proxy.PropertyState state) {
                        c.serverIdState = state;
                    }
                })
                .setGenerated(false)
                .setReadOnly(false)
                .setLazy(false)
                .setNullable(false)
                .setUnique(false)
                .build();

        // Same primitive long pattern as SERVER_ID, and also not nullable.
        EVENT_ID = new io.requery.meta.AttributeBuilder<IndoorMapEntity, Long>("eventId", long.class)
                .setProperty(new io.requery.proxy.LongProperty<IndoorMapEntity>() {
                    @Override
                    public Long get(final IndoorMapEntity c) {
                        return c.eventId;
                    }

                    @Override
                    public void set(final IndoorMapEntity c, final Long value) {
                        c.eventId = value;
                    }

                    @Override
                    public long getLong(final IndoorMapEntity c) {
                        return c.eventId;
                    }

                    @Override
                    public void setLong(final IndoorMapEntity c, final long value) {
                        c.eventId = value;
                    }
                })
                .setPropertyName("getEventId")
                .setPropertyState(new io.requery.proxy.Property<IndoorMapEntity, io.requery.proxy.PropertyState>() {
                    @Override
                    public io.requery.proxy.PropertyState get(final IndoorMapEntity c) {
                        return c.eventIdState;
                    }

                    @Override
                    public void set(final IndoorMapEntity c, final io.requery.proxy.PropertyState state) {
                        c.eventIdState = state;
                    }
                })
                .setGenerated(false)
                .setReadOnly(false)
                .setLazy(false)
                .setNullable(false)
                .setUnique(false)
                .build();

        // Nullable String column for the locale part of the composite id.
        CONTENT_LOCALE = new io.requery.meta.AttributeBuilder<IndoorMapEntity, String>("contentLocale", String.class)
                .setProperty(new io.requery.proxy.Property<IndoorMapEntity, String>() {
                    @Override
                    public String get(final IndoorMapEntity c) {
                        return c.contentLocale;
                    }

                    @Override
                    public void set(final IndoorMapEntity c, final String value) {
                        c.contentLocale = value;
                    }
                })
                .setPropertyName("getContentLocale")
                .setPropertyState(new io.requery.proxy.Property<IndoorMapEntity, io.requery.proxy.PropertyState>() {
                    @Override
                    public io.requery.proxy.PropertyState get(final IndoorMapEntity c) {
                        return c.contentLocaleState;
                    }

                    @Override
                    public void set(final IndoorMapEntity c, final io.requery.proxy.PropertyState state) {
                        c.contentLocaleState = state;
                    }
                })
                .setGenerated(false)
                .setReadOnly(false)
                .setLazy(false)
                .setNullable(true)
                .setUnique(false)
                .build();

        // Built with Long.class and a plain Property rather than a LongProperty, because the field
        // is a boxed Long that may hold null.
        MAP_ID = new io.requery.meta.AttributeBuilder<IndoorMapEntity, Long>("mapId", Long.class)
                .setProperty(new io.requery.proxy.Property<IndoorMapEntity, Long>() {
                    @Override
                    public Long get(final IndoorMapEntity c) {
                        return c.mapId;
                    }

                    @Override
                    public void set(final IndoorMapEntity c, final Long value) {
                        c.mapId = value;
                    }
                })
                .setPropertyName("getMapId")
                .setPropertyState(new io.requery.proxy.Property<IndoorMapEntity, io.requery.proxy.PropertyState>() {
                    @Override
                    public io.requery.proxy.PropertyState get(final IndoorMapEntity c) {
                        return c.mapIdState;
                    }

                    @Override
                    public void set(final IndoorMapEntity c, final io.requery.proxy.PropertyState state) {
                        c.mapIdState = state;
                    }
                })
                .setGenerated(false)
                .setReadOnly(false)
                .setLazy(false)
                .setNullable(true)
                .setUnique(false)
                .build();

        // Nullable String column with the same accessor and state wiring as the others.
        NAME = new io.requery.meta.AttributeBuilder<IndoorMapEntity, String>("name", String.class)
                .setProperty(new io.requery.proxy.Property<IndoorMapEntity, String>() {
                    @Override
                    public String get(final IndoorMapEntity c) {
                        return c.name;
                    }

                    @Override
                    public void set(final IndoorMapEntity c, final String value) {
                        c.name = value;
                    }
                })
                .setPropertyName("getName")
                .setPropertyState(new io.requery.proxy.Property<IndoorMapEntity, io.requery.proxy.PropertyState>() {
                    @Override
                    public io.requery.proxy.PropertyState get(final IndoorMapEntity c) {
                        return c.nameState;
                    }

                    @Override
                    public void set(final IndoorMapEntity c, final io.requery.proxy.PropertyState state) {
                        c.nameState = state;
                    }
                })
                .setGenerated(false)
                .setReadOnly(false)
                .setLazy(false)
                .setNullable(true)
                .setUnique(false)
                .build();

        // Registers the entity under the name "IndoorMap" with ChatTag as its base type. It is
        // marked cacheable, mutable, stateful and not a view.
        TYPE = new io.requery.meta.TypeBuilder<IndoorMapEntity>(IndoorMapEntity.class, "IndoorMap")
                .setBaseType(ChatTag.class)
                .setCacheable(true)
                .setImmutable(false)
                .setReadOnly(false)
                .setStateless(false)
                .setView(false)
                .setFactory(new io.requery.util.function.Supplier() {
                    @Override
                    public IndoorMapEntity get() {
                        return new IndoorMapEntity();
                    }
                })
                .setProxyProvider(new io.requery.util.function.Function<IndoorMapEntity, io.requery.proxy.EntityProxy<IndoorMapEntity>>() {
                    @Override
                    public io.requery.proxy.EntityProxy<IndoorMapEntity> apply(final IndoorMapEntity c) {
                        return c.proxy;
                    }
                })
                .addAttribute(MAP_ID)
                .addAttribute(SERVER_ID)
                .addAttribute(CONTENT_LOCALE)
                .addAttribute(EVENT_ID)
                .addAttribute(ID)
                .addAttribute(NAME)
                .build();
    }

    /**
     * One state slot per attribute. Each is read and written only through the matching
     * setPropertyState accessor in the static block.
     */
    private io.requery.proxy.PropertyState idState;
    private io.requery.proxy.PropertyState serverIdState;
    private io.requery.proxy.PropertyState eventIdState;
    private io.requery.proxy.PropertyState contentLocaleState;
    private io.requery.proxy.PropertyState mapIdState;
    private io.requery.proxy.PropertyState nameState;
}
