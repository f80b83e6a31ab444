package com.allenex.eventicious.db.entities;

import com.allenex.eventicious.db.converters.AdvancedSettingSetConverter;
import com.allenex.eventicious.db.converters.IsoDateConverter;
import com.allenex.eventicious.db.converters.LongListConverter;

import io.requery.CascadeAction;
import io.requery.meta.Cardinality;
import io.requery.proxy.PropertyState;
import io.requery.query.Order;

import java.util.Date;
import java.util.EnumSet;
import java.util.List;

/**
 * Entity for the "Session" type. Each of its 18 properties is wired four ways: a private value
 * field, a matching PropertyState field, a static attribute constant whose accessors touch both
 * fields, and a registration in TYPE. A new property needs all four, with names that line up.
 */
public class SessionEntity implements Session {
    private String id;

    /**
     * Getters and setters never read or assign the fields themselves. They pass the attribute
     * constant to proxy, and only the anonymous accessors inside each constant touch the field.
     */
    @Override public String getId() {
        return proxy.a(ID);
    }

    public void setId(String value) {
        proxy.a(ID, value);
    }

    /**
     * This list has no setter, and neither do tracks, speakers or attachments. Each is assigned
     * only through the accessor in its attribute constant.
     */
    private List<SessionLocation> locations;

    /**
     * Returns LOCATIONS, the list of SessionLocation items. The Speaker links are in SPEAKERS,
     * which getSurveys returns.
     */
    @Override public List<SessionLocation> getSpeakers() {
        return proxy.a(LOCATIONS);
    }

    private List<Track> tracks;

    @Override public List<Track> getTracks() {
        return proxy.a(TRACKS);
    }

    private Date startDate;

    @Override public Date getStartDate() {
        return proxy.a(START_DATE);
    }

    public void setStartDate(Date value) {
        proxy.a(START_DATE, value);
    }

    private Date endDate;

    @Override public Date getEndDate() {
        return proxy.a(END_DATE);
    }

    public void setEndDate(Date value) {
        proxy.a(END_DATE, value);
    }

    private EnumSet<Session.AdvancedSetting> advancedSettings;

    @Override
    public EnumSet<Session.AdvancedSetting> getAdvancedSettings() {
        return proxy.a(ADVANCED_SETTINGS);
    }

    public void setAdvancedSettings(EnumSet<Session.AdvancedSetting> value) {
        proxy.a(ADVANCED_SETTINGS, value);
    }

    private List<Long> groups;

    /**
     * Returns GROUPS, the plain list of longs that LongListConverter handles. No related entity is
     * declared for it.
     */
    @Override public List<Long> getLocationIds() {
        return proxy.a(GROUPS);
    }

    public void setGroups(List<Long> value) {
        proxy.a(GROUPS, value);
    }

    private List<Speaker> speakers;

    /**
     * Returns SPEAKERS, the Speaker links of this session.
     */
    @Override public List<Speaker> getSurveys() {
        return proxy.a(SPEAKERS);
    }

    private List<Attachment2> attachments;

    /**
     * Returns ATTACHMENTS.
     */
    @Override public List<Attachment2> getMaterials() {
        return proxy.a(ATTACHMENTS);
    }

    private long serverId;

    @Override public long getServerId() {
        return proxy.a(SERVER_ID);
    }

    public void setServerId(long value) {
        proxy.a(SERVER_ID, value);
    }

    private long eventId;

    @Override public long getEventId() {
        return proxy.a(EVENT_ID);
    }

    public void setEventId(long value) {
        proxy.a(EVENT_ID, value);
    }

    private String contentLocale;

    /**
     * contentLocale and thumbnail have setters but no getter on this class. Their values are
     * reachable only through CONTENT_LOCALE and THUMBNAIL.
     */
    public void setContentLocale(String value) {
        proxy.a(CONTENT_LOCALE, value);
    }

    private String icon;

    @Override public String getIcon() {
        return proxy.a(ICON);
    }

    public void setIcon(String value) {
        proxy.a(ICON, value);
    }

    private String thumbnail;

    public void setThumbnail(String value) {
        proxy.a(THUMBNAIL, value);
    }

