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
 * Track backed by a requery proxy. Every public getter and setter goes through proxy with one of
 * the static descriptors below, never straight to a field. The private fields are touched only by
 * the accessor objects inside those descriptors, so a new property needs a field, a State field
 * and a descriptor together.
 */
public class TrackEntity implements Track {
    private String id;

    private Color color;

    private Date startDate;

    private Date endDate;

    private Set<Session> sessions;

    private Set<SessionLocation> locations;

    private long serverId;

    private long eventId;

    private String contentLocale;

    private VisibilityFlag visibilityFlag;

    private String name;

    private String description;

    private String image;

    private String thumbnail;

    /**
     * Like every setter here, this hands the value to the proxy with the ID descriptor. The id
     * field is assigned only by that descriptor's accessor.
     */
    public void setId(final String value) {
        this.proxy.a(ID, value);
    }

    @Override
    public Color getColor() {
        return this.proxy.a(COLOR);
    }

    public void setColor(final Color value) {
        this.proxy.a(COLOR, value);
    }

    public void setStartDate(final Date value) {
        this.proxy.a(START_DATE, value);
    }

    public void setEndDate(final Date value) {
        this.proxy.a(END_DATE, value);
    }

    public Set<SessionLocation> getLocations() {
        return this.proxy.a(LOCATIONS);
    }

    @Override
    public long getServerId() {
        // Unboxes the Long read through the proxy, so a null there would throw
        // NullPointerException. getEventId unboxes the same way.
        return this.proxy.a(SERVER_ID);
    }

    public void setServerId(final long value) {
        this.proxy.a(SERVER_ID, value);
    }

    @Override
    public long getEventId() {
        return this.proxy.a(EVENT_ID);
    }

    public void setEventId(final long value) {
        this.proxy.a(EVENT_ID, value);
    }

    public void setContentLocale(final String value) {
        this.proxy.a(CONTENT_LOCALE, value);
    }

    @Override
    public VisibilityFlag getVisibilityFlag() {
        return this.proxy.a(VISIBILITY_FLAG);
    }


    public void setVisibilityFlag(final VisibilityFlag value) {
        this.proxy.a(VISIBILITY_FLAG, value);
    }


    @Override
    public String getName() {
        return this.proxy.a(NAME);
    }

    public void setName(final String value) {
        this.proxy.a(NAME, value);
    }

    public void setDescription(final String value) {
        this.proxy.a(DESCRIPTION, value);
    }

    public void setImage(final String value) {
        this.proxy.a(IMAGE, value);
    }

    public void setThumbnail(final String value) {
        this.proxy.a(THUMBNAIL, value);
    }


    /**
     * Only another TrackEntity with an equal proxy compares equal, so other Track implementations
     * never do. hashCode and toString also delegate to the proxy, which keeps equals and hashCode
     * consistent.
     */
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
     * The first accessor reads and writes the id field, and the second reads and writes idState.
     * Every descriptor below repeats this pair for its own field.
     */
    public static final io.requery.meta.l<TrackEntity, String> ID = new io.requery.meta.b<TrackEntity, String>("id", String.class).a(new io.requery.proxy.v<TrackEntity, String>() {
        @Override
        public String a(TrackEntity entity) {
            return entity.id;
        }

        @Override
        public void a(TrackEntity entity, String value) {
            entity.id = value;
        }
    }).b("getId").b(new io.requery.proxy.v<TrackEntity, PropertyState>() {
        @Override
        public PropertyState a(TrackEntity entity) {
            return entity.idState;
        }

        @Override
        public void a(TrackEntity entity, PropertyState value) {
            entity.idState = value;
        }
    }).e(true).b(false).d(false).f(false).g(true).h(false).I();

    /**
     * Attaches ColorConverter to this property. START_DATE and END_DATE attach IsoDateConverter
     * the same way.
     */
    public static final io.requery.meta.l<TrackEntity, Color> COLOR = new io.requery.meta.b<TrackEntity, Color>("color", Color.class).a(new io.requery.proxy.v<TrackEntity, Color>() {
        @Override
        public Color a(TrackEntity entity) {
            return entity.color;
        }

        @Override
        public void a(TrackEntity entity, Color value) {
            entity.color = value;
        }
    }).b("getColor").b(new io.requery.proxy.v<TrackEntity, PropertyState>() {
        @Override
        public PropertyState a(TrackEntity entity) {
            return entity.colorState;
        }

        @Override
        public void a(TrackEntity entity, PropertyState value) {
            entity.colorState = value;
        }
    }).b(false).d(false).f(false).g(true).h(false).a(new ColorConverter()).I();

