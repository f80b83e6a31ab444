/*
 * Maps one session row for the requery library. Every getter and setter except getHall and getRoom
 * passes its attribute constant to the shared EntityProxy. The proxy reaches the private backing
 * field through the Property accessors declared on that constant, and keeps the attribute's
 * PropertyState in the matching *State field. Dates, the advanced-setting set and the id list pass
 * through converters. Locations, tracks, speakers and attachments are relations to other entities,
 * each with its own cascade and ordering rules. TYPE gathers all eighteen attributes and supplies
 * the factory and proxy lookup that requery uses, and getHall and getRoom read from the ordered
 * locations list.
 */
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
 * The proxy field is bound to each instance when it is constructed, whether requery's TYPE factory
 * or other code creates it. Getters and setters therefore route through the same proxy whether or
 * not a store has loaded the entity.
 */
public class SessionEntity implements Session {
    /**
     * Backing storage for the key. Only the ID attribute's Property accessor reads or writes it,
     * so other code should go through getId and setId so the proxy sees each change.
     */
    private String id;

    @Override public String getId() {
        return proxy.get(ID);
    }

    /**
     * ID is a key with generation turned off, so the value given here is what identifies the row;
     * requery does not assign one on insert.
     */
    public void setId(String value) {
        proxy.set(ID, value);
    }

    /**
     * Backing field for the LOCATIONS many-to-many relation, filled through the
     * SessionEntity_LocationEntity junction. No setter is declared, which matches the read-only
     * flag on the attribute.
     */
    private List<SessionLocation> locations;

    /**
     * Returns LOCATIONS, the list of SessionLocation items. The Speaker links are in SPEAKERS,
     * which getSpeakers returns.
     */
    @Override public List<SessionLocation> getLocations() {
        // Elements come back ordered by LocationEntity.POSITION descending, as LOCATIONS sets.
        // getHall and getRoom pick by index from that order, so changing the order setting changes
        // both.
        return proxy.get(LOCATIONS);
    }

    /**
     * Backing field for the TRACKS many-to-many relation through SessionEntity_TrackEntity; like
     * the other relation lists here it has no setter.
     */
    private List<Track> tracks;

    /**
     * TRACKS sets no order-by attribute, so nothing in this class fixes the order of the returned
     * tracks.
     */
    @Override public List<Track> getTracks() {
        return proxy.get(TRACKS);
    }

    /**
     * Backing field for START_DATE, reached only through that attribute's Property accessor.
     */
    private Date startDate;

    @Override public Date getStartDate() {
        return proxy.get(START_DATE);
    }

    /**
     * Setting through the proxy rather than the field lets requery record the change in
     * startDateState and write it on the next update; null is accepted since START_DATE is
     * nullable.
     */
    public void setStartDate(Date value) {
        proxy.set(START_DATE, value);
    }

    /**
     * Backing field for END_DATE. Nothing in this class compares it with startDate, so a session
     * may carry either date without the other.
     */
    private Date endDate;

    @Override public Date getEndDate() {
        return proxy.get(END_DATE);
    }

    public void setEndDate(Date value) {
        proxy.set(END_DATE, value);
    }

    /**
     * Backing field for ADVANCED_SETTINGS; AdvancedSettingSetConverter stores the whole set as one
     * column.
     */
    private EnumSet<Session.AdvancedSetting> advancedSettings;

    @Override
    public EnumSet<Session.AdvancedSetting> getAdvancedSettings() {
        return proxy.get(ADVANCED_SETTINGS);
    }

    /**
     * A null set is accepted, since ADVANCED_SETTINGS is nullable.
     */
    public void setAdvancedSettings(EnumSet<Session.AdvancedSetting> value) {
        proxy.set(ADVANCED_SETTINGS, value);
    }

    /**
     * Backing field for GROUPS, a list of longs that LongListConverter keeps in one column rather
     * than as a relation.
     */
    private List<Long> groups;

    /**
     * Reads GROUPS, so the ids returned come from that stored list. Nothing in this class keeps
     * them in step with the LOCATIONS relation, so the two can differ.
     */
    @Override public List<Long> getLocationIds() {
        return proxy.get(GROUPS);
    }

    /**
     * Pairs with getLocationIds: both use the GROUPS attribute, so a list set here is what
     * getLocationIds returns.
     */
    public void setGroups(List<Long> value) {
        proxy.set(GROUPS, value);
    }

    /**
     * Backing field for the SPEAKERS one-to-many relation; per the Speaker interface, each element
     * pairs a session with an attendee.
     */
    private List<Speaker> speakers;