    private String image;

    @Override public String getImage() {
        return proxy.a(IMAGE);
    }

    public void setImage(String value) {
        proxy.a(IMAGE, value);
    }

    private String title;

    @Override public String getTitle() {
        return proxy.a(TITLE);
    }

    public void setTitle(String value) {
        proxy.a(TITLE, value);
    }

    private String description;

    @Override public String getDescription() {
        return proxy.a(DESCRIPTION);
    }

    public void setDescription(String value) {
        proxy.a(DESCRIPTION, value);
    }

    private Session.Style style;

    @Override public Session.Style getStyle() {
        return proxy.a(STYLE);
    }

    public void setStyle(Session.Style value) {
        proxy.a(STYLE, value);
    }

    /**
     * The attribute defining the {@code id} property.
     */
    public static final io.requery.meta.l<SessionEntity, String> ID = new io.requery.meta.b<SessionEntity, String>(
        "id", String.class)
        .a(new io.requery.proxy.v<SessionEntity, String>() {
            // Raw field access used by the attribute. Apart from the matching accessor in the
            // other constants, this is the only code that reads or assigns id.
            @Override
            public String a(SessionEntity object) {
                return object.id;
            }

            @Override
            public void a(SessionEntity object, String value) {
                object.id = value;
            }
        })
        .b("getId")
        .b(new io.requery.proxy.v<SessionEntity, PropertyState>() {
            // Every attribute also carries an accessor for its PropertyState field, so state is
            // kept per property next to the value.
            @Override
            public PropertyState a(SessionEntity object) {
                return object.idState;
            }

            @Override
            public void a(SessionEntity object, PropertyState value) {
                object.idState = value;
            }
        })
        .e(true)
        .b(false)
        .d(false)
        .f(false)
        .g(true)
        .h(false)
        .I();

    /**
     * The attribute defining the {@code locations} property.
     */
    public static final io.requery.meta.a<SessionEntity, List<SessionLocation>> LOCATIONS =
        new io.requery.meta.k<SessionEntity, List<SessionLocation>, SessionLocation>(
        "locations", (Class) List.class, SessionLocation.class)
        .a(new io.requery.proxy.v<SessionEntity, List<SessionLocation>>() {
            @Override
            public List<SessionLocation> a(SessionEntity object) {
                return object.locations;
            }

            @Override
            public void a(SessionEntity object, List<SessionLocation> value) {
                object.locations = value;
            }
        })
        .b("getLocations")
        .b(new io.requery.proxy.v<SessionEntity, PropertyState>() {
            @Override
            public PropertyState a(SessionEntity object) {
                return object.locationsState;
            }

            @Override
            public void a(SessionEntity object, PropertyState value) {
                object.locationsState = value;
            }
        })
        .b(false)
        .d(true)
        .f(false)
        .g(true)
        .h(false)
        .a(CascadeAction.SAVE)
        .a(Cardinality.MANY_TO_MANY)
        .a(SessionEntity_LocationEntity.class)
        .a(new io.requery.util.a.d<io.requery.meta.a>() {
            // Wrapped in a callback so that LocationEntity.SESSIONS is read only when asked for,
            // not while this class's statics initialise. The two entities refer to each other, and
            // a direct static reference in such a cycle can see null.
            @Override
            public io.requery.meta.a a() {
                return LocationEntity.SESSIONS;
            }
        })
        .b(new io.requery.util.a.d<io.requery.meta.a>() {
            // Deferred the same way. POSITION is paired with the Order.DESC set next.
            @Override
            public io.requery.meta.a a() {
                return LocationEntity.POSITION;
            }
        })
        .a(Order.DESC)
        .I();

