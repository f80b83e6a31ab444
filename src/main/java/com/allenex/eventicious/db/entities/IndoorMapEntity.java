package com.allenex.eventicious.db.entities;

/**
 * Indoor map row stored under the type name "IndoorMap" and exposed as a ChatTag. Every getter and
 * setter goes through proxy with one of the static attribute descriptors. The private fields are
 * read and written only by the accessor objects built in the static block.
 */
public class IndoorMapEntity implements ChatTag {
    /**
     * Plain storage for the six attributes. Renaming one means also changing the field reference
     * in its accessor, its state field and the name strings passed to its builder.
     */
    private String id;
    private long serverId;
    private long eventId;
    private String contentLocale;
    private Long mapId;
    private String name;

    /**
     * Built per instance from this and TYPE. The static block assigns TYPE during class
     * initialization, which finishes before any constructor runs, so TYPE is already set here.
     * Marked transient, so Java serialization skips it.
     */
    private final transient io.requery.proxy.h<IndoorMapEntity> proxy = new io.requery.proxy.h<>(this, TYPE);

    @Override
    public String getId() {
        return proxy.a(ID);
    }

    public void setId(final String value) {
        proxy.a(ID, value);
    }

    @Override
    public long getServerId() {
        return proxy.a(SERVER_ID);
    }

    public void setServerId(final long value) {
        proxy.a(SERVER_ID, value);
    }

    @Override
    public long getEventId() {
        return proxy.a(EVENT_ID);
    }

    public void setEventId(final long value) {
        proxy.a(EVENT_ID, value);
    }

    public void setContentLocale(final String value) {
        proxy.a(CONTENT_LOCALE, value);
    }

    @Override
    public Long getMapId() {
        return proxy.a(MAP_ID);
    }

    /**
     * Boxed Long, unlike serverId and eventId, so null is accepted here; MAP_ID is declared with
     * Long.class to match.
     */
    public void setMapId(final Long value) {
        proxy.a(MAP_ID, value);

    }

    @Override
    public String getName() {
        return proxy.a(NAME);
    }

    public void setName(final String value) {
        proxy.a(NAME, value);
    }

