/*
 * Maps a location record for requery. Each public getter and setter goes through a per-instance
 * EntityProxy, which reaches the private fields through the static attribute descriptors, and each
 * attribute keeps a matching PropertyState field for the proxy's bookkeeping. Besides scalar
 * columns, three many-to-many sets link a location to tracks, advertisements and sessions through
 * join types, and saves cascade along them. LOCATION_TYPE ties the attributes, a factory and the
 * proxy provider together, and EntityModel registers it. The attribute constants must be built
 * before LOCATION_TYPE, which their textual order ensures.
 */
package com.allenex.eventicious.db.entities;

import io.requery.CascadeAction;
import io.requery.meta.Cardinality;
import io.requery.proxy.PropertyState;

import java.util.Set;

/**
 * SessionLocation is also set as the base type of LOCATION_TYPE.
 */
public class LocationEntity implements SessionLocation
{
    /**
     * Raw backing fields such as this one are touched only by the property accessors inside the
     * attribute descriptors below; the public methods go through the proxy instead.
     */
    private String id;

    /**
     * Relation sets are filled through the TRACKS, ADVERTISEMENTS and SESSIONS properties; those
     * attributes are flagged read-only.
     */
    private Set<Track> tracks;
    private Set<Advertisement> advertisements;
    /**
     * Boxed so a location can have no map: MAP_ID is declared with Long.class and its setter
     * stores null as is.
     */
    private Long mapId;
    /**
     * Primitive, so it starts at 0; the POSITION setter skips a null value and leaves this field
     * unchanged.
     */
    private long position;
    private Set<Session> sessions;

    /**
     * Primitive like eventId; both attributes are declared non-nullable, and their boxed setters
     * unbox without a null check.
     */
    private long serverId;
    private long eventId;
    private String contentLocale;
    private String name;

    /**
     * Reads through the proxy rather than the field; the proxy in turn calls the ID property's get
     * on this instance.
     */
    @Override
    public String getId()
    {
        return proxy.get(ID);
    }

    public void setId(final String id)
    {
        proxy.set(ID, id);
    }

    @Override
    public long getPosition()
    {
        // Unboxing cannot fail here because the POSITION property always wraps the primitive
        // field, giving 0 on a fresh instance.
        return proxy.get(POSITION).longValue();
    }

    public void setPosition(final long position)
    {
        // Boxed for the generic proxy API; the LongProperty set unboxes it back into the field.
        proxy.set(POSITION, Long.valueOf(position));
    }

    @Override
    public long getServerId()
    {
        // Same path as getPosition: the SERVER_ID property wraps the primitive field, so the
        // result is 0 until a value is set or loaded.
        return proxy.get(SERVER_ID).longValue();
    }

    public void setServerId(final long serverId)
    {
        proxy.set(SERVER_ID, Long.valueOf(serverId));
    }

    @Override
    public long getEventId()
    {
        return proxy.get(EVENT_ID).longValue();
    }

    public void setEventId(final long eventId)
    {
        proxy.set(EVENT_ID, Long.valueOf(eventId));
    }

    public void setContentLocale(final String contentLocale)
    {
        proxy.set(CONTENT_LOCALE, contentLocale);
    }

    @Override
    public String getName()
    {
        return proxy.get(NAME);
    }

    public void setName(final String name)
    {
        proxy.set(NAME, name);
    }

    @Override
    public Long getMapId()
    {
        // May return null, unlike the primitive getters, because MAP_ID passes the boxed field
        // through directly.
        return proxy.get(MAP_ID);
    }

    public void setMapId(final Long mapId)
    {
        proxy.set(MAP_ID, mapId);
    }

    @Override
    public boolean equals(final Object other)
    {
        // Equality is delegated to the proxies, so it follows the requery proxy's rules rather
        // than fields compared here; null or any other class yields false through instanceof.
        return other instanceof LocationEntity &&
            ((LocationEntity)other).proxy.equals(proxy);
    }