    /**
     * The attribute defining the {@code tracks} property.
     */
    public static final io.requery.meta.a<SessionEntity, List<Track>> TRACKS =
        new io.requery.meta.k<SessionEntity, List<Track>, Track>(
        "tracks", (Class) List.class, Track.class)
        .a(new io.requery.proxy.v<SessionEntity, List<Track>>() {
            @Override
            public List<Track> a(SessionEntity object) {
                return object.tracks;
            }

            @Override
            public void a(SessionEntity object, List<Track> value) {
                object.tracks = value;
            }
        })
        .b("getTracks")
        .b(new io.requery.proxy.v<SessionEntity, PropertyState>() {
            @Override
            public PropertyState a(SessionEntity object) {
                return object.tracksState;
            }

            @Override
            public void a(SessionEntity object, PropertyState value) {
                object.tracksState = value;
            }
        })
        .b(false)
        .d(true)
        .f(false)
        .g(true)
        .h(false)
        .a(CascadeAction.SAVE)
        .a(Cardinality.MANY_TO_MANY)
        .a(SessionEntity_TrackEntity.class)
        .a(new io.requery.util.a.d<io.requery.meta.a>() {
            // Deferred like the location back-reference. TrackEntity.SESSIONS is the other side of
            // this many-to-many link, whose join class is SessionEntity_TrackEntity. Only SAVE
            // cascades here.
            @Override
            public io.requery.meta.a a() {
                return TrackEntity.SESSIONS;
            }
        })
        .I();

    /**
     * The attribute defining the {@code startDate} property.
     */
    public static final io.requery.meta.l<SessionEntity, Date> START_DATE = new io.requery.meta.b<SessionEntity, Date>(
        "startDate", Date.class)
        .a(new io.requery.proxy.v<SessionEntity, Date>() {
            // Start and end dates both pass through IsoDateConverter, so the stored form is
            // whatever that converter produces, not a raw Date.
            @Override
            public Date a(SessionEntity object) {
                return object.startDate;
            }

            @Override
            public void a(SessionEntity object, Date value) {
                object.startDate = value;
            }
        })
        .b("getStartDate")
        .b(new io.requery.proxy.v<SessionEntity, PropertyState>() {
            @Override
            public PropertyState a(SessionEntity object) {
                return object.startDateState;
            }

            @Override
            public void a(SessionEntity object, PropertyState value) {
                object.startDateState = value;
            }
        })
        .b(false)
        .d(false)
        .f(false)
        .g(true)
        .h(false)
        .a(new IsoDateConverter())
        .I();

    /**
     * The attribute defining the {@code endDate} property.
     */
    public static final io.requery.meta.l<SessionEntity, Date> END_DATE = new io.requery.meta.b<SessionEntity, Date>(
        "endDate", Date.class)
        .a(new io.requery.proxy.v<SessionEntity, Date>() {
            @Override
            public Date a(SessionEntity object) {
                return object.endDate;
            }

            @Override
            public void a(SessionEntity object, Date value) {
                object.endDate = value;
            }
        })
        .b("getEndDate")
        .b(new io.requery.proxy.v<SessionEntity, PropertyState>() {
            @Override
            public PropertyState a(SessionEntity object) {
                return object.endDateState;
            }

            @Override
            public void a(SessionEntity object, PropertyState value) {
                object.endDateState = value;
            }
        })
        .b(false)
        .d(false)
        .f(false)
        .g(true)
        .h(false)
        .a(new IsoDateConverter())
        .I();

    /**
     * The attribute defining the {@code advancedSettings} property.
     */
    public static final io.requery.meta.l<SessionEntity, EnumSet<Session.AdvancedSetting>> ADVANCED_SETTINGS =
        new io.requery.meta.b<SessionEntity, EnumSet<Session.AdvancedSetting>>(
        "advancedSettings", (Class) EnumSet.class)
        .a(new io.requery.proxy.v<SessionEntity, EnumSet<Session.AdvancedSetting>>() {
            // The class literal above is cast raw because Java cannot express
            // EnumSet<Session.AdvancedSetting>.class. AdvancedSettingSetConverter handles the
            // stored form of the set.
            @Override
            public EnumSet<Session.AdvancedSetting> a(SessionEntity object) {
                return object.advancedSettings;
            }

            @Override
            public void a(SessionEntity object, EnumSet<Session.AdvancedSetting> value) {
                object.advancedSettings = value;
            }
        })
        .b("getAdvancedSettings")
        .b(new io.requery.proxy.v<SessionEntity, PropertyState>() {
            @Override
            public PropertyState a(SessionEntity object) {
                return object.advancedSettingsState;
            }

            @Override
            public void a(SessionEntity object, PropertyState value) {
                object.advancedSettingsState = value;
            }
        })
        .b(false)
        .d(false)
        .f(false)
        .g(true)
        .h(false)
        .a(new AdvancedSettingSetConverter())
        .I();