    /**
     * SPEAKERS sorts the list by SessionAttendeeEntity.ATTENDEE ascending and is read-only, so
     * there is no matching setter.
     */
    @Override public List<Speaker> getSpeakers() {
        return proxy.get(SPEAKERS);
    }

    /**
     * Backing field for ATTACHMENTS; it is exposed through getMaterials rather than a getter named
     * after the field.
     */
    private List<Attachment2> attachments;

    /**
     * Example: locations at POSITION 3 and 1 load as [3, 1], so the hall is the name at POSITION
     * 3. A null or empty list yields null rather than an index error.
     */
    @Override public String getHall() {
        // The hall is the first location the session is held in.
        final List<SessionLocation> locations = getLocations();
        return locations == null || locations.isEmpty() ? null : locations.get(0).getName();
    }

    /**
     * With the same [3, 1] list, the room is the name at POSITION 1. A single location gives null
     * here while getHall returns it, so hall and room never come from the same list entry.
     */
    @Override public String getRoom() {
        // The room is the innermost (last) location of the session, when it names more than one.
        final List<SessionLocation> locations = getLocations();
        return locations == null || locations.size() < 2 ? null : locations.get(locations.size() - 1).getName();
    }

    /**
     * Returns the ATTACHMENTS relation under the name getMaterials. No order-by is set on it, so
     * element order is not fixed here.
     */
    @Override public List<Attachment2> getMaterials() {
        return proxy.get(ATTACHMENTS);
    }

    /**
     * Primitive backing field, so it reads 0 until set or loaded; SERVER_ID is declared
     * non-nullable to match.
     */
    private long serverId;

    /**
     * The Property accessor boxes the primitive field, so the value unboxed here is never null.
     */
    @Override public long getServerId() {
        return proxy.get(SERVER_ID);
    }

    /**
     * The value is boxed for proxy.set, and SERVER_ID's LongProperty stores it into the primitive
     * field.
     */
    public void setServerId(long value) {
        proxy.set(SERVER_ID, value);
    }

    /**
     * Primitive backing field for EVENT_ID. It reads 0 until set or loaded and is non-nullable
     * like serverId.
     */
    private long eventId;

    @Override public long getEventId() {
        return proxy.get(EVENT_ID);
    }

    public void setEventId(long value) {
        proxy.set(EVENT_ID, value);
    }

    /**
     * Backing field for CONTENT_LOCALE. This class declares only a setter, so the stored value is
     * reachable through the attribute rather than a getter here.
     */
    private String contentLocale;

    public void setContentLocale(String value) {
        proxy.set(CONTENT_LOCALE, value);
    }

    /**
     * Backing field for ICON, a nullable string column with no converter.
     */
    private String icon;

    @Override public String getIcon() {
        return proxy.get(ICON);
    }

    public void setIcon(String value) {
        proxy.set(ICON, value);
    }

    /**
     * Backing field for THUMBNAIL; like contentLocale, it has a setter but no getter in this
     * class.
     */
    private String thumbnail;

    public void setThumbnail(String value) {
        proxy.set(THUMBNAIL, value);
    }

    /**
     * Backing field for IMAGE, a nullable string column.
     */
    private String image;

    @Override public String getImage() {
        return proxy.get(IMAGE);
    }

    public void setImage(String value) {
        proxy.set(IMAGE, value);
    }

    /**
     * Backing field for TITLE; it is nullable, so a session can be stored without a title.
     */
    private String title;

    @Override public String getTitle() {
        return proxy.get(TITLE);
    }

    public void setTitle(String value) {
        proxy.set(TITLE, value);
    }

    /**
     * Backing field for DESCRIPTION, also nullable.
     */
    private String description;

    @Override public String getDescription() {
        return proxy.get(DESCRIPTION);
    }

    public void setDescription(String value) {
        proxy.set(DESCRIPTION, value);
    }

    /**
     * Backing field for STYLE, a Session.Style enum value with no converter set on its attribute.
     */
    private Session.Style style;

    @Override public Session.Style getStyle() {
        return proxy.get(STYLE);
    }

    public void setStyle(Session.Style value) {
        proxy.set(STYLE, value);
    }

