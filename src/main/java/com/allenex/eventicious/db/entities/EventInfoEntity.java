/*
 * Maps one stored event record to Java objects through the requery library and exposes it as the
 * EventInfo interface. Each static QueryAttribute describes one column, and two pairs of accessors
 * write straight into a private value field and its PropertyState field. ENTITY_TYPE collects
 * every attribute with a factory and a proxy provider into the metadata requery uses to build and
 * read instances. Each instance owns an EntityProxy built from ENTITY_TYPE, and the public getters
 * and setters call that proxy, not the fields, so requery can track the state of each property.
 * equals, hashCode and toString also come from the proxy.
 */
package com.allenex.eventicious.db.entities;

import com.allenex.eventicious.Color;
import com.allenex.eventicious.db.converters.ColorConverter;
import com.allenex.eventicious.db.converters.IsoDateConverter;

import io.requery.proxy.PropertyState;

import java.util.Date;

/**
 * EventInfo
 */
public class EventInfoEntity implements EventInfo {
    /**
     * UUID is the only attribute marked as a key. It is not generated, so no value exists until a
     * caller supplies one through setUuid. Like every attribute here it is nullable, not unique,
     * not lazy and not read-only, and its chain ends in build(), which yields the immutable
     * QueryAttribute that queries and the proxy both use.
     */
    public static final io.requery.meta.QueryAttribute<EventInfoEntity, String> UUID = new io.requery.meta.AttributeBuilder<EventInfoEntity, String>("uuid", String.class).setProperty(new io.requery.proxy.Property<EventInfoEntity, String>() {
                // This accessor pair reads and writes the raw uuid field directly, bypassing the
                // proxy. requery calls it when it moves values between the entity and a result
                // set. Each later attribute repeats the same pattern for its own field.
                @Override
                public String get(EventInfoEntity eventInfoEntity) {
                    return eventInfoEntity.uuid;
                }

                // Writes the field only. No state is recorded here, because recording state is the
                // proxy's job when callers go through setUuid.
                @Override
                public void set(EventInfoEntity eventInfoEntity, String str) {
                    eventInfoEntity.uuid = str;
                }
            }).setPropertyName("getUuid").setPropertyState(new io.requery.proxy.Property<EventInfoEntity, PropertyState>() {
                // This second accessor pair stores requery's PropertyState for uuid in uuidState.
                // The proxy reads and writes it to know whether the value is loaded, fetched or
                // modified. The state field starts as null by Java default until the proxy sets
                // it.
                @Override
                public PropertyState get(EventInfoEntity eventInfoEntity) {
                    return eventInfoEntity.uuidState;
                }

                @Override
                public void set(EventInfoEntity eventInfoEntity, PropertyState propertyState) {
                    eventInfoEntity.uuidState = propertyState;
                }
            }).setKey(true).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).build();
    /**
     * KEY is an ordinary, non-key column, but it is marked indexed so a database index is declared
     * for it. Both getKey and getTitle read this attribute. For example, after setKey("abc") both
     * of them return "abc".
     */
    public static final io.requery.meta.QueryAttribute<EventInfoEntity, String> KEY = new io.requery.meta.AttributeBuilder<EventInfoEntity, String>("key", String.class).setProperty(new io.requery.proxy.Property<EventInfoEntity, String>() {
                // Reads the key field directly, used by requery when it fills or reads the entity
                // without going through the proxy.
                @Override
                public String get(EventInfoEntity eventInfoEntity) {
                    return eventInfoEntity.key;
                }

                @Override
                public void set(EventInfoEntity eventInfoEntity, String str) {
                    eventInfoEntity.key = str;
                }
            }).setPropertyName("getKey").setPropertyState(new io.requery.proxy.Property<EventInfoEntity, PropertyState>() {
                // Holds the load and modify state of the key column for the proxy, in keyState.
                @Override
                public PropertyState get(EventInfoEntity eventInfoEntity) {
                    return eventInfoEntity.keyState;
                }

                @Override
                public void set(EventInfoEntity eventInfoEntity, PropertyState propertyState) {
                    eventInfoEntity.keyState = propertyState;
                }
            }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).setIndexed(true).setIndexNames(new String[]{""}).build();
    /**
     * COLOR keeps a Color in memory but passes through ColorConverter on the way to and from the
     * store. The converter, not this class, decides the column's stored form. getPrimaryColor
     * reads it and setColor writes it.
     */
    public static final io.requery.meta.QueryAttribute<EventInfoEntity, Color> COLOR = new io.requery.meta.AttributeBuilder<EventInfoEntity, Color>("color", Color.class).setProperty(new io.requery.proxy.Property<EventInfoEntity, Color>() {
                // Returns the Color object held in the field, already converted. The converter
                // runs only at the storage boundary.
                @Override
                public Color get(EventInfoEntity eventInfoEntity) {
                    return eventInfoEntity.color;
                }

                @Override
                public void set(EventInfoEntity eventInfoEntity, Color color) {
                    eventInfoEntity.color = color;
                }
            })
            .setPropertyName("getColor").setPropertyState(new io.requery.proxy.Property<EventInfoEntity, PropertyState>() {
                @Override
                public PropertyState get(EventInfoEntity eventInfoEntity) {
                    return eventInfoEntity.colorState;
                }

                @Override
                public void set(EventInfoEntity eventInfoEntity, PropertyState propertyState) {
                    eventInfoEntity.colorState = propertyState;
                }
            }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).setConverter(new ColorConverter()).build();
    /**
     * MENU_COLOR uses its own ColorConverter instance, configured the same way as COLOR.
     * getSecondaryColor reads it and setMenuColor writes it.
     */
    public static final io.requery.meta.QueryAttribute<EventInfoEntity, Color> MENU_COLOR = new io.requery.meta.AttributeBuilder<EventInfoEntity, Color>("menuColor", Color.class).setProperty(new io.requery.proxy.Property<EventInfoEntity, Color>() {
                @Override
                public Color get(EventInfoEntity eventInfoEntity) {
                    return eventInfoEntity.menuColor;
                }

                @Override
                public void set(EventInfoEntity eventInfoEntity, Color color) {
                    eventInfoEntity.menuColor = color;
                }
            })
            .setPropertyName("getMenuColor").setPropertyState(new io.requery.proxy.Property<EventInfoEntity, PropertyState>() {
                // Keeps the proxy's state for menuColor in menuColorState, separate from
                // colorState, so each color column is tracked on its own.
                @Override
                public PropertyState get(EventInfoEntity eventInfoEntity) {
                    return eventInfoEntity.menuColorState;
                }

                @Override
                public void set(EventInfoEntity eventInfoEntity, PropertyState propertyState) {
                    eventInfoEntity.menuColorState = propertyState;
                }
            })
            .setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).setConverter(new ColorConverter()).build();
    /**
     * START_TIME holds a java.util.Date and is stored through IsoDateConverter, so date formatting
     * happens in that converter and not in the getters. getStartDate reads it and setStartTime
     * writes it.
     */
    public static final io.requery.meta.QueryAttribute<EventInfoEntity, Date> START_TIME = new io.requery.meta.AttributeBuilder<EventInfoEntity, Date>("startTime", Date.class).setProperty(new io.requery.proxy.Property<EventInfoEntity, Date>() {
                // Returns the Date reference held in the field.
                @Override
                public Date get(EventInfoEntity eventInfoEntity) {
                    return eventInfoEntity.startTime;
                }

                @Override
                public void set(EventInfoEntity eventInfoEntity, Date date) {
                    eventInfoEntity.startTime = date;
                }
            })
            .setPropertyName("getStartTime").setPropertyState(new io.requery.proxy.Property<EventInfoEntity, PropertyState>() {
                @Override
                public PropertyState get(EventInfoEntity eventInfoEntity) {
                    return eventInfoEntity.startTimeState;
                }

                @Override
                public void set(EventInfoEntity eventInfoEntity, PropertyState propertyState) {
                    eventInfoEntity.startTimeState = propertyState;
                }
            })
            .setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).setConverter(new IsoDateConverter()).build();
    /**
     * END_TIME follows the same converter path as START_TIME. getEndDate reads it and setEndTime
     * writes it. Nothing here checks how it orders against the start time.
     */
    public static final io.requery.meta.QueryAttribute<EventInfoEntity, Date> END_TIME = new io.requery.meta.AttributeBuilder<EventInfoEntity, Date>("endTime", Date.class).setProperty(new io.requery.proxy.Property<EventInfoEntity, Date>() {
                @Override
                public Date get(EventInfoEntity eventInfoEntity) {
                    return eventInfoEntity.endTime;
                }

                @Override
                public void set(EventInfoEntity eventInfoEntity, Date date) {
                    eventInfoEntity.endTime = date;
                }
            })
            .setPropertyName("getEndTime").setPropertyState(new io.requery.proxy.Property<EventInfoEntity, PropertyState>() {
                @Override
                public PropertyState get(EventInfoEntity eventInfoEntity) {
                    return eventInfoEntity.endTimeState;
                }

                @Override
                public void set(EventInfoEntity eventInfoEntity, PropertyState propertyState) {
                    eventInfoEntity.endTimeState = propertyState;
                }
            })
            .setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).setConverter(new IsoDateConverter()).build();
    public static final io.requery.meta.QueryAttribute<EventInfoEntity, String> LOCALE = new io.requery.meta.AttributeBuilder<EventInfoEntity, String>("locale", String.class).setProperty(new io.requery.proxy.Property<EventInfoEntity, String>() {
                @Override
                public String get(EventInfoEntity eventInfoEntity) {
                    return eventInfoEntity.locale;
                }

                @Override
                public void set(EventInfoEntity eventInfoEntity, String str) {
                    eventInfoEntity.locale = str;
                }
            }).setPropertyName("getLocale").setPropertyState(new io.requery.proxy.Property<EventInfoEntity, PropertyState>() {
                @Override
                public PropertyState get(EventInfoEntity eventInfoEntity) {
                    return eventInfoEntity.localeState;
                }

                @Override
                public void set(EventInfoEntity eventInfoEntity, PropertyState propertyState) {
                    eventInfoEntity.localeState = propertyState;
                }
            })
            .setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).build();
    /**
     * ICON is a plain string column with no converter. getSubtitle reads it and setIcon writes it.
     */
    public static final io.requery.meta.QueryAttribute<EventInfoEntity, String> ICON = new io.requery.meta.AttributeBuilder<EventInfoEntity, String>("icon", String.class).setProperty(new io.requery.proxy.Property<EventInfoEntity, String>() {
                @Override
                public String get(EventInfoEntity eventInfoEntity) {
                    return eventInfoEntity.icon;
                }

                @Override
                public void set(EventInfoEntity eventInfoEntity, String str) {
                    eventInfoEntity.icon = str;
                }
            }).setPropertyName("getIcon").setPropertyState(new io.requery.proxy.Property<EventInfoEntity, PropertyState>() {
                @Override
                public PropertyState get(EventInfoEntity eventInfoEntity) {
                    return eventInfoEntity.iconState;
                }

                @Override
                public void set(EventInfoEntity eventInfoEntity, PropertyState propertyState) {
                    eventInfoEntity.iconState = propertyState;
                }
            })
            .setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).build();
    /**
     * BACKGROUND is a plain string column. getWebsite reads it and setBackground writes it.
     */
    public static final io.requery.meta.QueryAttribute<EventInfoEntity, String> BACKGROUND = new io.requery.meta.AttributeBuilder<EventInfoEntity, String>("background", String.class).setProperty(new io.requery.proxy.Property<EventInfoEntity, String>() {
                @Override
                public String get(EventInfoEntity eventInfoEntity) {
                    return eventInfoEntity.background;
                }

                @Override
                public void set(EventInfoEntity eventInfoEntity, String str) {
                    eventInfoEntity.background = str;
                }
            }).setPropertyName("getBackground").setPropertyState(new io.requery.proxy.Property<EventInfoEntity, PropertyState>() {
                @Override
                public PropertyState get(EventInfoEntity eventInfoEntity) {
                    return eventInfoEntity.backgroundState;
                }

                @Override
                public void set(EventInfoEntity eventInfoEntity, PropertyState propertyState) {
                    eventInfoEntity.backgroundState = propertyState;
                }
            })
            .setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).build();
    /**
     * THUMBNAIL is a plain string column. getEmail reads it and setThumbnail writes it.
     */
    public static final io.requery.meta.QueryAttribute<EventInfoEntity, String> THUMBNAIL = new io.requery.meta.AttributeBuilder<EventInfoEntity, String>("thumbnail", String.class).setProperty(new io.requery.proxy.Property<EventInfoEntity, String>() {
                @Override
                public String get(EventInfoEntity eventInfoEntity) {
                    return eventInfoEntity.thumbnail;
                }

                @Override
                public void set(EventInfoEntity eventInfoEntity, String str) {
                    eventInfoEntity.thumbnail = str;
                }
            }).setPropertyName("getThumbnail").setPropertyState(new io.requery.proxy.Property<EventInfoEntity, PropertyState>() {
                @Override
                public PropertyState get(EventInfoEntity eventInfoEntity) {
                    return eventInfoEntity.thumbnailState;
                }

                @Override
                public void set(EventInfoEntity eventInfoEntity, PropertyState propertyState) {
                    eventInfoEntity.thumbnailState = propertyState;
                }
            })
            .setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).build();
    /**
     * PLACE is a plain string column. getPhone reads it and setPlace writes it.
     */
    public static final io.requery.meta.QueryAttribute<EventInfoEntity, String> PLACE = new io.requery.meta.AttributeBuilder<EventInfoEntity, String>("place", String.class).setProperty(new io.requery.proxy.Property<EventInfoEntity, String>() {
                @Override
                public String get(EventInfoEntity eventInfoEntity) {
                    return eventInfoEntity.place;
                }

                @Override
                public void set(EventInfoEntity eventInfoEntity, String str) {
                    eventInfoEntity.place = str;
                }
            }).setPropertyName("getPlace").setPropertyState(new io.requery.proxy.Property<EventInfoEntity, PropertyState>() {
                @Override
                public PropertyState get(EventInfoEntity eventInfoEntity) {
                    return eventInfoEntity.placeState;
                }

                @Override
                public void set(EventInfoEntity eventInfoEntity, PropertyState propertyState) {
                    eventInfoEntity.placeState = propertyState;
                }
            })
            .setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).build();
    /**
     * TITLE is a plain string column. getLogoUrl reads it and setTitle writes it.
     */
    public static final io.requery.meta.QueryAttribute<EventInfoEntity, String> TITLE = new io.requery.meta.AttributeBuilder<EventInfoEntity, String>("title", String.class).setProperty(new io.requery.proxy.Property<EventInfoEntity, String>() {
                @Override
                public String get(EventInfoEntity eventInfoEntity) {
                    return eventInfoEntity.title;
                }

                @Override
                public void set(EventInfoEntity eventInfoEntity, String str) {
                    eventInfoEntity.title = str;
                }
            }).setPropertyName("getTitle").setPropertyState(new io.requery.proxy.Property<EventInfoEntity, PropertyState>() {
                @Override
                public PropertyState get(EventInfoEntity eventInfoEntity) {
                    return eventInfoEntity.titleState;
                }

                @Override
                public void set(EventInfoEntity eventInfoEntity, PropertyState propertyState) {
                    eventInfoEntity.titleState = propertyState;
                }
            })
            .setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).build();
    /**
     * HTML_DESCRIPTION is a plain string column. getCoverUrl reads it and setHtmlDescription
     * writes it.
     */
    public static final io.requery.meta.QueryAttribute<EventInfoEntity, String> HTML_DESCRIPTION = new io.requery.meta.AttributeBuilder<EventInfoEntity, String>("htmlDescription", String.class).setProperty(new io.requery.proxy.Property<EventInfoEntity, String>() {
                @Override
                public String get(EventInfoEntity eventInfoEntity) {
                    return eventInfoEntity.htmlDescription;
                }

                @Override
                public void set(EventInfoEntity eventInfoEntity, String str) {
                    eventInfoEntity.htmlDescription = str;
                }
            }).setPropertyName("getHtmlDescription").setPropertyState(new io.requery.proxy.Property<EventInfoEntity, PropertyState>() {
                @Override
                public PropertyState get(EventInfoEntity eventInfoEntity) {
                    return eventInfoEntity.htmlDescriptionState;
                }

                @Override
                public void set(EventInfoEntity eventInfoEntity, PropertyState propertyState) {
                    eventInfoEntity.htmlDescriptionState = propertyState;
                }
            })
            .setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).build();
    /**
     * PLAIN_TEXT_DESCRIPTION is a plain string column. getTimeZone reads it and
     * setPlainTextDescription writes it.
     */
    public static final io.requery.meta.QueryAttribute<EventInfoEntity, String> PLAIN_TEXT_DESCRIPTION = new io.requery.meta.AttributeBuilder<EventInfoEntity, String>("plainTextDescription", String.class).setProperty(new io.requery.proxy.Property<EventInfoEntity, String>() {
                @Override
                public String get(EventInfoEntity eventInfoEntity) {
                    return eventInfoEntity.plainTextDescription;
                }

                @Override
                public void set(EventInfoEntity eventInfoEntity, String str) {
                    eventInfoEntity.plainTextDescription = str;
                }
            }).setPropertyName("getPlainTextDescription").setPropertyState(new io.requery.proxy.Property<EventInfoEntity, PropertyState>() {
                @Override
                public PropertyState get(EventInfoEntity eventInfoEntity) {
                    return eventInfoEntity.plainTextDescriptionState;
                }

                @Override
                public void set(EventInfoEntity eventInfoEntity, PropertyState propertyState) {
                    eventInfoEntity.plainTextDescriptionState = propertyState;
                }
            })
            .setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).build();
    /**
     * STATUS is a plain string column. getVenue reads it and setStatus writes it.
     */
    public static final io.requery.meta.QueryAttribute<EventInfoEntity, String> STATUS = new io.requery.meta.AttributeBuilder<EventInfoEntity, String>("status", String.class).setProperty(new io.requery.proxy.Property<EventInfoEntity, String>() {
                @Override
                public String get(EventInfoEntity eventInfoEntity) {
                    return eventInfoEntity.status;
                }

                @Override
                public void set(EventInfoEntity eventInfoEntity, String str) {
                    eventInfoEntity.status = str;
                }
            }).setPropertyName("getStatus").setPropertyState(new io.requery.proxy.Property<EventInfoEntity, PropertyState>() {
                @Override
                public PropertyState get(EventInfoEntity eventInfoEntity) {
                    return eventInfoEntity.statusState;
                }

                @Override
                public void set(EventInfoEntity eventInfoEntity, PropertyState propertyState) {
                    eventInfoEntity.statusState = propertyState;
                }
            })
            .setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).build();
    /**
     * REGISTRATION_LINK is a plain string column. getCity reads it and setRegistrationLink writes
     * it.
     */
    public static final io.requery.meta.QueryAttribute<EventInfoEntity, String> REGISTRATION_LINK = new io.requery.meta.AttributeBuilder<EventInfoEntity, String>("registrationLink", String.class).setProperty(new io.requery.proxy.Property<EventInfoEntity, String>() {
                @Override
                public String get(EventInfoEntity eventInfoEntity) {
                    return eventInfoEntity.registrationLink;
                }

                @Override
                public void set(EventInfoEntity eventInfoEntity, String str) {
                    eventInfoEntity.registrationLink = str;
                }
            }).setPropertyName("getRegistrationLink").setPropertyState(new io.requery.proxy.Property<EventInfoEntity, PropertyState>() {
                @Override
                public PropertyState get(EventInfoEntity eventInfoEntity) {
                    return eventInfoEntity.registrationLinkState;
                }

                @Override
                public void set(EventInfoEntity eventInfoEntity, PropertyState propertyState) {
                    eventInfoEntity.registrationLinkState = propertyState;
                }
            })
            .setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).build();
    public static final io.requery.meta.QueryAttribute<EventInfoEntity, String> URL = new io.requery.meta.AttributeBuilder<EventInfoEntity, String>("url", String.class).setProperty(new io.requery.proxy.Property<EventInfoEntity, String>() {
                @Override
                public String get(EventInfoEntity eventInfoEntity) {
                    return eventInfoEntity.url;
                }

                @Override
                public void set(EventInfoEntity eventInfoEntity, String str) {
                    eventInfoEntity.url = str;
                }
            }).setPropertyName("getUrl").setPropertyState(new io.requery.proxy.Property<EventInfoEntity, PropertyState>() {
                @Override
                public PropertyState get(EventInfoEntity eventInfoEntity) {
                    return eventInfoEntity.urlState;
                }

                @Override
                public void set(EventInfoEntity eventInfoEntity, PropertyState propertyState) {
                    eventInfoEntity.urlState = propertyState;
                }
            })
            .setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).build();
    /**
     * REGISTRATION_STATUS holds an EventInfo.RegistrationStatus enum with no converter set, so how
     * the enum is stored is left to requery's default mapping for enums.
     */
    public static final io.requery.meta.QueryAttribute<EventInfoEntity, EventInfo.RegistrationStatus> REGISTRATION_STATUS = new io.requery.meta.AttributeBuilder<EventInfoEntity, EventInfo.RegistrationStatus>("registrationStatus", EventInfo.RegistrationStatus.class).setProperty(new io.requery.proxy.Property<EventInfoEntity, EventInfo.RegistrationStatus>() {
                @Override
                public EventInfo.RegistrationStatus get(EventInfoEntity eventInfoEntity) {
                    return eventInfoEntity.registrationStatus;
                }

                @Override
                public void set(EventInfoEntity eventInfoEntity, EventInfo.RegistrationStatus registrationStatus) {
                    eventInfoEntity.registrationStatus = registrationStatus;
                }
            }).setPropertyName("getRegistrationStatus").setPropertyState(new io.requery.proxy.Property<EventInfoEntity, PropertyState>() {
                @Override
                public PropertyState get(EventInfoEntity eventInfoEntity) {
                    return eventInfoEntity.registrationStatusState;
                }

                @Override
                public void set(EventInfoEntity eventInfoEntity, PropertyState propertyState) {
                    eventInfoEntity.registrationStatusState = propertyState;
                }
            })
            .setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).build();
    /**
     * READY_STATUS holds an EventInfo.ReadyStatus enum. Like REGISTRATION_STATUS it has no
     * converter of its own.
     */
    public static final io.requery.meta.QueryAttribute<EventInfoEntity, EventInfo.ReadyStatus> READY_STATUS = new io.requery.meta.AttributeBuilder<EventInfoEntity, EventInfo.ReadyStatus>("readyStatus", EventInfo.ReadyStatus.class).setProperty(new io.requery.proxy.Property<EventInfoEntity, EventInfo.ReadyStatus>() {
                @Override
                public EventInfo.ReadyStatus get(EventInfoEntity eventInfoEntity) {
                    return eventInfoEntity.readyStatus;
                }

                @Override
                public void set(EventInfoEntity eventInfoEntity, EventInfo.ReadyStatus readyStatus) {
                    eventInfoEntity.readyStatus = readyStatus;
                }
            }).setPropertyName("getReadyStatus").setPropertyState(new io.requery.proxy.Property<EventInfoEntity, PropertyState>() {
                @Override
                public PropertyState get(EventInfoEntity eventInfoEntity) {
                    return eventInfoEntity.readyStatusState;
                }

                @Override
                public void set(EventInfoEntity eventInfoEntity, PropertyState propertyState) {
                    eventInfoEntity.readyStatusState = propertyState;
                }
            })
            .setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).build();
    /**
     * VISIBILITY holds an EventInfo.Visibility enum, mapped with requery defaults like the other
     * two enum attributes.
     */
    public static final io.requery.meta.QueryAttribute<EventInfoEntity, EventInfo.Visibility> VISIBILITY = new io.requery.meta.AttributeBuilder<EventInfoEntity, EventInfo.Visibility>("visibility", EventInfo.Visibility.class).setProperty(new io.requery.proxy.Property<EventInfoEntity, EventInfo.Visibility>() {
                @Override
                public EventInfo.Visibility get(EventInfoEntity eventInfoEntity) {
                    return eventInfoEntity.visibility;
                }

                @Override
                public void set(EventInfoEntity eventInfoEntity, EventInfo.Visibility visibility) {
                    eventInfoEntity.visibility = visibility;
                }
            }).setPropertyName("getVisibility").setPropertyState(new io.requery.proxy.Property<EventInfoEntity, PropertyState>() {
                @Override
                public PropertyState get(EventInfoEntity eventInfoEntity) {
                    return eventInfoEntity.visibilityState;
                }

                @Override
                public void set(EventInfoEntity eventInfoEntity, PropertyState propertyState) {
                    eventInfoEntity.visibilityState = propertyState;
                }
            })
            .setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).build();
    /**
     * ENTITY_TYPE must be declared after all twenty attributes, because static fields initialize
     * in source order and addAttribute would otherwise receive nulls. It registers the entity
     * under the name "EventInfo" with EventInfo as its base type, and marks it cacheable, mutable
     * and stateful. A new column needs both an attribute above and an addAttribute call here.
     */
    public static final io.requery.meta.Type<EventInfoEntity> ENTITY_TYPE = new io.requery.meta.TypeBuilder<EventInfoEntity>(EventInfoEntity.class, "EventInfo").setBaseType(EventInfo.class).setCacheable(true).setImmutable(false).setReadOnly(false).setStateless(false).setView(false).setFactory(new io.requery.util.function.Supplier() {
                // requery calls this factory when it needs a blank instance, for example to fill
                // one from a query row.
                @Override
                public Object get() {
                    return create();
                }

                // Each call returns a fresh entity, and building it also creates its proxy through
                // the field initializer.
                public EventInfoEntity create() {
                    return new EventInfoEntity();
                }
            }).setProxyProvider(new io.requery.util.function.Function<EventInfoEntity, io.requery.proxy.EntityProxy<EventInfoEntity>>() {
                // Lets requery reach the per-instance EntityProxy from any entity object. It
                // relies on the proxy field being set when the object is built.
                @Override
                public io.requery.proxy.EntityProxy<EventInfoEntity> apply(EventInfoEntity eventInfoEntity) {
                    return eventInfoEntity.proxy;
                }
            }).addAttribute((io.requery.meta.Attribute) START_TIME).addAttribute((io.requery.meta.Attribute) MENU_COLOR).addAttribute((io.requery.meta.Attribute) REGISTRATION_STATUS).addAttribute((io.requery.meta.Attribute) THUMBNAIL).addAttribute((io.requery.meta.Attribute) BACKGROUND).addAttribute((io.requery.meta.Attribute) PLACE).addAttribute((io.requery.meta.Attribute) REGISTRATION_LINK).addAttribute((io.requery.meta.Attribute) URL).addAttribute((io.requery.meta.Attribute) PLAIN_TEXT_DESCRIPTION).addAttribute((io.requery.meta.Attribute) STATUS).addAttribute((io.requery.meta.Attribute) VISIBILITY).addAttribute((io.requery.meta.Attribute) END_TIME).addAttribute((io.requery.meta.Attribute) LOCALE).addAttribute((io.requery.meta.Attribute) COLOR).addAttribute((io.requery.meta.Attribute) READY_STATUS).addAttribute((io.requery.meta.Attribute) TITLE).addAttribute((io.requery.meta.Attribute) ICON).addAttribute((io.requery.meta.Attribute) UUID).addAttribute((io.requery.meta.Attribute) KEY).addAttribute((io.requery.meta.Attribute) HTML_DESCRIPTION).build();
    /**
     * These PropertyState fields, and the others declared further down, are written and read only
     * through the state accessors in the attributes above. Each one starts as null.
     */
    private PropertyState endTimeState;
    private PropertyState localeState;
    private PropertyState iconState;
    private PropertyState backgroundState;
    private PropertyState thumbnailState;
    private PropertyState placeState;
    private PropertyState titleState;
    private PropertyState htmlDescriptionState;
    private PropertyState plainTextDescriptionState;
    private PropertyState statusState;
    private PropertyState registrationLinkState;
    private PropertyState urlState;
    private PropertyState registrationStatusState;
    private PropertyState readyStatusState;
    private PropertyState visibilityState;
    /**
     * The raw column values, read and written directly by requery through the Property accessors.
     * Application code reaches them only through the proxy-backed methods below.
     */
    private String uuid;
    private String key;
    private Color color;
    private Color menuColor;
    private Date startTime;
    private Date endTime;
    private String locale;
    private String icon;
    private String background;
    private String thumbnail;
    private String place;
    private String title;
    private String htmlDescription;
    private String plainTextDescription;
    private String status;
    private String registrationLink;
    private String url;
    private EventInfo.RegistrationStatus registrationStatus;
    private EventInfo.ReadyStatus readyStatus;
    private EventInfo.Visibility visibility;
    private PropertyState uuidState;
    private PropertyState keyState;
    private PropertyState colorState;
    private PropertyState menuColorState;
    private PropertyState startTimeState;
    /**
     * Built from ENTITY_TYPE during instance construction, which works because the static metadata
     * is already initialized by then. It is transient, so Java serialization skips it. Every
     * getter and setter routes through this one object.
     */
    private final transient io.requery.proxy.EntityProxy<EventInfoEntity> proxy = new io.requery.proxy.EntityProxy<>(this, ENTITY_TYPE);

    /**
     * Reads UUID through the proxy, which consults uuidState before returning the value, so it
     * returns null until setUuid or a load supplies one.
     */
    @Override
    public String getId() {
        return this.proxy.get(UUID);
    }

    /**
     * Writes UUID through the proxy, so the change is recorded in uuidState and not only in the
     * field.
     */
    public void setUuid(String str) {
        this.proxy.set(UUID, str);
    }

    /**
     * Reads the KEY attribute, which is the same column getKey returns and setKey writes.
     */
    @Override
    public String getTitle() {
        return this.proxy.get(KEY);
    }

    /**
     * The key is the KEY attribute, which setKey writes.
     */
    @Override
    public String getKey() {
        return this.proxy.get(KEY);
    }

    /**
     * Going through the proxy records the change in keyState. After this call, getKey and getTitle
     * both see the new value.
     */
    public void setKey(String str) {
        this.proxy.set(KEY, str);
    }

    /**
     * Reads the COLOR attribute, which setColor writes. The Color comes back after ColorConverter
     * has run on load.
     */
    @Override
    public Color getPrimaryColor() {
        return this.proxy.get(COLOR);
    }

    /**
     * Stores the Color via the proxy, and ColorConverter converts it when the entity is persisted.
     */
    public void setColor(Color color) {
        this.proxy.set(COLOR, color);
    }

    /**
     * Reads the MENU_COLOR attribute, which setMenuColor writes.
     */
    @Override
    public Color getSecondaryColor() {
        return this.proxy.get(MENU_COLOR);
    }

    public void setMenuColor(Color color) {
        this.proxy.set(MENU_COLOR, color);
    }

    /**
     * Reads START_TIME, which setStartTime writes. It is converted by IsoDateConverter when loaded
     * from the store.
     */
    @Override
    public Date getStartDate() {
        return this.proxy.get(START_TIME);
    }

    /**
     * Sets START_TIME through the proxy, so startTimeState records the change.
     */
    public void setStartTime(Date date) {
        this.proxy.set(START_TIME, date);
    }

    /**
     * Reads END_TIME, which setEndTime writes.
     */
    @Override
    public Date getEndDate() {
        return this.proxy.get(END_TIME);
    }

    public void setEndTime(Date date) {
        this.proxy.set(END_TIME, date);
    }

    /**
     * Reads the ICON attribute, which setIcon writes.
     */
    @Override
    public String getSubtitle() {
        return this.proxy.get(ICON);
    }

    public void setIcon(String str) {
        this.proxy.set(ICON, str);
    }

    /**
     * Reads the BACKGROUND attribute, which setBackground writes.
     */
    @Override
    public String getWebsite() {
        return this.proxy.get(BACKGROUND);
    }

    public void setBackground(String str) {
        this.proxy.set(BACKGROUND, str);
    }

    /**
     * Reads the THUMBNAIL attribute, which setThumbnail writes.
     */
    @Override
    public String getEmail() {
        return this.proxy.get(THUMBNAIL);
    }

    public void setThumbnail(String str) {
        this.proxy.set(THUMBNAIL, str);
    }

    /**
     * Reads the PLACE attribute, which setPlace writes.
     */
    @Override
    public String getPhone() {
        return this.proxy.get(PLACE);
    }

    public void setPlace(String str) {
        this.proxy.set(PLACE, str);
    }

    /**
     * Reads the TITLE attribute, which setTitle writes, not the one getTitle reads.
     */
    @Override
    public String getLogoUrl() {
        return this.proxy.get(TITLE);
    }

    public void setTitle(String str) {
        this.proxy.set(TITLE, str);
    }

    /**
     * Reads the HTML_DESCRIPTION attribute, which setHtmlDescription writes.
     */
    @Override
    public String getCoverUrl() {
        return this.proxy.get(HTML_DESCRIPTION);
    }

    public void setHtmlDescription(String str) {
        this.proxy.set(HTML_DESCRIPTION, str);
    }

    /**
     * Reads the PLAIN_TEXT_DESCRIPTION attribute, which setPlainTextDescription writes.
     */
    @Override
    public String getTimeZone() {
        return this.proxy.get(PLAIN_TEXT_DESCRIPTION);
    }

    public void setPlainTextDescription(String str) {
        this.proxy.set(PLAIN_TEXT_DESCRIPTION, str);
    }

    /**
     * Reads the STATUS attribute, which setStatus writes.
     */
    @Override
    public String getVenue() {
        return this.proxy.get(STATUS);
    }

    public void setStatus(String str) {
        this.proxy.set(STATUS, str);
    }

    /**
     * Reads the REGISTRATION_LINK attribute, which setRegistrationLink writes.
     */
    @Override
    public String getCity() {
        return this.proxy.get(REGISTRATION_LINK);
    }

    public void setRegistrationLink(String str) {
        this.proxy.set(REGISTRATION_LINK, str);
    }

    /**
     * Returns the enum held under REGISTRATION_STATUS, or null if none was set or loaded, since
     * the attribute is nullable.
     */
    @Override
    public EventInfo.RegistrationStatus getRegistrationStatus() {
        return this.proxy.get(REGISTRATION_STATUS);
    }

    public void setRegistrationStatus(EventInfo.RegistrationStatus registrationStatus) {
        this.proxy.set(REGISTRATION_STATUS, registrationStatus);
    }

    /**
     * Returns the READY_STATUS enum through the proxy, and may be null for the same reason.
     */
    @Override
    public EventInfo.ReadyStatus getReadyStatus() {
        return this.proxy.get(READY_STATUS);
    }

    public void setReadyStatus(EventInfo.ReadyStatus readyStatus) {
        this.proxy.set(READY_STATUS, readyStatus);
    }

    /**
     * Returns the VISIBILITY enum through the proxy. It is null when the column is empty.
     */
    @Override
    public EventInfo.Visibility getVisibility() {
        return this.proxy.get(VISIBILITY);
    }

    public void setVisibility(EventInfo.Visibility visibility) {
        this.proxy.set(VISIBILITY, visibility);
    }

    /**
     * Equality holds only between EventInfoEntity objects and is settled by comparing their
     * proxies, so the rule for equality comes from EntityProxy, not from this class.
     */
    @Override
    public boolean equals(Object obj) {
        return (obj instanceof EventInfoEntity) && ((EventInfoEntity) obj).proxy.equals(this.proxy);
    }

    /**
     * Delegates to the proxy so that hashCode stays consistent with equals, which also compares
     * proxies.
     */
    @Override
    public int hashCode() {
        return this.proxy.hashCode();
    }

    /**
     * The text form comes entirely from the proxy.
     */
    @Override
    public String toString() {
        return this.proxy.toString();
    }
}