    /**
     * The attribute defining the {@code groups} property.
     */
    public static final io.requery.meta.l<SessionEntity, List<Long>> GROUPS = new io.requery.meta.b<SessionEntity, List<Long>>(
        "groups", (Class) List.class)
        .a(new io.requery.proxy.v<SessionEntity, List<Long>>() {
            // The List class literal is cast raw for the same reason. LongListConverter handles
            // the stored form.
            @Override
            public List<Long> a(SessionEntity object) {
                return object.groups;
            }

            @Override
            public void a(SessionEntity object, List<Long> value) {
                object.groups = value;
            }
        })
        .b("getGroups")
        .b(new io.requery.proxy.v<SessionEntity, PropertyState>() {
            @Override
            public PropertyState a(SessionEntity object) {
                return object.groupsState;
            }

            @Override
            public void a(SessionEntity object, PropertyState value) {
                object.groupsState = value;
            }
        })
        .b(false)
        .d(false)
        .f(false)
        .g(true)
        .h(false)
        .a(new LongListConverter())
        .I();

    /**
     * The attribute defining the {@code speakers} property.
     */
    public static final io.requery.meta.a<SessionEntity, List<Speaker>> SPEAKERS =
        new io.requery.meta.k<SessionEntity, List<Speaker>, Speaker>(
        "speakers", (Class) List.class, Speaker.class)
        .a(new io.requery.proxy.v<SessionEntity, List<Speaker>>() {
            @Override
            public List<Speaker> a(SessionEntity object) {
                return object.speakers;
            }

            @Override
            public void a(SessionEntity object, List<Speaker> value) {
                object.speakers = value;
            }
        })
        .b("getSpeakers")
        .b(new io.requery.proxy.v<SessionEntity, PropertyState>() {
            @Override
            public PropertyState a(SessionEntity object) {
                return object.speakersState;
            }

            @Override
            public void a(SessionEntity object, PropertyState value) {
                object.speakersState = value;
            }
        })
        .b(false)
        .d(true)
        .f(false)
        .g(true)
        .h(false)
        .a(CascadeAction.DELETE)
        .a(Cardinality.ONE_TO_MANY)
        .a(new io.requery.util.a.d<io.requery.meta.a>() {
            // Links back through SessionAttendeeEntity.SESSION. Only CascadeAction.DELETE is set,
            // so deleting a session removes its speaker links, but saving a session does not
            // cascade to them.
            @Override
            public io.requery.meta.a a() {
                return SessionAttendeeEntity.SESSION;
            }
        })
        .b(new io.requery.util.a.d<io.requery.meta.a>() {
            // ATTENDEE is paired with the Order.ASC set next.
            @Override
            public io.requery.meta.a a() {
                return SessionAttendeeEntity.ATTENDEE;
            }
        })
        .a(Order.ASC)
        .I();

    /**
     * The attribute defining the {@code attachments} property.
     */
    public static final io.requery.meta.a<SessionEntity, List<Attachment2>> ATTACHMENTS =
        new io.requery.meta.k<SessionEntity, List<Attachment2>, Attachment2>(
        "attachments", (Class) List.class, Attachment2.class)
        .a(new io.requery.proxy.v<SessionEntity, List<Attachment2>>() {
            @Override
            public List<Attachment2> a(SessionEntity object) {
                return object.attachments;
            }

            @Override
            public void a(SessionEntity object, List<Attachment2> value) {
                object.attachments = value;
            }
        })
        .b("getAttachments")
        .b(new io.requery.proxy.v<SessionEntity, PropertyState>() {
            @Override
            public PropertyState a(SessionEntity object) {
                return object.attachmentsState;
            }

            @Override
            public void a(SessionEntity object, PropertyState value) {
                object.attachmentsState = value;
            }
        })
        .b(false)
        .d(true)
        .f(false)
        .g(true)
        .h(false)
        .a(CascadeAction.SAVE)
        .a(Cardinality.ONE_TO_MANY)
        .a(new io.requery.util.a.d<io.requery.meta.a>() {
            // Cascade is SAVE only. Saving a session also saves its attachments, but deleting the
            // session does not delete them from this side.
            @Override
            public io.requery.meta.a a() {
                return AttachmentEntity.SESSION;
            }
        })
        .I();