    /**
     * The attribute defining the {@code id} property.
     */
    public static final io.requery.meta.QueryAttribute<SessionEntity, String> ID = new io.requery.meta.AttributeBuilder<SessionEntity, String>(
        "id", String.class)
        .setProperty(new io.requery.proxy.Property<SessionEntity, String>() {
            // ID is the key column: not generated, nullable and not unique by its flags. These
            // accessors let the proxy move values in and out of the field.
            @Override
            public String get(SessionEntity object) {
                // Reads the field directly instead of calling getId, since getId itself calls
                // proxy.get(ID) and would recurse.
                return object.id;
            }

            @Override
            public void set(SessionEntity object, String value) {
                object.id = value;
            }
        })
        .setPropertyName("getId")
        .setPropertyState(new io.requery.proxy.Property<SessionEntity, PropertyState>() {
            // State accessor: through it, the proxy keeps this attribute's PropertyState, such as
            // loaded or modified, in idState.
            @Override
            public PropertyState get(SessionEntity object) {
                return object.idState;
            }

            @Override
            public void set(SessionEntity object, PropertyState value) {
                object.idState = value;
            }
        })
        .setKey(true)
        .setGenerated(false)
        .setReadOnly(false)
        .setLazy(false)
        .setNullable(true)
        .setUnique(false)
        .build();

    /**
     * The attribute defining the {@code locations} property.
     */
    public static final io.requery.meta.Attribute<SessionEntity, List<SessionLocation>> LOCATIONS =
        new io.requery.meta.ListAttributeBuilder<SessionEntity, List<SessionLocation>, SessionLocation>(
        "locations", (Class) List.class, SessionLocation.class)
        .setProperty(new io.requery.proxy.Property<SessionEntity, List<SessionLocation>>() {
            // The raw (Class) List.class cast above is needed because a class literal cannot carry
            // type arguments; the element type SessionLocation is passed separately.
            @Override
            public List<SessionLocation> get(SessionEntity object) {
                return object.locations;
            }

            @Override
            public void set(SessionEntity object, List<SessionLocation> value) {
                object.locations = value;
            }
        })
        .setPropertyName("getLocations")
        .setPropertyState(new io.requery.proxy.Property<SessionEntity, PropertyState>() {
            // Each relation keeps its own state slot, so locations can be fetched or marked
            // changed apart from the scalar columns.
            @Override
            public PropertyState get(SessionEntity object) {
                return object.locationsState;
            }

            @Override
            public void set(SessionEntity object, PropertyState value) {
                object.locationsState = value;
            }
        })
        .setGenerated(false)
        .setReadOnly(true)
        .setLazy(false)
        .setNullable(true)
        .setUnique(false)
        .setCascadeAction(CascadeAction.SAVE)
        .setCardinality(Cardinality.MANY_TO_MANY)
        .setReferencedClass(SessionEntity_LocationEntity.class)
        .setMappedAttribute(new io.requery.util.function.Supplier<io.requery.meta.Attribute>() {
            // The Supplier defers reading LocationEntity.SESSIONS until requery asks for it, so
            // that field need not be initialized while this class's static fields are being built.
            @Override
            public io.requery.meta.Attribute get() {
                return LocationEntity.SESSIONS;
            }
        })
        .setOrderByAttribute(new io.requery.util.function.Supplier<io.requery.meta.Attribute>() {
            // Ordering by LocationEntity.POSITION with Order.DESC puts the highest position first.
            // For positions 0, 2 and 1 the list becomes [2, 1, 0], so getHall reads position 2 and
            // getRoom reads position 0.
            @Override
            public io.requery.meta.Attribute get() {
                return LocationEntity.POSITION;
            }
        })
        .setOrderByDirection(Order.DESC)
        .build();

    /**
     * The attribute defining the {@code tracks} property.
     */
    public static final io.requery.meta.Attribute<SessionEntity, List<Track>> TRACKS =
        new io.requery.meta.ListAttributeBuilder<SessionEntity, List<Track>, Track>(
        "tracks", (Class) List.class, Track.class)
        .setProperty(new io.requery.proxy.Property<SessionEntity, List<Track>>() {
            // TRACKS mirrors LOCATIONS: many-to-many through SessionEntity_TrackEntity, read-only
            // and cascading SAVE, but without an order-by.
            @Override
            public List<Track> get(SessionEntity object) {
                return object.tracks;
            }

            @Override
            public void set(SessionEntity object, List<Track> value) {
                object.tracks = value;
            }
        })
        .setPropertyName("getTracks")
        .setPropertyState(new io.requery.proxy.Property<SessionEntity, PropertyState>() {
            @Override
            public PropertyState get(SessionEntity object) {
                return object.tracksState;
            }

            @Override
            public void set(SessionEntity object, PropertyState value) {
                object.tracksState = value;
            }
        })
        .setGenerated(false)
        .setReadOnly(true)
        .setLazy(false)
        .setNullable(true)
        .setUnique(false)
        .setCascadeAction(CascadeAction.SAVE)
        .setCardinality(Cardinality.MANY_TO_MANY)
        .setReferencedClass(SessionEntity_TrackEntity.class)
        .setMappedAttribute(new io.requery.util.function.Supplier<io.requery.meta.Attribute>() {
            // Deferred like the LOCATIONS mapping; TrackEntity.SESSIONS is the other side of the
            // same junction.
            @Override
            public io.requery.meta.Attribute get() {
                return TrackEntity.SESSIONS;
            }
        })
        .build();