    @Override
    public boolean equals(final Object other) {
        // Equality and hash both come from proxy, so two entities are equal exactly when their
        // proxies are. A null or an object of another class is never equal.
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

    public static final io.requery.meta.l<IndoorMapEntity, String> ID;

    public static final io.requery.meta.l<IndoorMapEntity, Long> SERVER_ID;

    public static final io.requery.meta.l<IndoorMapEntity, Long> EVENT_ID;

    public static final io.requery.meta.l<IndoorMapEntity, String> CONTENT_LOCALE;

    public static final io.requery.meta.l<IndoorMapEntity, Long> MAP_ID;

    public static final io.requery.meta.l<IndoorMapEntity, String> NAME;

    /**
     * The backing type for the entity.
     */
    public static final io.requery.meta.o<IndoorMapEntity> TYPE;


    static {
        // Each descriptor pairs a column name with a field accessor, a getter name and a state
        // accessor. The strings given here, such as "id" and "getId", must stay in step with the
        // field and method names above.
        ID = new io.requery.meta.b<>("id", String.class)
                .a(new io.requery.proxy.v<IndoorMapEntity, String>() {
                    @Override
                    public String a(final IndoorMapEntity c) {
                        return c.id;
                    }

                    @Override
                    public void a(final IndoorMapEntity c, final String value) {
                        c.id = value;
                    }
                })
                .b("getId")
                .b(new io.requery.proxy.v<IndoorMapEntity, io.requery.proxy.PropertyState>() {
                    @Override
                    public io.requery.proxy.PropertyState a(final IndoorMapEntity c) {
                        return c.idState;
                    }

                    @Override
                    public void a(final IndoorMapEntity c, final io.requery.proxy.PropertyState state) {
                        c.idState = state;
                    }
                })
                .e(true)
                .b(false)
                .d(false)
                .f(false)
                .g(true)
                .h(false)
                .I();

        // Primitive attribute: the accessor offers both a boxed and a primitive read and write
        // path over the same long field.
        SERVER_ID = new io.requery.meta.b<>("serverId", long.class)
                .a(new io.requery.proxy.n<IndoorMapEntity>() {
                    @Override
                    public Long a(final IndoorMapEntity c) {
                        return c.serverId;
                    }

                    @Override
                    public void a(final IndoorMapEntity c, final Long value) {
                        // Unboxing assignment, so a null Long throws NullPointerException; the
                        // field itself can never hold null.
                        c.serverId = value;
                    }

                    @Override
                    public long b(final IndoorMapEntity c) {
                        return c.serverId;
                    }

                    @Override
                    public void a(final IndoorMapEntity c, final long value) {
                        c.serverId = value;
                    }
                })
                .b("getServerId")
                .b(new io.requery.proxy.v<IndoorMapEntity, io.requery.proxy.PropertyState>() {
                    @Override
                    public io.requery.proxy.PropertyState a(final IndoorMapEntity c) {
                        return c.serverIdState;
                    }

                    @Override
                    public void a(final IndoorMapEntity c, final io.requery.proxy.PropertyState state) {
                        c.serverIdState = state;
                    }
                })
                .b(false)
                .d(false)
                .f(false)
                .g(false)
                .h(false)
                .I();

        EVENT_ID = new io.requery.meta.b<>("eventId", long.class)
                .a(new io.requery.proxy.n<IndoorMapEntity>() {
                    @Override
                    public Long a(final IndoorMapEntity c) {
                        return c.eventId;
                    }

                    @Override
                    public void a(final IndoorMapEntity c, final Long value) {
                        // Same unboxing rule as serverId: a null Long throws NullPointerException.
                        c.eventId = value;
                    }

                    @Override
                    public long b(final IndoorMapEntity c) {
                        return c.eventId;
                    }

                    @Override
                    public void a(final IndoorMapEntity c, final long value) {
                        c.eventId = value;
                    }
                })
                .b("getEventId")
                .b(new io.requery.proxy.v<IndoorMapEntity, io.requery.proxy.PropertyState>() {
                    @Override
                    public io.requery.proxy.PropertyState a(final IndoorMapEntity c) {
                        return c.eventIdState;
                    }

                    @Override
                    public void a(final IndoorMapEntity c, final io.requery.proxy.PropertyState state) {
                        c.eventIdState = state;
                    }
                })
                .b(false)
                .d(false)
                .f(false)
                .g(false)
                .h(false)
                .I();

        CONTENT_LOCALE = new io.requery.meta.b<>("contentLocale", String.class)
                .a(new io.requery.proxy.v<IndoorMapEntity, String>() {
                    @Override
                    public String a(final IndoorMapEntity c) {
                        return c.contentLocale;
                    }

                    @Override
                    public void a(final IndoorMapEntity c, final String value) {
                        c.contentLocale = value;
                    }
                })
                .b("getContentLocale")
                .b(new io.requery.proxy.v<IndoorMapEntity, io.requery.proxy.PropertyState>() {
                    @Override
                    public io.requery.proxy.PropertyState a(final IndoorMapEntity c) {
                        return c.contentLocaleState;
                    }

                    @Override
                    public void a(final IndoorMapEntity c, final io.requery.proxy.PropertyState state) {
                        c.contentLocaleState = state;
                    }
                })
                .b(false)
                .d(false)
                .f(false)
                .g(true)
                .h(false)
                .I();

        MAP_ID = new io.requery.meta.b<>("mapId", Long.class)
                .a(new io.requery.proxy.v<IndoorMapEntity, Long>() {
                    @Override
                    public Long a(final IndoorMapEntity c) {
                        return c.mapId;
                    }

                    @Override
                    public void a(final IndoorMapEntity c, final Long value) {
                        c.mapId = value;
                    }
                })
                .b("getMapId")
                .b(new io.requery.proxy.v<IndoorMapEntity, io.requery.proxy.PropertyState>() {
                    @Override
                    public io.requery.proxy.PropertyState a(final IndoorMapEntity c) {
                        return c.mapIdState;
                    }

                    @Override
                    public void a(final IndoorMapEntity c, final io.requery.proxy.PropertyState state) {
                        c.mapIdState = state;
                    }
                })
                .b(false)
                .d(false)
                .f(false)
                .g(true)
                .h(false)
                .I();

        NAME = new io.requery.meta.b<>("name", String.class)
                .a(new io.requery.proxy.v<IndoorMapEntity, String>() {
                    @Override
                    public String a(final IndoorMapEntity c) {
                        return c.name;
                    }

                    @Override
                    public void a(final IndoorMapEntity c, final String value) {
                        c.name = value;
                    }
                })
                .b("getName")
                .b(new io.requery.proxy.v<IndoorMapEntity, io.requery.proxy.PropertyState>() {
                    @Override
                    public io.requery.proxy.PropertyState a(final IndoorMapEntity c) {
                        return c.nameState;
                    }

                    @Override
                    public void a(final IndoorMapEntity c, final io.requery.proxy.PropertyState state) {
                        c.nameState = state;
                    }
                })
                .b(false)
                .d(false)
                .f(false)
                .g(true)
                .h(false)
                .I();

        // Type descriptor named "IndoorMap" and declared against ChatTag. All six attributes above
        // are registered on it, so a new attribute has to be added to this list as well as
        // declared.
        TYPE = new io.requery.meta.p<>(IndoorMapEntity.class, "IndoorMap")
                .a(ChatTag.class)
                .a(true)
                .b(false)
                .c(false)
                .d(false)
                .e(false)
                .a(new io.requery.util.a.d() {
                    // Factory handing out fresh, empty entities; each new instance builds its own
                    // proxy from TYPE.
                    @Override
                    public IndoorMapEntity a() {
                        return new IndoorMapEntity();
                    }
                })
                .a(new io.requery.util.a.b<IndoorMapEntity, io.requery.proxy.h<IndoorMapEntity>>() {
                    // Returns the instance's own proxy rather than building one, so these
                    // descriptors and the getters above share one proxy per entity.
                    @Override
                    public io.requery.proxy.h<IndoorMapEntity> a(final IndoorMapEntity c) {
                        return c.proxy;
                    }
                })
                .a(MAP_ID)
                .a(SERVER_ID)
                .a(CONTENT_LOCALE)
                .a(EVENT_ID)
                .a(ID)
                .a(NAME)
                .t();
    }

    /**
     * One state slot per attribute, reached only through the state accessors in the static block.
     * They are declared after that block, which is fine because the accessors touch them only when
     * called on an instance.
     */
    private io.requery.proxy.PropertyState idState;
    private io.requery.proxy.PropertyState serverIdState;
    private io.requery.proxy.PropertyState eventIdState;
    private io.requery.proxy.PropertyState contentLocaleState;
    private io.requery.proxy.PropertyState mapIdState;
    private io.requery.proxy.PropertyState nameState;
}