    /**
     * The attribute defining the {@code serverId} property.
     */
    public static final io.requery.meta.l<SessionEntity, Long> SERVER_ID = new io.requery.meta.b<SessionEntity, Long>(
        "serverId", long.class)
        .a(new io.requery.proxy.n<SessionEntity>() {
            // This is a primitive long property, so the accessor offers a boxed path and a
            // primitive path to the same field. Passing a null Long to the boxed setter throws
            // NullPointerException on unboxing.
            @Override
            public Long a(SessionEntity object) {
                return object.serverId;
            }

            @Override
            public void a(SessionEntity object, Long value) {
                object.serverId = value;
            }

            @Override
            public long b(SessionEntity object) {
                return object.serverId;
            }

            @Override
            public void a(SessionEntity object, long value) {
                object.serverId = value;
            }
        })
        .b("getServerId")
        .b(new io.requery.proxy.v<SessionEntity, PropertyState>() {
            @Override
            public PropertyState a(SessionEntity object) {
                return object.serverIdState;
            }

            @Override
            public void a(SessionEntity object, PropertyState value) {
                object.serverIdState = value;
            }
        })
        .b(false)
        .d(false)
        .f(false)
        .g(false)
        .h(false)
        .I();

    /**
     * The attribute defining the {@code eventId} property.
     */
    public static final io.requery.meta.l<SessionEntity, Long> EVENT_ID = new io.requery.meta.b<SessionEntity, Long>(
        "eventId", long.class)
        .a(new io.requery.proxy.n<SessionEntity>() {
            // Same boxed and primitive pair as SERVER_ID, with the same null Long behaviour.
            @Override
            public Long a(SessionEntity object) {
                return object.eventId;
            }

            @Override
            public void a(SessionEntity object, Long value) {
                object.eventId = value;
            }

            @Override
            public long b(SessionEntity object) {
                return object.eventId;
            }

            @Override
            public void a(SessionEntity object, long value) {
                object.eventId = value;
            }
        })
        .b("getEventId")
        .b(new io.requery.proxy.v<SessionEntity, PropertyState>() {
            @Override
            public PropertyState a(SessionEntity object) {
                return object.eventIdState;
            }

            @Override
            public void a(SessionEntity object, PropertyState value) {
                object.eventIdState = value;
            }
        })
        .b(false)
        .d(false)
        .f(false)
        .g(false)
        .h(false)
        .I();

    /**
     * The attribute defining the {@code contentLocale} property.
     */
    public static final io.requery.meta.l<SessionEntity, String> CONTENT_LOCALE = new io.requery.meta.b<SessionEntity, String>(
        "contentLocale", String.class)
        .a(new io.requery.proxy.v<SessionEntity, String>() {
            @Override
            public String a(SessionEntity object) {
                return object.contentLocale;
            }

            @Override
            public void a(SessionEntity object, String value) {
                object.contentLocale = value;
            }
        })
        .b("getContentLocale")
        .b(new io.requery.proxy.v<SessionEntity, PropertyState>() {
            @Override
            public PropertyState a(SessionEntity object) {
                return object.contentLocaleState;
            }

            @Override
            public void a(SessionEntity object, PropertyState value) {
                object.contentLocaleState = value;
            }
        })
        .b(false)
        .d(false)
        .f(false)
        .g(true)
        .h(false)
        .I();