    /**
     * The attribute defining the {@code startDate} property.
     */
    public static final io.requery.meta.QueryAttribute<SessionEntity, Date> START_DATE = new io.requery.meta.AttributeBuilder<SessionEntity, Date>(
        "startDate", Date.class)
        .setProperty(new io.requery.proxy.Property<SessionEntity, Date>() {
            // START_DATE is a plain nullable column whose Date values pass through
            // IsoDateConverter on the way to and from storage.
            @Override
            public Date get(SessionEntity object) {
                return object.startDate;
            }

            @Override
            public void set(SessionEntity object, Date value) {
                object.startDate = value;
            }
        })
        .setPropertyName("getStartDate")
        .setPropertyState(new io.requery.proxy.Property<SessionEntity, PropertyState>() {
            @Override
            public PropertyState get(SessionEntity object) {
                return object.startDateState;
            }

            @Override
            public void set(SessionEntity object, PropertyState value) {
                object.startDateState = value;
            }
        })
        .setGenerated(false)
        .setReadOnly(false)
        .setLazy(false)
        .setNullable(true)
        .setUnique(false)
        .setConverter(new IsoDateConverter())
        .build();

    /**
     * The attribute defining the {@code endDate} property.
     */
    public static final io.requery.meta.QueryAttribute<SessionEntity, Date> END_DATE = new io.requery.meta.AttributeBuilder<SessionEntity, Date>(
        "endDate", Date.class)
        .setProperty(new io.requery.proxy.Property<SessionEntity, Date>() {
            // END_DATE has the same converter and flags as START_DATE, so both dates are stored
            // the same way.
            @Override
            public Date get(SessionEntity object) {
                return object.endDate;
            }

            @Override
            public void set(SessionEntity object, Date value) {
                object.endDate = value;
            }
        })
        .setPropertyName("getEndDate")
        .setPropertyState(new io.requery.proxy.Property<SessionEntity, PropertyState>() {
            @Override
            public PropertyState get(SessionEntity object) {
                return object.endDateState;
            }

            @Override
            public void set(SessionEntity object, PropertyState value) {
                object.endDateState = value;
            }
        })
        .setGenerated(false)
        .setReadOnly(false)
        .setLazy(false)
        .setNullable(true)
        .setUnique(false)
        .setConverter(new IsoDateConverter())
        .build();

    /**
     * The attribute defining the {@code advancedSettings} property.
     */
    public static final io.requery.meta.QueryAttribute<SessionEntity, EnumSet<Session.AdvancedSetting>> ADVANCED_SETTINGS =
        new io.requery.meta.AttributeBuilder<SessionEntity, EnumSet<Session.AdvancedSetting>>(
        "advancedSettings", (Class) EnumSet.class)
        .setProperty(new io.requery.proxy.Property<SessionEntity, EnumSet<Session.AdvancedSetting>>() {
            // The raw (Class) EnumSet.class cast is needed for the same reason as with List:
            // EnumSet<Session.AdvancedSetting> has no class literal.
            @Override
            public EnumSet<Session.AdvancedSetting> get(SessionEntity object) {
                return object.advancedSettings;
            }

            @Override
            public void set(SessionEntity object, EnumSet<Session.AdvancedSetting> value) {
                object.advancedSettings = value;
            }
        })
        .setPropertyName("getAdvancedSettings")
        .setPropertyState(new io.requery.proxy.Property<SessionEntity, PropertyState>() {
            @Override
            public PropertyState get(SessionEntity object) {
                return object.advancedSettingsState;
            }

            @Override
            public void set(SessionEntity object, PropertyState value) {
                object.advancedSettingsState = value;
            }
        })
        .setGenerated(false)
        .setReadOnly(false)
        .setLazy(false)
        .setNullable(true)
        .setUnique(false)
        .setConverter(new AdvancedSettingSetConverter())
        .build();