    public static final io.requery.meta.l<TrackEntity, Date> START_DATE = new io.requery.meta.b<TrackEntity, Date>("startDate", Date.class).a(new io.requery.proxy.v<TrackEntity, Date>() {
        @Override
        public Date a(final TrackEntity entity) {
            return entity.startDate;
        }

        @Override
        public void a(final TrackEntity entity, final Date value) {
            entity.startDate = value;
        }
    }).b("getStartDate").b(new io.requery.proxy.v<TrackEntity, PropertyState>() {
        @Override
        public PropertyState a(TrackEntity entity) {
            return entity.startDateState;
        }

        @Override
        public void a(TrackEntity entity, PropertyState value) {
            entity.startDateState = value;
        }
    }).b(false).d(false).f(false).g(true).h(false).a(new IsoDateConverter()).I();

    public static final io.requery.meta.l<TrackEntity, Date> END_DATE = new io.requery.meta.b<TrackEntity, Date>("endDate", Date.class).a(new io.requery.proxy.v<TrackEntity, Date>() {
        @Override
        public Date a(TrackEntity entity) {
            return entity.endDate;
        }

        @Override
        public void a(TrackEntity entity, Date value) {
            entity.endDate = value;
        }
    }).b("getEndDate").b(new io.requery.proxy.v<TrackEntity, PropertyState>() {
        @Override
        public PropertyState a(TrackEntity entity) {
            return entity.endDateState;
        }

        @Override
        public void a(TrackEntity entity, PropertyState value) {
            entity.endDateState = value;
        }
    }).b(false).d(false).f(false).g(true).h(false).a(new IsoDateConverter()).I();

    /**
     * Many-to-many with Session through SessionEntity_TrackEntity, with CascadeAction.SAVE.
     * SessionEntity.TRACKS is read inside a(), so it is resolved only when called, not while
     * TrackEntity's static fields initialize. Referencing it directly would tie the two classes'
     * initialization order together and could yield null.
     */
    public static final io.requery.meta.a<TrackEntity, Set<Session>> SESSIONS = new io.requery.meta.n<TrackEntity, Set<Session>, Session>("sessions", Set.class, Session.class).a(new io.requery.proxy.v<TrackEntity, Set<Session>>() {
        @Override
        public Set<Session> a(TrackEntity entity) {
            return entity.sessions;
        }

        @Override
        public void a(TrackEntity entity, Set<Session> value) {
            entity.sessions = value;
        }
    }).b("getSessions").b(new io.requery.proxy.v<TrackEntity, PropertyState>() {
        @Override
        public PropertyState a(TrackEntity entity) {
            return entity.sessionsState;
        }

        @Override
        public void a(TrackEntity entity, PropertyState value) {
            entity.sessionsState = value;
        }
    }).b(false).d(true).f(false).g(true).h(false).a(CascadeAction.SAVE).a(Cardinality.MANY_TO_MANY).a(SessionEntity_TrackEntity.class).a(new io.requery.util.a.d() {
        @Override
        public Object a() {
            return SessionEntity.TRACKS;
        }
    }).I();

    /**
     * Same shape as SESSIONS, through LocationEntity_TrackEntity with LocationEntity.tracks as the
     * other side. Keep that reference inside a() for the same reason.
     */
    public static final io.requery.meta.a<TrackEntity, Set<SessionLocation>> LOCATIONS = new io.requery.meta.n<TrackEntity, Set<SessionLocation>, SessionLocation>("locations", Set.class, SessionLocation.class).a(new io.requery.proxy.v<TrackEntity, Set<SessionLocation>>() {
        @Override
        public Set<SessionLocation> a(TrackEntity entity) {
            return entity.locations;
        }

        @Override
        public void a(TrackEntity entity, Set<SessionLocation> value) {
            entity.locations = value;
        }
    }).b("getLocations").b(new io.requery.proxy.v<TrackEntity, PropertyState>() {
        @Override
        public PropertyState a(TrackEntity entity) {
            return entity.locationsState;
        }

        @Override
        public void a(TrackEntity entity, PropertyState value) {
            entity.locationsState = value;
        }
    }).b(false).d(true).f(false).g(true).h(false).a(CascadeAction.SAVE).a(Cardinality.MANY_TO_MANY).a(LocationEntity_TrackEntity.class).a(new io.requery.util.a.d() {
        @Override
        public Object a() {
            return LocationEntity.tracks;
        }
    }).I();