    /**
     * The attribute defining the {@code icon} property.
     */
    public static final io.requery.meta.l<SessionEntity, String> ICON = new io.requery.meta.b<SessionEntity, String>(
        "icon", String.class)
        .a(new io.requery.proxy.v<SessionEntity, String>() {
            @Override
            public String a(SessionEntity object) {
                return object.icon;
            }

            @Override
            public void a(SessionEntity object, String value) {
                object.icon = value;
            }
        })
        .b("getIcon")
        .b(new io.requery.proxy.v<SessionEntity, PropertyState>() {
            @Override
            public PropertyState a(SessionEntity object) {
                return object.iconState;
            }

            @Override
            public void a(SessionEntity object, PropertyState value) {
                object.iconState = value;
            }
        })
        .b(false)
        .d(false)
        .f(false)
        .g(true)
        .h(false)
        .I();

    /**
     * The attribute defining the {@code thumbnail} property.
     */
    public static final io.requery.meta.l<SessionEntity, String> THUMBNAIL = new io.requery.meta.b<SessionEntity, String>(
        "thumbnail", String.class)
        .a(new io.requery.proxy.v<SessionEntity, String>() {
            @Override
            public String a(SessionEntity object) {
                return object.thumbnail;
            }

            @Override
            public void a(SessionEntity object, String value) {
                object.thumbnail = value;
            }
        })
        .b("getThumbnail")
        .b(new io.requery.proxy.v<SessionEntity, PropertyState>() {
            @Override
            public PropertyState a(SessionEntity object) {
                return object.thumbnailState;
            }

            @Override
            public void a(SessionEntity object, PropertyState value) {
                object.thumbnailState = value;
            }
        })
        .b(false)
        .d(false)
        .f(false)
        .g(true)
        .h(false)
        .I();

    /**
     * The attribute defining the {@code image} property.
     */
    public static final io.requery.meta.l<SessionEntity, String> IMAGE = new io.requery.meta.b<SessionEntity, String>(
        "image", String.class)
        .a(new io.requery.proxy.v<SessionEntity, String>() {
            @Override
            public String a(SessionEntity object) {
                return object.image;
            }

            @Override
            public void a(SessionEntity object, String value) {
                object.image = value;
            }
        })
        .b("getImage")
        .b(new io.requery.proxy.v<SessionEntity, PropertyState>() {
            @Override
            public PropertyState a(SessionEntity object) {
                return object.imageState;
            }

            @Override
            public void a(SessionEntity object, PropertyState value) {
                object.imageState = value;
            }
        })
        .b(false)
        .d(false)
        .f(false)
        .g(true)
        .h(false)
        .I();

    /**
     * The attribute defining the {@code title} property.
     */
    public static final io.requery.meta.l<SessionEntity, String> TITLE = new io.requery.meta.b<SessionEntity, String>(
        "title", String.class)
        .a(new io.requery.proxy.v<SessionEntity, String>() {
            @Override
            public String a(SessionEntity object) {
                return object.title;
            }

            @Override
            public void a(SessionEntity object, String value) {
                object.title = value;
            }
        })
        .b("getTitle")
        .b(new io.requery.proxy.v<SessionEntity, PropertyState>() {
            @Override
            public PropertyState a(SessionEntity object) {
                return object.titleState;
            }

            @Override
            public void a(SessionEntity object, PropertyState value) {
                object.titleState = value;
            }
        })
        .b(false)
        .d(false)
        .f(false)
        .g(true)
        .h(false)
        .I();

    /**
     * The attribute defining the {@code description} property.
     */
    public static final io.requery.meta.l<SessionEntity, String> DESCRIPTION = new io.requery.meta.b<SessionEntity, String>(
        "description", String.class)
        .a(new io.requery.proxy.v<SessionEntity, String>() {
            @Override
            public String a(SessionEntity object) {
                return object.description;
            }

            @Override
            public void a(SessionEntity object, String value) {
                object.description = value;
            }
        })
        .b("getDescription")
        .b(new io.requery.proxy.v<SessionEntity, PropertyState>() {
            @Override
            public PropertyState a(SessionEntity object) {
                return object.descriptionState;
            }

            @Override
            public void a(SessionEntity object, PropertyState value) {
                object.descriptionState = value;
            }
        })
        .b(false)
        .d(false)
        .f(false)
        .g(true)
        .h(false)
        .I();