    /**
     * The attribute defining the {@code groups} property.
     */
    public static final io.requery.meta.QueryAttribute<SessionEntity, List<Long>> GROUPS = new io.requery.meta.AttributeBuilder<SessionEntity, List<Long>>(
        "groups", (Class) List.class)
        .setProperty(new io.requery.proxy.Property<SessionEntity, List<Long>>() {
            // GROUPS stores the list as one column through LongListConverter; this class reads the
            // value back through getLocationIds.
            @Override
            public List<Long> get(SessionEntity object) {
                return object.groups;
            }

            @Override
            public void set(SessionEntity object, List<Long> value) {
                object.groups = value;
            }
        })
        .setPropertyName("getGroups")
        .setPropertyState(new io.requery.proxy.Property<SessionEntity, PropertyState>() {
            @Override
            public PropertyState get(SessionEntity object) {
                return object.groupsState;
            }

            @Override
            public void set(SessionEntity object, PropertyState value) {
                object.groupsState = value;
            }
        })
        .setGenerated(false)
        .setReadOnly(false)
        .setLazy(false)
        .setNullable(true)
        .setUnique(false)
        .setConverter(new LongListConverter())
        .build();

    /**
     * The attribute defining the {@code speakers} property.
     */
    public static final io.requery.meta.Attribute<SessionEntity, List<Speaker>> SPEAKERS =
        new io.requery.meta.ListAttributeBuilder<SessionEntity, List<Speaker>, Speaker>(
        "speakers", (Class) List.class, Speaker.class)
        .setProperty(new io.requery.proxy.Property<SessionEntity, List<Speaker>>() {
            // SPEAKERS is read-only with no setter. Unlike every other relation here, it cascades
            // DELETE as well as SAVE.
            @Override
            public List<Speaker> get(SessionEntity object) {
                return object.speakers;
            }

            @Override
            public void set(SessionEntity object, List<Speaker> value) {
                object.speakers = value;
            }
        })
        .setPropertyName("getSpeakers")
        .setPropertyState(new io.requery.proxy.Property<SessionEntity, PropertyState>() {
            @Override
            public PropertyState get(SessionEntity object) {
                return object.speakersState;
            }

            @Override
            public void set(SessionEntity object, PropertyState value) {
                object.speakersState = value;
            }
        })
        .setGenerated(false)
        .setReadOnly(true)
        .setLazy(false)
        .setNullable(true)
        .setUnique(false)
        .setCascadeAction(CascadeAction.DELETE, CascadeAction.SAVE)
        .setCardinality(Cardinality.ONE_TO_MANY)
        .setMappedAttribute(new io.requery.util.function.Supplier<io.requery.meta.Attribute>() {
            // Links back through SessionAttendeeEntity.SESSION. DELETE and SAVE are set,
            // so deleting a session removes its speaker links, and saving a session does also
            // cascade to them.
            @Override
            public io.requery.meta.Attribute get() {
                return SessionAttendeeEntity.SESSION;
            }
        })
        .setOrderByAttribute(new io.requery.util.function.Supplier<io.requery.meta.Attribute>() {
            // Order.ASC on SessionAttendeeEntity.ATTENDEE sorts the speaker links by their
            // attendee column, lowest first, and getSpeakers returns them in that order.
            @Override
            public io.requery.meta.Attribute get() {
                return SessionAttendeeEntity.ATTENDEE;
            }
        })
        .setOrderByDirection(Order.ASC)
        .build();

    /**
     * The attribute defining the {@code attachments} property.
     */
    public static final io.requery.meta.Attribute<SessionEntity, List<Attachment2>> ATTACHMENTS =
        new io.requery.meta.ListAttributeBuilder<SessionEntity, List<Attachment2>, Attachment2>(
        "attachments", (Class) List.class, Attachment2.class)
        .setProperty(new io.requery.proxy.Property<SessionEntity, List<Attachment2>>() {
            // ATTACHMENTS is one-to-many through AttachmentEntity.SESSION and read-only, with SAVE
            // as its only cascade. Deleting a session therefore removes no attachment rows through
            // this attribute.
            @Override
            public List<Attachment2> get(SessionEntity object) {
                return object.attachments;
            }

            @Override
            public void set(SessionEntity object, List<Attachment2> value) {
                object.attachments = value;
            }
        })
        .setPropertyName("getAttachments")
        .setPropertyState(new io.requery.proxy.Property<SessionEntity, PropertyState>() {
            @Override
            public PropertyState get(SessionEntity object) {
                return object.attachmentsState;
            }

            @Override
            public void set(SessionEntity object, PropertyState value) {
                object.attachmentsState = value;
            }
        })
        .setGenerated(false)
        .setReadOnly(true)
        .setLazy(false)
        .setNullable(true)
        .setUnique(false)
        .setCascadeAction(CascadeAction.SAVE)
        .setCardinality(Cardinality.ONE_TO_MANY)
        .setMappedAttribute(new io.requery.util.function.Supplier<io.requery.meta.Attribute>() {
            // Deferred lookup of AttachmentEntity.SESSION, the many side that refers back to this
            // session.
            @Override
            public io.requery.meta.Attribute get() {
                return AttachmentEntity.SESSION;
            }
        })
        .build();