    @Override
    public int hashCode()
    {
        // Delegates to the proxy, keeping hashCode consistent with equals.
        return proxy.hashCode();
    }

    @Override
    public String toString()
    {
        return proxy.toString();
    }

    /**
     * One proxy per instance, bound to this object and LOCATION_TYPE; transient keeps it out of
     * Java serialization. As an instance field it is initialized after all statics, so
     * LOCATION_TYPE already exists when it runs.
     */
    private transient final io.requery.proxy.EntityProxy<LocationEntity> proxy = new io.requery.proxy.EntityProxy<LocationEntity>(this, LOCATION_TYPE);
    /**
     * Key attribute "id": not generated by the store, nullable and not flagged unique. These
     * Property accessors read and write the field directly and are what the proxy uses beneath the
     * public getters; setPropertyName links the attribute to getId.
     */
    public static final io.requery.meta.QueryAttribute<LocationEntity, String> ID = new io.requery.meta.AttributeBuilder<LocationEntity, String>("id", String.class).setProperty(new io.requery.proxy.Property<LocationEntity, String>(){
        @Override
        public String get(final LocationEntity locationentity) {
            return locationentity.id;
        }

        @Override
        public void set(final LocationEntity locationentity, final String s) {
            locationentity.id = s;
        }
    }).setPropertyName("getId").setPropertyState(new io.requery.proxy.Property<LocationEntity, PropertyState>(){
        @Override
        public PropertyState get(final LocationEntity locationentity) {
            return locationentity.idState;
        }

        @Override
        public void set(final LocationEntity locationentity, final PropertyState propertystate) {
            locationentity.idState = propertystate;
        }
    }).setKey(true).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).build();
    private PropertyState idState;
    /**
     * Many-to-many link to tracks through the LocationEntity_TrackEntity join type, with
     * TrackEntity.LOCATIONS as the opposite side. Flagged read-only, while the SAVE cascade lets
     * saving a location carry the save on to the linked tracks.
     */
    public static final io.requery.meta.Attribute<LocationEntity, Set<Track>> TRACKS = new io.requery.meta.SetAttributeBuilder<LocationEntity, Set<Track>, Track>("tracks", Set.class, Track.class).setProperty(new io.requery.proxy.Property<LocationEntity, Set<Track>>(){
        @Override
        public Set<Track> get(final LocationEntity locationentity) {
            return locationentity.tracks;
        }

        @Override
        public void set(final LocationEntity locationentity, final Set<Track> set) {
            locationentity.tracks = set;
        }
    }).setPropertyName("getTracks").setPropertyState(new io.requery.proxy.Property<LocationEntity, PropertyState>(){
        @Override
        public PropertyState get(final LocationEntity locationentity) {
            return locationentity.tracksState;
        }

        @Override
        public void set(final LocationEntity locationentity, final PropertyState propertystate) {
            locationentity.tracksState = propertystate;
        }
    }).setGenerated(false).setReadOnly(true).setLazy(false).setNullable(true).setUnique(false).setCascadeAction(new CascadeAction[] { CascadeAction.SAVE }).setCardinality(Cardinality.MANY_TO_MANY).setReferencedClass(LocationEntity_TrackEntity.class).setMappedAttribute(new io.requery.util.function.Supplier() {
        public io.requery.meta.Attribute getTarget()
        {
            return TrackEntity.LOCATIONS;
        }

        @Override
        public Object get()
        {
            return getTarget();
        }
    }).build();
    private PropertyState tracksState;
    /**
     * Same shape as TRACKS, for advertisements through the LocationEntity_AdvertisementEntity join
     * type, mapped to AdvertisementEntity.LOCATIONS.
     */
    public static final io.requery.meta.Attribute<LocationEntity, Set<Advertisement>> ADVERTISEMENTS = new io.requery.meta.SetAttributeBuilder<LocationEntity, Set<Advertisement>, Advertisement>("advertisements", Set.class, Advertisement.class).setProperty(new io.requery.proxy.Property<LocationEntity, Set<Advertisement>>(){
        @Override
        public Set<Advertisement> get(final LocationEntity locationentity) {
            return locationentity.advertisements;
        }

        @Override
        public void set(final LocationEntity locationentity, final Set<Advertisement> set) {
            locationentity.advertisements = set;
        }
    }).setPropertyName("getAdvertisements").setPropertyState(new io.requery.proxy.Property<LocationEntity, PropertyState>(){
        @Override
        public PropertyState get(final LocationEntity locationentity) {
            return locationentity.advertisementsState;
        }

        @Override
        public void set(final LocationEntity locationentity, final PropertyState propertystate) {
            locationentity.advertisementsState = propertystate;
        }
    }).setGenerated(false).setReadOnly(true).setLazy(false).setNullable(true).setUnique(false).setCascadeAction(new CascadeAction[] { CascadeAction.SAVE }).setCardinality(Cardinality.MANY_TO_MANY).setReferencedClass(LocationEntity_AdvertisementEntity.class).setMappedAttribute(new io.requery.util.function.Supplier() {
        public io.requery.meta.Attribute getTarget()
        {
            return AdvertisementEntity.LOCATIONS;
        }

        @Override
        public Object get()
        {
            return getTarget();
        }
    }).build();
    private PropertyState advertisementsState;
    /**
     * Declared with long.class yet flagged nullable; LongProperty adds getLong and setLong so the
     * proxy can move the value without boxing.
     */
    public static final io.requery.meta.QueryAttribute<LocationEntity, Long> POSITION = new io.requery.meta.AttributeBuilder<LocationEntity, Long>("position", long.class).setProperty(new io.requery.proxy.LongProperty<LocationEntity>(){
        @Override
        public Long get(final LocationEntity locationentity) {
            return Long.valueOf(locationentity.position);
        }

        @Override
        public void set(final LocationEntity locationentity, final Long long1) {
            // A null value is ignored: position 5 followed by set(null) stays 5, whereas SERVER_ID
            // and EVENT_ID throw on the same input.
            if (long1 != null) {
                locationentity.position = long1.longValue();
            }
        }

        @Override
        public long getLong(final LocationEntity locationentity) {
            return locationentity.position;
        }

        @Override
        public void setLong(final LocationEntity locationentity, final long l) {
            locationentity.position = l;
        }
    }).setPropertyName("getPosition").setPropertyState(new io.requery.proxy.Property<LocationEntity, PropertyState>(){
        @Override
        public PropertyState get(final LocationEntity locationentity) {
            return locationentity.positionState;
        }

        @Override
        public void set(final LocationEntity locationentity, final PropertyState propertystate) {
            locationentity.positionState = propertystate;
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).build();
    private PropertyState positionState;
    /**
     * Many-to-many link to sessions through SessionEntity_LocationEntity, mapped to
     * SessionEntity.LOCATIONS, with the same read-only flag and SAVE cascade as the other
     * relations.
     */
    public static final io.requery.meta.Attribute<LocationEntity, Set<Session>> SESSIONS = new io.requery.meta.SetAttributeBuilder<LocationEntity, Set<Session>, Session>("sessions", Set.class, Session.class).setProperty(new io.requery.proxy.Property<LocationEntity, Set<Session>>(){
        @Override
        public Set<Session> get(final LocationEntity locationentity) {
            return locationentity.sessions;
        }

        @Override
        public void set(final LocationEntity locationentity, final Set<Session> set) {
            locationentity.sessions = set;
        }
    }).setPropertyName("getSessions").setPropertyState(new io.requery.proxy.Property<LocationEntity, PropertyState>(){
        @Override
        public PropertyState get(final LocationEntity locationentity) {
            return locationentity.sessionsState;
        }

        @Override
        public void set(final LocationEntity locationentity, final PropertyState propertystate) {
            locationentity.sessionsState = propertystate;
        }
    }).setGenerated(false).setReadOnly(true).setLazy(false).setNullable(true).setUnique(false).setCascadeAction(new CascadeAction[] { CascadeAction.SAVE }).setCardinality(Cardinality.MANY_TO_MANY).setReferencedClass(SessionEntity_LocationEntity.class).setMappedAttribute(new io.requery.util.function.Supplier() {
        public io.requery.meta.Attribute getTarget()
        {
            return SessionEntity.LOCATIONS;
        }

        @Override
        public Object get()
        {
            return getTarget();
        }
    }).build();
    private PropertyState sessionsState;
    /**
     * Non-nullable long column; its accessors wrap and unwrap the primitive field.
     */
    public static final io.requery.meta.QueryAttribute<LocationEntity, Long> SERVER_ID = new io.requery.meta.AttributeBuilder<LocationEntity, Long>("serverId", long.class).setProperty(new io.requery.proxy.LongProperty<LocationEntity>(){
        @Override
        public Long get(final LocationEntity locationentity) {
            return Long.valueOf(locationentity.serverId);
        }

        @Override
        public void set(final LocationEntity locationentity, final Long long1) {
            // No null check: a null Long throws NullPointerException when unboxed, whereas
            // POSITION keeps the old value.
            locationentity.serverId = long1.longValue();
        }

        @Override
        public long getLong(final LocationEntity locationentity) {
            return locationentity.serverId;
        }

        @Override
        public void setLong(final LocationEntity locationentity, final long l) {
            locationentity.serverId = l;
        }
    }).setPropertyName("getServerId").setPropertyState(new io.requery.proxy.Property<LocationEntity, PropertyState>(){
        @Override
        public PropertyState get(final LocationEntity locationentity) {
            return locationentity.serverIdState;
        }

        @Override
        public void set(final LocationEntity locationentity, final PropertyState propertystate) {
            locationentity.serverIdState = propertystate;
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).build();
    private PropertyState serverIdState;
    /**
     * Same shape as SERVER_ID, including unboxing in set without a null check.
     */
    public static final io.requery.meta.QueryAttribute<LocationEntity, Long> EVENT_ID = new io.requery.meta.AttributeBuilder<LocationEntity, Long>("eventId", long.class).setProperty(new io.requery.proxy.LongProperty<LocationEntity>(){
        @Override
        public Long get(final LocationEntity locationentity) {
            return Long.valueOf(locationentity.eventId);
        }

        @Override
        public void set(final LocationEntity locationentity, final Long long1) {
            locationentity.eventId = long1.longValue();
        }

        @Override
        public long getLong(final LocationEntity locationentity) {
            return locationentity.eventId;
        }

        @Override
        public void setLong(final LocationEntity locationentity, final long l) {
            locationentity.eventId = l;
        }
    }).setPropertyName("getEventId").setPropertyState(new io.requery.proxy.Property<LocationEntity, PropertyState>(){
        @Override
        public PropertyState get(final LocationEntity locationentity) {
            return locationentity.eventIdState;
        }

        @Override
        public void set(final LocationEntity locationentity, final PropertyState propertystate) {
            locationentity.eventIdState = propertystate;
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).build();
    private PropertyState eventIdState;
    /**
     * Nullable string column written by setContentLocale; reads go through this attribute's
     * property.
     */
    public static final io.requery.meta.QueryAttribute<LocationEntity, String> CONTENT_LOCALE = new io.requery.meta.AttributeBuilder<LocationEntity, String>("contentLocale", String.class).setProperty(new io.requery.proxy.Property<LocationEntity, String>(){
        @Override
        public String get(final LocationEntity locationentity) {
            return locationentity.contentLocale;
        }

        @Override
        public void set(final LocationEntity locationentity, final String s) {
            locationentity.contentLocale = s;
        }
    }).setPropertyName("getContentLocale").setPropertyState(new io.requery.proxy.Property<LocationEntity, PropertyState>(){
        @Override
        public PropertyState get(final LocationEntity locationentity) {
            return locationentity.contentLocaleState;
        }

        @Override
        public void set(final LocationEntity locationentity, final PropertyState propertystate) {
            locationentity.contentLocaleState = propertystate;
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).build();
    private PropertyState contentLocaleState;
    public static final io.requery.meta.QueryAttribute<LocationEntity, String> NAME = new io.requery.meta.AttributeBuilder<LocationEntity, String>("name", String.class).setProperty(new io.requery.proxy.Property<LocationEntity, String>(){
        @Override
        public String get(final LocationEntity locationentity) {
            return locationentity.name;
        }

        @Override
        public void set(final LocationEntity locationentity, final String s) {
            locationentity.name = s;
        }
    }).setPropertyName("getName").setPropertyState(new io.requery.proxy.Property<LocationEntity, PropertyState>(){
        @Override
        public PropertyState get(final LocationEntity locationentity) {
            return locationentity.nameState;
        }

        @Override
        public void set(final LocationEntity locationentity, final PropertyState propertystate) {
            locationentity.nameState = propertystate;
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).build();
    private PropertyState nameState;
    /**
     * Declared with Long.class, not long.class, so a plain Property is used and null passes
     * straight into the field.
     */
    public static final io.requery.meta.QueryAttribute<LocationEntity, Long> MAP_ID = new io.requery.meta.AttributeBuilder<LocationEntity, Long>("mapId", Long.class).setProperty(new io.requery.proxy.Property<LocationEntity, Long>(){
        @Override
        public Long get(final LocationEntity locationentity) {
            return locationentity.mapId;
        }

        @Override
        public void set(final LocationEntity locationentity, final Long long1) {
            locationentity.mapId = long1;
        }
    }).setPropertyName("getMapId").setPropertyState(new io.requery.proxy.Property<LocationEntity, PropertyState>(){
        @Override
        public PropertyState get(final LocationEntity locationentity) {
            return locationentity.mapIdState;
        }

        @Override
        public void set(final LocationEntity locationentity, final PropertyState propertystate) {
            locationentity.mapIdState = propertystate;
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).build();
    private PropertyState mapIdState;
    /**
     * Type named "Location", cacheable and mutable, with SessionLocation as base type. It has to
     * stay after every attribute constant: statics initialize in textual order, so moving it
     * higher would hand null attributes to addAttribute.
     */
    public static final io.requery.meta.Type<LocationEntity> LOCATION_TYPE = new io.requery.meta.TypeBuilder<LocationEntity>(LocationEntity.class, "Location").setBaseType(SessionLocation.class).setCacheable(true).setImmutable(false).setReadOnly(false).setStateless(false).setView(false).setFactory(new io.requery.util.function.Supplier() {
        // Factory that gives requery a blank instance to fill; each new instance builds its own
        // proxy in its field initializer.
        public LocationEntity getTarget()
        {
            return new LocationEntity();
        }

        @Override
        public Object get()
        {
            return getTarget();
        }
    }).setProxyProvider(new io.requery.util.function.Function<LocationEntity, io.requery.proxy.EntityProxy<LocationEntity>>() {
        // Returns the instance's own proxy, so requery works on the same state the public
        // accessors use.
        @Override
        public io.requery.proxy.EntityProxy<LocationEntity> apply(final LocationEntity locationentity) {
            return locationentity.proxy;
        }
    }).addAttribute((io.requery.meta.Attribute) MAP_ID).addAttribute(TRACKS).addAttribute((io.requery.meta.Attribute) POSITION).addAttribute((io.requery.meta.Attribute) SERVER_ID).addAttribute((io.requery.meta.Attribute) CONTENT_LOCALE).addAttribute(SESSIONS).addAttribute((io.requery.meta.Attribute) EVENT_ID).addAttribute((io.requery.meta.Attribute) ID).addAttribute(ADVERTISEMENTS).addAttribute((io.requery.meta.Attribute) NAME).build();

}
