/*
 * Maps a track row to a Java object through the requery library. A track has a caller-supplied
 * string key, display text, converted color and date columns, and many-to-many links to sessions
 * and to locations. Each public getter and setter goes through a per-instance EntityProxy, which
 * reaches the private fields only via the Property objects inside the static attribute descriptors
 * and keeps each attribute's state in its own PropertyState field. The descriptors are gathered
 * into TYPE, which also gives the library a factory for new instances and access to the proxy.
 * getTitle reads the same attribute as getName, and equals, hashCode and toString all defer to the
 * proxy.
 */
package com.allenex.eventicious.db.entities;

import com.allenex.eventicious.Color;
import com.allenex.eventicious.db.converters.ColorConverter;
import com.allenex.eventicious.db.converters.IsoDateConverter;

import io.requery.CascadeAction;
import io.requery.meta.Cardinality;
import io.requery.proxy.PropertyState;

import java.util.Date;
import java.util.Set;

/**
 * Several attributes have a setter but no getter here: id, start and end date, content locale,
 * description, image and thumbnail. Sessions has no accessor at all. Their values stay reachable
 * through the attribute constants.
 */
public class TrackEntity implements Track {
    /**
     * Key of the track. The attribute is not generated, so the key is whatever setId stored, and
     * null is allowed.
     */
    private String id;

    private Color color;

    private Date startDate;

    private Date endDate;

    /**
     * Filled only through the SESSIONS attribute. The class has no accessor for it, and that
     * attribute is read-only.
     */
    private Set<Session> sessions;

    /**
     * Filled through the read-only LOCATIONS attribute and returned as-is by getLocations.
     */
    private Set<SessionLocation> locations;

    /**
     * Non-nullable primitive that reads 0 until set. The same holds for eventId.
     */
    private long serverId;

    private long eventId;

    private String contentLocale;

    private VisibilityFlag visibilityFlag;

    private String name;

    private String description;

    private String image;

    private String thumbnail;

    /**
     * Because ID is a key that is not generated, the value passed here becomes the row's identity.
     * Going through the proxy also updates idState.
     */
    public void setId(final String value) {
        this.proxy.set(ID, value);
    }

    @Override
    public Color getColor() {
        return this.proxy.get(COLOR);
    }

    public void setColor(final Color value) {
        this.proxy.set(COLOR, value);
    }

    public void setStartDate(final Date value) {
        this.proxy.set(START_DATE, value);
    }

    public void setEndDate(final Date value) {
        this.proxy.set(END_DATE, value);
    }

    /**
     * Not part of Track. The attribute is nullable and the field starts as null, so callers can
     * get null before the proxy has filled the set.
     */
    public Set<SessionLocation> getLocations() {
        return this.proxy.get(LOCATIONS);
    }

    @Override
    public long getServerId() {
        return this.proxy.get(SERVER_ID);
    }

    public void setServerId(final long value) {
        this.proxy.set(SERVER_ID, value);
    }

    @Override
    public long getEventId() {
        return this.proxy.get(EVENT_ID);
    }

    public void setEventId(final long value) {
        this.proxy.set(EVENT_ID, value);
    }

    public void setContentLocale(final String value) {
        this.proxy.set(CONTENT_LOCALE, value);
    }

    @Override
    public VisibilityFlag getVisibilityFlag() {
        return this.proxy.get(VISIBILITY_FLAG);
    }


    public void setVisibilityFlag(final VisibilityFlag value) {
        this.proxy.set(VISIBILITY_FLAG, value);
    }


    @Override
    public String getName() {
        return this.proxy.get(NAME);
    }

    @Override
    public String getTitle() {
        return getName();
    }

    public void setName(final String value) {
        this.proxy.set(NAME, value);
    }

    public void setDescription(final String value) {
        this.proxy.set(DESCRIPTION, value);
    }

    public void setImage(final String value) {
        this.proxy.set(IMAGE, value);
    }

    public void setThumbnail(final String value) {
        this.proxy.set(THUMBNAIL, value);
    }