    /**
     * The attribute defining the {@code serverId} property.
     */
    public static final io.requery.meta.QueryAttribute<SessionEntity, Long> SERVER_ID = new io.requery.meta.AttributeBuilder<SessionEntity, Long>(
        "serverId", long.class)
        .setProperty(new io.requery.proxy.LongProperty<SessionEntity>() {
            // LongProperty adds getLong and setLong so requery can copy the value without boxing;
            // the boxed get and set remain for generic callers.
            @Override
            public Long get(SessionEntity object) {
                return object.serverId;
            }

            // Unboxing here means a null Long throws NullPointerException, which fits SERVER_ID
            // being non-nullable.
            @Override
            public void set(SessionEntity object, Long value) {
                object.serverId = value;
            }

            @Override
            public long getLong(SessionEntity object) {
                return object.serverId;
            }

            @Override
            public void setLong(SessionEntity object, long value) {
                object.serverId = value;
            }
        })
        .setPropertyName("getServerId")
        .setPropertyState(new io.requery.proxy.Property<SessionEntity, PropertyState>() {
            @Override
            public PropertyState get(SessionEntity object) {
                return object.serverIdState;
            }

            @Override
            public void set(SessionEntity object, PropertyState value) {
                object.serverIdState = value;
            }
        })
        .setGenerated(false)
        .setReadOnly(false)
        .setLazy(false)
        .setNullable(false)
        .setUnique(false)
        .build();

    /**
     * The attribute defining the {@code eventId} property.
     */
    public static final io.requery.meta.QueryAttribute<SessionEntity, Long> EVENT_ID = new io.requery.meta.AttributeBuilder<SessionEntity, Long>(
        "eventId", long.class)
        .setProperty(new io.requery.proxy.LongProperty<SessionEntity>() {
            // EVENT_ID uses the same LongProperty pattern and non-nullable flag as SERVER_ID, so a
            // null passed to the boxed set throws on unboxing.
            @Override
            public Long get(SessionEntity object) {
                return object.eventId;
            }

            @Override
            public void set(SessionEntity object, Long value) {
                object.eventId = value;
            }

            @Override
            public long getLong(SessionEntity object) {
                return object.eventId;
            }

            @Override
            public void setLong(SessionEntity object, long value) {
                object.eventId = value;
            }
        })
        .setPropertyName("getEventId")
        .setPropertyState(new io.requery.proxy.Property<SessionEntity, PropertyState>() {
            @Override
            public PropertyState get(SessionEntity object) {
                return object.eventIdState;
            }

            @Override
            public void set(SessionEntity object, PropertyState value) {
                object.eventIdState = value;
            }
        })
        .setGenerated(false)
        .setReadOnly(false)
        .setLazy(false)
        .setNullable(false)
        .setUnique(false)
        .build();

    /**
     * The attribute defining the {@code contentLocale} property.
     */
    public static final io.requery.meta.QueryAttribute<SessionEntity, String> CONTENT_LOCALE = new io.requery.meta.AttributeBuilder<SessionEntity, String>(
        "contentLocale", String.class)
        .setProperty(new io.requery.proxy.Property<SessionEntity, String>() {
            // CONTENT_LOCALE is a nullable string column, and these accessors are the only code in
            // this class that reads contentLocale.
            @Override
            public String get(SessionEntity object) {
                return object.contentLocale;
            }

            @Override
            public void set(SessionEntity object, String value) {
                object.contentLocale = value;
            }
        })
        .setPropertyName("getContentLocale")
        .setPropertyState(new io.requery.proxy.Property<SessionEntity, PropertyState>() {
            @Override
            public PropertyState get(SessionEntity object) {
                return object.contentLocaleState;
            }

            @Override
            public void set(SessionEntity object, PropertyState value) {
                object.contentLocaleState = value;
            }
        })
        .setGenerated(false)
        .setReadOnly(false)
        .setLazy(false)
        .setNullable(true)
        .setUnique(false)
        .build();