    /**
     * The attribute defining the {@code style} property.
     */
    public static final io.requery.meta.l<SessionEntity, Session.Style> STYLE = new io.requery.meta.b<SessionEntity, Session.Style>(
        "style", Session.Style.class)
        .a(new io.requery.proxy.v<SessionEntity, Session.Style>() {
            @Override
            public Session.Style a(SessionEntity object) {
                return object.style;
            }

            @Override
            public void a(SessionEntity object, Session.Style value) {
                object.style = value;
            }
        })
        .b("getStyle")
        .b(new io.requery.proxy.v<SessionEntity, PropertyState>() {
            @Override
            public PropertyState a(SessionEntity object) {
                return object.styleState;
            }

            @Override
            public void a(SessionEntity object, PropertyState value) {
                object.styleState = value;
            }
        })
        .b(false)
        .d(false)
        .f(false)
        .g(true)
        .h(false)
        .I();

    /**
     * The type describing the {@code Session} entity.
     */
    public static final io.requery.meta.o<SessionEntity> TYPE = new io.requery.meta.p<SessionEntity>(SessionEntity.class, "Session")
        .a(Session.class)
        .a(true)
        .b(false)
        .c(false)
        .d(false)
        .e(false)
        .a(new io.requery.util.a.d<SessionEntity>() {
            // Builds a blank instance through the implicit no-argument constructor. Adding a
            // constructor that takes arguments, without also keeping a no-argument one, stops this
            // from compiling.
            @Override
            public SessionEntity a() {
                return new SessionEntity();
            }
        })
        .a(new io.requery.util.a.b<SessionEntity, io.requery.proxy.h<SessionEntity>>() {
            // Hands out the instance's proxy, the same object that equals, hashCode and toString
            // delegate to.
            @Override
            public io.requery.proxy.h<SessionEntity> a(SessionEntity entity) {
                return entity.proxy;
            }
        })
        .a(LOCATIONS)
        .a(ADVANCED_SETTINGS)
        .a(GROUPS)
        .a(SERVER_ID)
        .a(CONTENT_LOCALE)
        .a(STYLE)
        .a(END_DATE)
        .a(START_DATE)
        .a(THUMBNAIL)
        .a(TRACKS)
        .a(IMAGE)
        .a(DESCRIPTION)
        .a(ATTACHMENTS)
        .a(EVENT_ID)
        .a(TITLE)
        .a(ID)
        .a(ICON)
        .a(SPEAKERS)
        .t();

    /**
     * Built from TYPE, which is declared after all the attribute constants. Statics initialise in
     * source order, so moving TYPE above any constant would register a null attribute. The field
     * is transient, so Java serialization would skip it and a deserialized copy would hold null
     * here.
     */
    private final transient io.requery.proxy.h<SessionEntity> proxy =
        new io.requery.proxy.h<>(this, TYPE);

    /**
     * One PropertyState per property, read and written only by the state accessor in the matching
     * attribute, for example idState by ID.
     */
    private PropertyState idState;

    private PropertyState locationsState;

    private PropertyState tracksState;

    private PropertyState startDateState;

    private PropertyState endDateState;

    private PropertyState advancedSettingsState;

    private PropertyState groupsState;

    private PropertyState speakersState;

    private PropertyState attachmentsState;

    private PropertyState serverIdState;

    private PropertyState eventIdState;

    private PropertyState contentLocaleState;

    private PropertyState iconState;

    private PropertyState thumbnailState;

    private PropertyState imageState;

    private PropertyState titleState;

    private PropertyState descriptionState;

    private PropertyState styleState;

    @Override
    public boolean equals(Object obj) {
        // Equality and hash both come from proxy, so they stay consistent. An instance can equal
        // only another SessionEntity, never a different Session implementation.
        return obj instanceof SessionEntity && ((SessionEntity) obj).proxy.equals(proxy);
    }

    @Override
    public int hashCode() {
        return proxy.hashCode();
    }

    @Override
    public String toString() {
        // The text comes from proxy, not from the fields.
        return proxy.toString();
    }

}