    @Override
    public boolean equals(Object o) {
        return o instanceof TrackEntity &&
                ((TrackEntity) o).proxy.equals(this.proxy);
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
     * Key attribute on column "id". Unlike a generated key it is writable and nullable, which is
     * why setId exists.
     */
    public static final io.requery.meta.QueryAttribute<TrackEntity, String> ID = new io.requery.meta.AttributeBuilder<TrackEntity, String>("id", String.class).setProperty(new io.requery.proxy.Property<TrackEntity, String>() {
        @Override
        public String get(TrackEntity entity) {
            return entity.id;
        }

        @Override
        public void set(TrackEntity entity, String value) {
            entity.id = value;
        }
    }).setPropertyName("getId").setPropertyState(new io.requery.proxy.Property<TrackEntity, PropertyState>() {
        @Override
        public PropertyState get(TrackEntity entity) {
            return entity.idState;
        }

        @Override
        public void set(TrackEntity entity, PropertyState value) {
            entity.idState = value;
        }
    }).setKey(true).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).build();

    /**
     * The attached ColorConverter translates between Color and the stored value whenever rows are
     * read or written.
     */
    public static final io.requery.meta.QueryAttribute<TrackEntity, Color> COLOR = new io.requery.meta.AttributeBuilder<TrackEntity, Color>("color", Color.class).setProperty(new io.requery.proxy.Property<TrackEntity, Color>() {
        @Override
        public Color get(TrackEntity entity) {
            return entity.color;
        }

        @Override
        public void set(TrackEntity entity, Color value) {
            entity.color = value;
        }
    }).setPropertyName("getColor").setPropertyState(new io.requery.proxy.Property<TrackEntity, PropertyState>() {
        @Override
        public PropertyState get(TrackEntity entity) {
            return entity.colorState;
        }

        @Override
        public void set(TrackEntity entity, PropertyState value) {
            entity.colorState = value;
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).setConverter(new ColorConverter()).build();

    /**
     * IsoDateConverter turns the Date into its stored form and back. END_DATE attaches its own
     * instance of the same converter.
     */
    public static final io.requery.meta.QueryAttribute<TrackEntity, Date> START_DATE = new io.requery.meta.AttributeBuilder<TrackEntity, Date>("startDate", Date.class).setProperty(new io.requery.proxy.Property<TrackEntity, Date>() {
        @Override
        public Date get(final TrackEntity entity) {
            return entity.startDate;
        }

        @Override
        public void set(final TrackEntity entity, final Date value) {
            entity.startDate = value;
        }
    }).setPropertyName("getStartDate").setPropertyState(new io.requery.proxy.Property<TrackEntity, PropertyState>() {
        @Override
        public PropertyState get(TrackEntity entity) {
            return entity.startDateState;
        }

        @Override
        public void set(TrackEntity entity, PropertyState value) {
            entity.startDateState = value;
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).setConverter(new IsoDateConverter()).build();

    public static final io.requery.meta.QueryAttribute<TrackEntity, Date> END_DATE = new io.requery.meta.AttributeBuilder<TrackEntity, Date>("endDate", Date.class).setProperty(new io.requery.proxy.Property<TrackEntity, Date>() {
        @Override
        public Date get(TrackEntity entity) {
            return entity.endDate;
        }

        @Override
        public void set(TrackEntity entity, Date value) {
            entity.endDate = value;
        }
    }).setPropertyName("getEndDate").setPropertyState(new io.requery.proxy.Property<TrackEntity, PropertyState>() {
        @Override
        public PropertyState get(TrackEntity entity) {
            return entity.endDateState;
        }

        @Override
        public void set(TrackEntity entity, PropertyState value) {
            entity.endDateState = value;
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).setConverter(new IsoDateConverter()).build();

    /**
     * Many-to-many link stored through the SessionEntity_TrackEntity join type, with
     * SessionEntity.TRACKS as the other end. It is read-only here, while the SAVE cascade carries
     * a save of this track on to the linked sessions.
     */
    public static final io.requery.meta.Attribute<TrackEntity, Set<Session>> SESSIONS = new io.requery.meta.SetAttributeBuilder<TrackEntity, Set<Session>, Session>("sessions", Set.class, Session.class).setProperty(new io.requery.proxy.Property<TrackEntity, Set<Session>>() {
        @Override
        public Set<Session> get(TrackEntity entity) {
            return entity.sessions;
        }

        @Override
        public void set(TrackEntity entity, Set<Session> value) {
            entity.sessions = value;
        }
    }).setPropertyName("getSessions").setPropertyState(new io.requery.proxy.Property<TrackEntity, PropertyState>() {
        @Override
        public PropertyState get(TrackEntity entity) {
            return entity.sessionsState;
        }

        @Override
        public void set(TrackEntity entity, PropertyState value) {
            entity.sessionsState = value;
        }
    }).setGenerated(false).setReadOnly(true).setLazy(false).setNullable(true).setUnique(false).setCascadeAction(CascadeAction.SAVE).setCardinality(Cardinality.MANY_TO_MANY).setReferencedClass(SessionEntity_TrackEntity.class).setMappedAttribute(new io.requery.util.function.Supplier() {
        @Override
        public Object get() {
            return SessionEntity.TRACKS;
        }
    }).build();

    /**
     * Built the same way as SESSIONS: joined through LocationEntity_TrackEntity, mapped to
     * LocationEntity.TRACKS, read-only and with SAVE cascading.
     */
    public static final io.requery.meta.Attribute<TrackEntity, Set<SessionLocation>> LOCATIONS = new io.requery.meta.SetAttributeBuilder<TrackEntity, Set<SessionLocation>, SessionLocation>("locations", Set.class, SessionLocation.class).setProperty(new io.requery.proxy.Property<TrackEntity, Set<SessionLocation>>() {
        @Override
        public Set<SessionLocation> get(TrackEntity entity) {
            return entity.locations;
        }

        @Override
        public void set(TrackEntity entity, Set<SessionLocation> value) {
            entity.locations = value;
        }
    }).setPropertyName("getLocations").setPropertyState(new io.requery.proxy.Property<TrackEntity, PropertyState>() {
        @Override
        public PropertyState get(TrackEntity entity) {
            return entity.locationsState;
        }

        @Override
        public void set(TrackEntity entity, PropertyState value) {
            entity.locationsState = value;
        }
    }).setGenerated(false).setReadOnly(true).setLazy(false).setNullable(true).setUnique(false).setCascadeAction(CascadeAction.SAVE).setCardinality(Cardinality.MANY_TO_MANY).setReferencedClass(LocationEntity_TrackEntity.class).setMappedAttribute(new io.requery.util.function.Supplier() {
        @Override
        public Object get() {
            return LocationEntity.TRACKS;
        }
    }).build();

    /**
     * LongProperty lets the proxy move the primitive through getLong and setLong without boxing.
     * The boxed set unboxes its argument, so a null Long throws NullPointerException, matching the
     * attribute's non-nullable setting.
     */
    public static final io.requery.meta.QueryAttribute<TrackEntity, Long> SERVER_ID = new io.requery.meta.AttributeBuilder<TrackEntity, Long>("serverId", long.class).setProperty(new io.requery.proxy.LongProperty<TrackEntity>() {
        @Override
        public Long get(TrackEntity entity) {
            return entity.serverId;
        }

        @Override
        public void set(TrackEntity entity, Long value) {
            entity.serverId = value;
        }

        @Override
        public long getLong(TrackEntity entity) {
            return entity.serverId;
        }

        @Override
        public void setLong(TrackEntity entity, long value) {
            entity.serverId = value;
        }
    }).setPropertyName("getServerId").setPropertyState(new io.requery.proxy.Property<TrackEntity, PropertyState>() {
        @Override
        public PropertyState get(TrackEntity entity) {
            return entity.serverIdState;
        }

        @Override
        public void set(TrackEntity entity, PropertyState value) {
            entity.serverIdState = value;
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).build();

    /**
     * Handled exactly like SERVER_ID: a non-nullable primitive field that reads 0 before it is
     * set.
     */
    public static final io.requery.meta.QueryAttribute<TrackEntity, Long> EVENT_ID = new io.requery.meta.AttributeBuilder<TrackEntity, Long>("eventId", long.class).setProperty(new io.requery.proxy.LongProperty<TrackEntity>() {
        @Override
        public Long get(TrackEntity entity) {
            return entity.eventId;
        }

        @Override
        public void set(TrackEntity entity, Long value) {
            entity.eventId = value;
        }

        @Override
        public long getLong(TrackEntity entity) {
            return entity.eventId;
        }

        @Override
        public void setLong(TrackEntity entity, long value) {
            entity.eventId = value;
        }
    }).setPropertyName("getEventId").setPropertyState(new io.requery.proxy.Property<TrackEntity, PropertyState>() {
        @Override
        public PropertyState get(TrackEntity entity) {
            return entity.eventIdState;
        }

        @Override
        public void set(TrackEntity entity, PropertyState value) {
            entity.eventIdState = value;
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).build();

    /**
     * Nullable string. The class writes it through setContentLocale but has no getter for it.
     */
    public static final io.requery.meta.QueryAttribute<TrackEntity, String> CONTENT_LOCALE = new io.requery.meta.AttributeBuilder<TrackEntity, String>("contentLocale", String.class).setProperty(new io.requery.proxy.Property<TrackEntity, String>() {
        @Override
        public String get(TrackEntity entity) {
            return entity.contentLocale;
        }

        @Override
        public void set(TrackEntity entity, String value) {
            entity.contentLocale = value;
        }
    }).setPropertyName("getContentLocale").setPropertyState(new io.requery.proxy.Property<TrackEntity, PropertyState>() {
        @Override
        public PropertyState get(TrackEntity entity) {
            return entity.contentLocaleState;
        }

        @Override
        public void set(TrackEntity entity, PropertyState value) {
            entity.contentLocaleState = value;
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).build();

    /**
     * Unlike COLOR and the dates, this attribute has no converter attached.
     */
    public static final io.requery.meta.QueryAttribute<TrackEntity, VisibilityFlag> VISIBILITY_FLAG = new io.requery.meta.AttributeBuilder<TrackEntity, VisibilityFlag>("visibilityFlag", VisibilityFlag.class).setProperty(new io.requery.proxy.Property<TrackEntity, VisibilityFlag>() {
        @Override
        public VisibilityFlag get(TrackEntity entity) {
            return entity.visibilityFlag;
        }

        @Override
        public void set(TrackEntity entity, VisibilityFlag value) {
            entity.visibilityFlag = value;
        }
    }).setPropertyName("getVisibilityFlag").setPropertyState(new io.requery.proxy.Property<TrackEntity, PropertyState>() {
        @Override
        public PropertyState get(TrackEntity entity) {
            return entity.visibilityFlagState;
        }

        @Override
        public void set(TrackEntity entity, PropertyState value) {
            entity.visibilityFlagState = value;
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).build();

    /**
     * Backs both getName and getTitle.
     */
    public static final io.requery.meta.QueryAttribute<TrackEntity, String> NAME = new io.requery.meta.AttributeBuilder<TrackEntity, String>("name", String.class).setProperty(new io.requery.proxy.Property<TrackEntity, String>() {
        @Override
        public String get(TrackEntity entity) {
            return entity.name;
        }

        @Override
        public void set(TrackEntity entity, String value) {
            entity.name = value;
        }
    }).setPropertyName("getName").setPropertyState(new io.requery.proxy.Property<TrackEntity, PropertyState>() {
        @Override
        public PropertyState get(TrackEntity entity) {
            return entity.nameState;
        }

        @Override
        public void set(TrackEntity entity, PropertyState value) {
            entity.nameState = value;
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).build();

    /**
     * Nullable string with a setter only. IMAGE and THUMBNAIL below are built the same way.
     */
    public static final io.requery.meta.QueryAttribute<TrackEntity, String> DESCRIPTION = new io.requery.meta.AttributeBuilder<TrackEntity, String>("description", String.class).setProperty(new io.requery.proxy.Property<TrackEntity, String>() {
        @Override
        public String get(TrackEntity entity) {
            return entity.description;
        }

        @Override
        public void set(TrackEntity entity, String value) {
            entity.description = value;
        }
    }).setPropertyName("getDescription").setPropertyState(new io.requery.proxy.Property<TrackEntity, PropertyState>() {
        @Override
        public PropertyState get(TrackEntity entity) {
            return entity.descriptionState;
        }

        @Override
        public void set(TrackEntity entity, PropertyState value) {
            entity.descriptionState = value;
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).build();

    public static final io.requery.meta.QueryAttribute<TrackEntity, String> IMAGE = new io.requery.meta.AttributeBuilder<TrackEntity, String>("image", String.class).setProperty(new io.requery.proxy.Property<TrackEntity, String>() {
        @Override
        public String get(TrackEntity entity) {
            return entity.image;
        }

        @Override
        public void set(TrackEntity entity, String value) {
            entity.image = value;
        }
    }).setPropertyName("getImage").setPropertyState(new io.requery.proxy.Property<TrackEntity, PropertyState>() {
        @Override
        public PropertyState get(TrackEntity entity) {
            return entity.imageState;
        }

        @Override
        public void set(TrackEntity entity, PropertyState value) {
            entity.imageState = value;
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).build();

    public static final io.requery.meta.QueryAttribute<TrackEntity, String> THUMBNAIL = new io.requery.meta.AttributeBuilder<TrackEntity, String>("thumbnail", String.class).setProperty(new io.requery.proxy.Property<TrackEntity, String>() {
        @Override
        public String get(TrackEntity entity) {
            return entity.thumbnail;
        }

        @Override
        public void set(TrackEntity entity, String value) {
            entity.thumbnail = value;
        }
    }).setPropertyName("getThumbnail").setPropertyState(new io.requery.proxy.Property<TrackEntity, PropertyState>() {
        @Override
        public PropertyState get(TrackEntity entity) {
            return entity.thumbnailState;
        }

        @Override
        public void set(TrackEntity entity, PropertyState value) {
            entity.thumbnailState = value;
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).build();

    /**
     * TYPE must stay below every attribute constant. Static fields initialize in textual order, so
     * an earlier TYPE would hand null to addAttribute. It registers all fourteen attributes under
     * the type name "Track" and supplies a factory that creates empty instances for the library to
     * fill.
     */
    public static final io.requery.meta.Type<TrackEntity> TYPE = new io.requery.meta.TypeBuilder(TrackEntity.class, "Track").setBaseType(Track.class).setCacheable(true).setImmutable(false).setReadOnly(false).setStateless(false).setView(false).setFactory(new io.requery.util.function.Supplier() {
        @Override
        public Object get() {
            return new TrackEntity();
        }
    }).setProxyProvider(new io.requery.util.function.Function<TrackEntity, io.requery.proxy.EntityProxy<TrackEntity>>() {
        @Override
        public io.requery.proxy.EntityProxy<TrackEntity> apply(TrackEntity entity) {
            return entity.proxy;
        }
    }).addAttribute(LOCATIONS).addAttribute((io.requery.meta.Attribute<TrackEntity, ?>) SERVER_ID).addAttribute((io.requery.meta.Attribute<TrackEntity, ?>) CONTENT_LOCALE).addAttribute((io.requery.meta.Attribute<TrackEntity, ?>) END_DATE).addAttribute((io.requery.meta.Attribute<TrackEntity, ?>) START_DATE).addAttribute((io.requery.meta.Attribute<TrackEntity, ?>) THUMBNAIL).addAttribute((io.requery.meta.Attribute<TrackEntity, ?>) NAME).addAttribute((io.requery.meta.Attribute<TrackEntity, ?>) VISIBILITY_FLAG).addAttribute((io.requery.meta.Attribute<TrackEntity, ?>) IMAGE).addAttribute((io.requery.meta.Attribute<TrackEntity, ?>) DESCRIPTION).addAttribute((io.requery.meta.Attribute<TrackEntity, ?>) COLOR).addAttribute(SESSIONS).addAttribute((io.requery.meta.Attribute<TrackEntity, ?>) EVENT_ID).addAttribute((io.requery.meta.Attribute<TrackEntity, ?>) ID).build();

    /**
     * One state field per attribute, fourteen in all. Each is read and written only through the
     * matching setPropertyState accessor above.
     */
    private PropertyState  idState;
    private PropertyState  colorState;
    private PropertyState  startDateState;
    private PropertyState  endDateState;
    private PropertyState  sessionsState;
    private PropertyState  locationsState;
    private PropertyState  serverIdState;
    private PropertyState  eventIdState;
    private PropertyState  contentLocaleState;
    private PropertyState  visibilityFlagState;
    private PropertyState  nameState;
    private PropertyState  descriptionState;
    private PropertyState  imageState;
    private PropertyState  thumbnailState;
    /**
     * Built per instance from TYPE, which is complete because static initialization finishes
     * before any constructor runs. Marked transient so Java serialization skips it.
     */
    private final transient io.requery.proxy.EntityProxy<TrackEntity> proxy = new io.requery.proxy.EntityProxy<TrackEntity>(this, TYPE);
}