    /**
     * Declared with long.class, and its accessor has both Long and long overloads. The boxed
     * setter unboxes, so a null Long throws NullPointerException. Until assigned, serverId holds
     * 0.
     */
    public static final io.requery.meta.l<TrackEntity, Long> SERVER_ID = new io.requery.meta.b<TrackEntity, Long>("serverId", long.class).a(new io.requery.proxy.n<TrackEntity>() {
        @Override
        public Long a(TrackEntity entity) {
            return entity.serverId;
        }

        @Override
        public void a(TrackEntity entity, Long value) {
            entity.serverId = value;
        }

        @Override
        public long b(TrackEntity entity) {
            return entity.serverId;
        }

        @Override
        public void a(TrackEntity entity, long value) {
            entity.serverId = value;
        }
    }).b("getServerId").b(new io.requery.proxy.v<TrackEntity, PropertyState>() {
        @Override
        public PropertyState a(TrackEntity entity) {
            return entity.serverIdState;
        }

        @Override
        public void a(TrackEntity entity, PropertyState value) {
            entity.serverIdState = value;
        }
    }).b(false).d(false).f(false).g(false).h(false).I();

    /**
     * Same long handling as SERVER_ID: a null Long throws on the boxed setter, and eventId holds 0
     * until assigned.
     */
    public static final io.requery.meta.l<TrackEntity, Long> EVENT_ID = new io.requery.meta.b<TrackEntity, Long>("eventId", long.class).a(new io.requery.proxy.n<TrackEntity>() {
        @Override
        public Long a(TrackEntity entity) {
            return entity.eventId;
        }

        @Override
        public void a(TrackEntity entity, Long value) {
            entity.eventId = value;
        }

        @Override
        public long b(TrackEntity entity) {
            return entity.eventId;
        }

        @Override
        public void a(TrackEntity entity, long value) {
            entity.eventId = value;
        }
    }).b("getEventId").b(new io.requery.proxy.v<TrackEntity, PropertyState>() {
        @Override
        public PropertyState a(TrackEntity entity) {
            return entity.eventIdState;
        }

        @Override
        public void a(TrackEntity entity, PropertyState value) {
            entity.eventIdState = value;
        }
    }).b(false).d(false).f(false).g(false).h(false).I();

    public static final io.requery.meta.l<TrackEntity, String> CONTENT_LOCALE = new io.requery.meta.b<TrackEntity, String>("contentLocale", String.class).a(new io.requery.proxy.v<TrackEntity, String>() {
        @Override
        public String a(TrackEntity entity) {
            return entity.contentLocale;
        }

        @Override
        public void a(TrackEntity entity, String value) {
            entity.contentLocale = value;
        }
    }).b("getContentLocale").b(new io.requery.proxy.v<TrackEntity, PropertyState>() {
        @Override
        public PropertyState a(TrackEntity entity) {
            return entity.contentLocaleState;
        }

        @Override
        public void a(TrackEntity entity, PropertyState value) {
            entity.contentLocaleState = value;
        }
    }).b(false).d(false).f(false).g(true).h(false).I();

    public static final io.requery.meta.l<TrackEntity, VisibilityFlag> VISIBILITY_FLAG = new io.requery.meta.b<TrackEntity, VisibilityFlag>("visibilityFlag", VisibilityFlag.class).a(new io.requery.proxy.v<TrackEntity, VisibilityFlag>() {
        @Override
        public VisibilityFlag a(TrackEntity entity) {
            return entity.visibilityFlag;
        }

        @Override
        public void a(TrackEntity entity, VisibilityFlag value) {
            entity.visibilityFlag = value;
        }
    }).b("getVisibilityFlag").b(new io.requery.proxy.v<TrackEntity, PropertyState>() {
        @Override
        public PropertyState a(TrackEntity entity) {
            return entity.visibilityFlagState;
        }

        @Override
        public void a(TrackEntity entity, PropertyState value) {
            entity.visibilityFlagState = value;
        }
    }).b(false).d(false).f(false).g(true).h(false).I();

    public static final io.requery.meta.l<TrackEntity, String> NAME = new io.requery.meta.b<TrackEntity, String>("name", String.class).a(new io.requery.proxy.v<TrackEntity, String>() {
        @Override
        public String a(TrackEntity entity) {
            return entity.name;
        }

        @Override
        public void a(TrackEntity entity, String value) {
            entity.name = value;
        }
    }).b("getName").b(new io.requery.proxy.v<TrackEntity, PropertyState>() {
        @Override
        public PropertyState a(TrackEntity entity) {
            return entity.nameState;
        }

        @Override
        public void a(TrackEntity entity, PropertyState value) {
            entity.nameState = value;
        }
    }).b(false).d(false).f(false).g(true).h(false).I();