    /**
     * The attribute defining the {@code icon} property.
     */
    public static final io.requery.meta.QueryAttribute<SessionEntity, String> ICON = new io.requery.meta.AttributeBuilder<SessionEntity, String>(
        "icon", String.class)
        .setProperty(new io.requery.proxy.Property<SessionEntity, String>() {
            // ICON, THUMBNAIL and IMAGE share the same flags: nullable, not unique, not lazy, with
            // no converter.
            @Override
            public String get(SessionEntity object) {
                return object.icon;
            }

            @Override
            public void set(SessionEntity object, String value) {
                object.icon = value;
            }
        })
        .setPropertyName("getIcon")
        .setPropertyState(new io.requery.proxy.Property<SessionEntity, PropertyState>() {
            @Override
            public PropertyState get(SessionEntity object) {
                return object.iconState;
            }

            @Override
            public void set(SessionEntity object, PropertyState value) {
                object.iconState = value;
            }
        })
        .setGenerated(false)
        .setReadOnly(false)
        .setLazy(false)
        .setNullable(true)
        .setUnique(false)
        .build();

    /**
     * The attribute defining the {@code thumbnail} property.
     */
    public static final io.requery.meta.QueryAttribute<SessionEntity, String> THUMBNAIL = new io.requery.meta.AttributeBuilder<SessionEntity, String>(
        "thumbnail", String.class)
        .setProperty(new io.requery.proxy.Property<SessionEntity, String>() {
            // THUMBNAIL's get accessor is the only place this class reads thumbnail back.
            @Override
            public String get(SessionEntity object) {
                return object.thumbnail;
            }

            @Override
            public void set(SessionEntity object, String value) {
                object.thumbnail = value;
            }
        })
        .setPropertyName("getThumbnail")
        .setPropertyState(new io.requery.proxy.Property<SessionEntity, PropertyState>() {
            @Override
            public PropertyState get(SessionEntity object) {
                return object.thumbnailState;
            }

            @Override
            public void set(SessionEntity object, PropertyState value) {
                object.thumbnailState = value;
            }
        })
        .setGenerated(false)
        .setReadOnly(false)
        .setLazy(false)
        .setNullable(true)
        .setUnique(false)
        .build();

    /**
     * The attribute defining the {@code image} property.
     */
    public static final io.requery.meta.QueryAttribute<SessionEntity, String> IMAGE = new io.requery.meta.AttributeBuilder<SessionEntity, String>(
        "image", String.class)
        .setProperty(new io.requery.proxy.Property<SessionEntity, String>() {
            @Override
            public String get(SessionEntity object) {
                return object.image;
            }

            @Override
            public void set(SessionEntity object, String value) {
                object.image = value;
            }
        })
        .setPropertyName("getImage")
        .setPropertyState(new io.requery.proxy.Property<SessionEntity, PropertyState>() {
            @Override
            public PropertyState get(SessionEntity object) {
                return object.imageState;
            }

            @Override
            public void set(SessionEntity object, PropertyState value) {
                object.imageState = value;
            }
        })
        .setGenerated(false)
        .setReadOnly(false)
        .setLazy(false)
        .setNullable(true)
        .setUnique(false)
        .build();

    /**
     * The attribute defining the {@code title} property.
     */
    public static final io.requery.meta.QueryAttribute<SessionEntity, String> TITLE = new io.requery.meta.AttributeBuilder<SessionEntity, String>(
        "title", String.class)
        .setProperty(new io.requery.proxy.Property<SessionEntity, String>() {
            // TITLE and DESCRIPTION are nullable, non-unique string columns with no converter.
            @Override
            public String get(SessionEntity object) {
                return object.title;
            }

            @Override
            public void set(SessionEntity object, String value) {
                object.title = value;
            }
        })
        .setPropertyName("getTitle")
        .setPropertyState(new io.requery.proxy.Property<SessionEntity, PropertyState>() {
            @Override
            public PropertyState get(SessionEntity object) {
                return object.titleState;
            }

            @Override
            public void set(SessionEntity object, PropertyState value) {
                object.titleState = value;
            }
        })
        .setGenerated(false)
        .setReadOnly(false)
        .setLazy(false)
        .setNullable(true)
        .setUnique(false)
        .build();

    /**
     * The attribute defining the {@code description} property.
     */
    public static final io.requery.meta.QueryAttribute<SessionEntity, String> DESCRIPTION = new io.requery.meta.AttributeBuilder<SessionEntity, String>(
        "description", String.class)
        .setProperty(new io.requery.proxy.Property<SessionEntity, String>() {
            @Override
            public String get(SessionEntity object) {
                return object.description;
            }

            @Override
            public void set(SessionEntity object, String value) {
                object.description = value;
            }
        })
        .setPropertyName("getDescription")
        .setPropertyState(new io.requery.proxy.Property<SessionEntity, PropertyState>() {
            @Override
            public PropertyState get(SessionEntity object) {
                return object.descriptionState;
            }

            @Override
            public void set(SessionEntity object, PropertyState value) {
                object.descriptionState = value;
            }
        })
        .setGenerated(false)
        .setReadOnly(false)
        .setLazy(false)
        .setNullable(true)
        .setUnique(false)
        .build();

    /**
     * The attribute defining the {@code style} property.
     */
    public static final io.requery.meta.QueryAttribute<SessionEntity, Session.Style> STYLE = new io.requery.meta.AttributeBuilder<SessionEntity, Session.Style>(
        "style", Session.Style.class)
        .setProperty(new io.requery.proxy.Property<SessionEntity, Session.Style>() {
            // STYLE sets no converter, so requery's default enum handling decides how
            // Session.Style is stored.
            @Override
            public Session.Style get(SessionEntity object) {
                return object.style;
            }

            @Override
            public void set(SessionEntity object, Session.Style value) {
                object.style = value;
            }
        })
        .setPropertyName("getStyle")
        .setPropertyState(new io.requery.proxy.Property<SessionEntity, PropertyState>() {
            @Override
            public PropertyState get(SessionEntity object) {
                return object.styleState;
            }

            @Override
            public void set(SessionEntity object, PropertyState value) {
                object.styleState = value;
            }
        })
        .setGenerated(false)
        .setReadOnly(false)
        .setLazy(false)
        .setNullable(true)
        .setUnique(false)
        .build();

    /**
     * The type describing the {@code Session} entity.
     */
    public static final io.requery.meta.Type<SessionEntity> TYPE = new io.requery.meta.TypeBuilder<SessionEntity>(SessionEntity.class, "Session")
        .setBaseType(Session.class)
        .setCacheable(true)
        .setImmutable(false)
        .setReadOnly(false)
        .setStateless(false)
        .setView(false)
        .setFactory(new io.requery.util.function.Supplier<SessionEntity>() {
            // TYPE is declared after every attribute constant because static fields initialize in
            // textual order and addAttribute needs them already built. This factory gives requery
            // a fresh instance, with its own proxy, whenever it needs one.
            @Override
            public SessionEntity get() {
                return new SessionEntity();
            }
        })
        .setProxyProvider(new io.requery.util.function.Function<SessionEntity, io.requery.proxy.EntityProxy<SessionEntity>>() {
            // Hands requery the instance's proxy, which is how the library reaches attribute
            // values and states without the public getters.
            @Override
            public io.requery.proxy.EntityProxy<SessionEntity> apply(SessionEntity entity) {
                return entity.proxy;
            }
        })
        .addAttribute(LOCATIONS)
        .addAttribute(ADVANCED_SETTINGS)
        .addAttribute(GROUPS)
        .addAttribute(SERVER_ID)
        .addAttribute(CONTENT_LOCALE)
        .addAttribute(STYLE)
        .addAttribute(END_DATE)
        .addAttribute(START_DATE)
        .addAttribute(THUMBNAIL)
        .addAttribute(TRACKS)
        .addAttribute(IMAGE)
        .addAttribute(DESCRIPTION)
        .addAttribute(ATTACHMENTS)
        .addAttribute(EVENT_ID)
        .addAttribute(TITLE)
        .addAttribute(ID)
        .addAttribute(ICON)
        .addAttribute(SPEAKERS)
        .build();

    /**
     * Each instance gets its own proxy bound to itself and to TYPE, which as a static field is
     * already initialized; transient keeps the proxy out of Java serialization.
     */
    private final transient io.requery.proxy.EntityProxy<SessionEntity> proxy =
        new io.requery.proxy.EntityProxy<>(this, TYPE);

    /**
     * Each attribute has one PropertyState slot like this one, read and written only through that
     * attribute's setPropertyState accessor.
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

    /**
     * Equality is delegated to the proxies, so requery's proxy comparison decides it; any object
     * that is not a SessionEntity, including null, is unequal.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof SessionEntity && ((SessionEntity) obj).proxy.equals(proxy);
    }

    /**
     * Uses the same proxy as equals, so equal entities produce equal hash codes.
     */
    @Override
    public int hashCode() {
        return proxy.hashCode();
    }

    /**
     * The text comes from the proxy, not from the backing fields.
     */
    @Override
    public String toString() {
        return proxy.toString();
    }

}