    public static final io.requery.meta.l<TrackEntity, String> DESCRIPTION = new io.requery.meta.b<TrackEntity, String>("description", String.class).a(new io.requery.proxy.v<TrackEntity, String>() {
        @Override
        public String a(TrackEntity entity) {
            return entity.description;
        }

        @Override
        public void a(TrackEntity entity, String value) {
            entity.description = value;
        }
    }).b("getDescription").b(new io.requery.proxy.v<TrackEntity, PropertyState>() {
        @Override
        public PropertyState a(TrackEntity entity) {
            return entity.descriptionState;
        }

        @Override
        public void a(TrackEntity entity, PropertyState value) {
            entity.descriptionState = value;
        }
    }).b(false).d(false).f(false).g(true).h(false).I();

    public static final io.requery.meta.l<TrackEntity, String> IMAGE = new io.requery.meta.b<TrackEntity, String>("image", String.class).a(new io.requery.proxy.v<TrackEntity, String>() {
        @Override
        public String a(TrackEntity entity) {
            return entity.image;
        }

        @Override
        public void a(TrackEntity entity, String value) {
            entity.image = value;
        }
    }).b("getImage").b(new io.requery.proxy.v<TrackEntity, PropertyState>() {
        @Override
        public PropertyState a(TrackEntity entity) {
            return entity.imageState;
        }

        @Override
        public void a(TrackEntity entity, PropertyState value) {
            entity.imageState = value;
        }
    }).b(false).d(false).f(false).g(true).h(false).I();

    public static final io.requery.meta.l<TrackEntity, String> THUMBNAIL = new io.requery.meta.b<TrackEntity, String>("thumbnail", String.class).a(new io.requery.proxy.v<TrackEntity, String>() {
        @Override
        public String a(TrackEntity entity) {
            return entity.thumbnail;
        }

        @Override
        public void a(TrackEntity entity, String value) {
            entity.thumbnail = value;
        }
    }).b("getThumbnail").b(new io.requery.proxy.v<TrackEntity, PropertyState>() {
        @Override
        public PropertyState a(TrackEntity entity) {
            return entity.thumbnailState;
        }

        @Override
        public void a(TrackEntity entity, PropertyState value) {
            entity.thumbnailState = value;
        }
    }).b(false).d(false).f(false).g(true).h(false).I();

    /**
     * TYPE must stay after every descriptor it lists. Static finals initialize in textual order,
     * so moving it up would register nulls. The factory calls new TrackEntity(), which relies on
     * the implicit no-arg constructor. Adding a constructor with parameters and no no-arg one
     * breaks it. The second function returns each instance's proxy.
     */
    public static final io.requery.meta.o<TrackEntity> TYPE = new io.requery.meta.p(TrackEntity.class, "Track").a(Track.class).a(true).b(false).c(false).d(false).e(false).a(new io.requery.util.a.d() {
        @Override
        public Object a() {
            return new TrackEntity();
        }
    }).a(new io.requery.util.a.b<TrackEntity, io.requery.proxy.h<TrackEntity>>() {
        @Override
        public io.requery.proxy.h<TrackEntity> a(TrackEntity entity) {
            return entity.proxy;
        }
    }).a(LOCATIONS).a((io.requery.meta.a<TrackEntity, ?>) SERVER_ID).a((io.requery.meta.a<TrackEntity, ?>) CONTENT_LOCALE).a((io.requery.meta.a<TrackEntity, ?>) END_DATE).a((io.requery.meta.a<TrackEntity, ?>) START_DATE).a((io.requery.meta.a<TrackEntity, ?>) THUMBNAIL).a((io.requery.meta.a<TrackEntity, ?>) NAME).a((io.requery.meta.a<TrackEntity, ?>) VISIBILITY_FLAG).a((io.requery.meta.a<TrackEntity, ?>) IMAGE).a((io.requery.meta.a<TrackEntity, ?>) DESCRIPTION).a((io.requery.meta.a<TrackEntity, ?>) COLOR).a(SESSIONS).a((io.requery.meta.a<TrackEntity, ?>) EVENT_ID).a((io.requery.meta.a<TrackEntity, ?>) ID).t();

    /**
     * One PropertyState per property. Each is read and written only by the matching descriptor's
     * second accessor, so fields and descriptors must stay paired.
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
     * Built from TYPE during instance initialization. TYPE is already set by then, because static
     * initialization finishes before any constructor runs. transient keeps the proxy out of Java
     * serialization.
     */
    private final transient io.requery.proxy.h<TrackEntity> proxy = new io.requery.proxy.h<TrackEntity>(this, TYPE);
}
