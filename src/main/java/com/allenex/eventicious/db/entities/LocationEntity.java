package com.allenex.eventicious.db.entities;

import io.requery.CascadeAction;
import io.requery.meta.Cardinality;
import io.requery.proxy.PropertyState;

import java.util.Set;

/**
 * Location row in the requery entity model. The private fields hold the values, but getters and
 * setters never touch them directly. They go through the proxy, and only the accessor objects in
 * the static attribute definitions below read or write the fields.
 */
public class LocationEntity implements SessionLocation
{
    private String id;

    /**
     * These three sets are reached only through the TRACKS, ADVERTISEMENTS and SESSIONS accessors.
     */
    private Set<Track> tracks;
    private Set<Advertisement> advertisements;
    /**
     * Boxed, so a location can hold null here. Position, serverId and eventId are primitive and
     * start at 0.
     */
    private Long mapId;
    private long position;
    private Set<Session> sessions;

    private long serverId;
    private long eventId;
    private String contentLocale;
    private String name;

    @Override
    public String getId()
    {
        return proxy.a(ID);
    }

    public void setId(final String id)
    {
        proxy.a(ID, id);
    }

    @Override
    public long getPosition()
    {
        // Unboxes the stored value, so a null coming back would throw NullPointerException.
        return proxy.a(POSITION).longValue();
    }

    public void setPosition(final long position)
    {
        proxy.a(POSITION, Long.valueOf(position));
    }

    @Override
    public long getServerId()
    {
        return proxy.a(SERVER_ID).longValue();
    }

    public void setServerId(final long serverId)
    {
        proxy.a(SERVER_ID, Long.valueOf(serverId));
    }

    @Override
    public long getEventId()
    {
        return proxy.a(EVENT_ID).longValue();
    }

    public void setEventId(final long eventId)
    {
        proxy.a(EVENT_ID, Long.valueOf(eventId));
    }

    public void setContentLocale(final String contentLocale)
    {
        proxy.a(CONTENT_LOCALE, contentLocale);
    }

    @Override
    public String getName()
    {
        return proxy.a(NAME);
    }

    public void setName(final String name)
    {
        proxy.a(NAME, name);
    }

    @Override
    public Long getMapId()
    {
        return proxy.a(MAP_ID);
    }

    public void setMapId(final Long mapId)
    {
        proxy.a(MAP_ID, mapId);
    }

    /**
     * Equality and hash both defer to the proxy, so they stay consistent with each other. Only
     * another LocationEntity can compare equal, never some other SessionLocation.
     */
    @Override
    public boolean equals(final Object other)
    {
        return other instanceof LocationEntity &&
            ((LocationEntity)other).proxy.equals(proxy);
    }

    @Override
    public int hashCode()
    {
        return proxy.hashCode();
    }

    @Override
    public String toString()
    {
        return proxy.toString();
    }

    /**
     * Transient, so Java serialization skips it. As an instance field it is built after every
     * static attribute and LOCATION_TYPE already exist.
     */
    private transient final io.requery.proxy.h<LocationEntity> proxy = new io.requery.proxy.h<LocationEntity>(this, LOCATION_TYPE);
    /**
     * Id attribute. The first accessor reads and writes the id field directly, and the second does
     * the same for idState, the per-property state kept beside each value.
     */
    public static final io.requery.meta.l<LocationEntity, String> ID = new io.requery.meta.b<LocationEntity, String>("id", String.class).a(new io.requery.proxy.v<LocationEntity, String>(){
        @Override
        public String a(final LocationEntity locationentity) {
            return locationentity.id;
        }

        @Override
        public void a(final LocationEntity locationentity, final String s) {
            locationentity.id = s;
        }
    }).b("getId").b(new io.requery.proxy.v<LocationEntity, PropertyState>(){
        @Override
        public PropertyState a(final LocationEntity locationentity) {
            return locationentity.idState;
        }

        @Override
        public void a(final LocationEntity locationentity, final PropertyState propertystate) {
            locationentity.idState = propertystate;
        }
    }).e(true).b(false).d(false).f(false).g(true).h(false).I();
    private PropertyState idState;
    /**
     * Many-to-many link to tracks through the LocationEntity_TrackEntity join type.
     * CascadeAction.SAVE makes saving a location also save the tracks in the set.
     */
    public static final io.requery.meta.a<LocationEntity, Set<Track>> TRACKS = new io.requery.meta.n<LocationEntity, Track>("tracks", Set.class, Track.class).a(new io.requery.proxy.v<LocationEntity, Set<Track>>(){
        @Override
        public Set<Track> a(final LocationEntity locationentity) {
            return locationentity.tracks;
        }

        @Override
        public void a(final LocationEntity locationentity, final Set<Track> set) {
            locationentity.tracks = set;
        }
    }).b("getTracks").b(new io.requery.proxy.v<LocationEntity, PropertyState>(){
        @Override
        public PropertyState a(final LocationEntity locationentity) {
            return locationentity.tracksState;
        }

        @Override
        public void a(final LocationEntity locationentity, final PropertyState propertystate) {
            locationentity.tracksState = propertystate;
        }
    }).b(false).d(true).f(false).g(true).h(false).a(new CascadeAction[] { CascadeAction.SAVE }).a(Cardinality.MANY_TO_MANY).a(LocationEntity_TrackEntity.class).a(new io.requery.util.a.d() {
        // The opposite side is read only when getTarget runs, not while this class initialises. So
        // LocationEntity and TrackEntity need not finish static setup in a fixed order.
        public io.requery.meta.a getTarget()
        {
            return TrackEntity.LOCATIONS;
        }

        @Override
        public Object a()
        {
            return getTarget();
        }
    }).I();
    private PropertyState tracksState;
    /**
     * Same pattern as TRACKS, joined through LocationEntity_AdvertisementEntity and mirrored by
     * AdvertisementEntity.LOCATIONS.
     */
    public static final io.requery.meta.a<LocationEntity, Set<Advertisement>> ADVERTISEMENTS = new io.requery.meta.n<LocationEntity, Advertisement>("advertisements", Set.class, Advertisement.class).a(new io.requery.proxy.v<LocationEntity, Set<Advertisement>>(){
        @Override
        public Set<Advertisement> a(final LocationEntity locationentity) {
            return locationentity.advertisements;
        }

        @Override
        public void a(final LocationEntity locationentity, final Set<Advertisement> set) {
            locationentity.advertisements = set;
        }
    }).b("getAdvertisements").b(new io.requery.proxy.v<LocationEntity, PropertyState>(){
        @Override
        public PropertyState a(final LocationEntity locationentity) {
            return locationentity.advertisementsState;
        }

        @Override
        public void a(final LocationEntity locationentity, final PropertyState propertystate) {
            locationentity.advertisementsState = propertystate;
        }
    }).b(false).d(true).f(false).g(true).h(false).a(new CascadeAction[] { CascadeAction.SAVE }).a(Cardinality.MANY_TO_MANY).a(LocationEntity_AdvertisementEntity.class).a(new io.requery.util.a.d() {
        public io.requery.meta.a getTarget()
        {
            return AdvertisementEntity.LOCATIONS;
        }

        @Override
        public Object a()
        {
            return getTarget();
        }
    }).I();
    private PropertyState advertisementsState;
    /**
     * Declared with long.class. Its accessor carries both a boxed and a primitive read/write pair.
     */
    public static final io.requery.meta.l<LocationEntity, Long> POSITION = new io.requery.meta.b<LocationEntity, Long>("position", long.class).a(new io.requery.proxy.n<LocationEntity>(){
        @Override
        public Long a(final LocationEntity locationentity) {
            return Long.valueOf(locationentity.position);
        }

        @Override
        public void a(final LocationEntity locationentity, final Long long1) {
            // A null Long is ignored and the old value kept: a position of 3 stays 3. SERVER_ID
            // and EVENT_ID throw NullPointerException on null instead.
            if (long1 != null) {
                locationentity.position = long1.longValue();
            }
        }

        // Primitive pair, which reads and writes the field without boxing.
        @Override
        public long b(final LocationEntity locationentity) {
            return locationentity.position;
        }

        @Override
        public void a(final LocationEntity locationentity, final long l) {
            locationentity.position = l;
        }
    }).b("getPosition").b(new io.requery.proxy.v<LocationEntity, PropertyState>(){
        @Override
        public PropertyState a(final LocationEntity locationentity) {
            return locationentity.positionState;
        }

        @Override
        public void a(final LocationEntity locationentity, final PropertyState propertystate) {
            locationentity.positionState = propertystate;
        }
    }).b(false).d(false).f(false).g(true).h(false).I();
    private PropertyState positionState;
    /**
     * Joined through SessionEntity_LocationEntity, with SessionEntity first in the name. The
     * opposite side is SessionEntity.LOCATIONS.
     */
    public static final io.requery.meta.a<LocationEntity, Set<Session>> SESSIONS = new io.requery.meta.n<LocationEntity, Session>("sessions", Set.class, Session.class).a(new io.requery.proxy.v<LocationEntity, Set<Session>>(){
        @Override
        public Set<Session> a(final LocationEntity locationentity) {
            return locationentity.sessions;
        }

        @Override
        public void a(final LocationEntity locationentity, final Set<Session> set) {
            locationentity.sessions = set;
        }
    }).b("getSessions").b(new io.requery.proxy.v<LocationEntity, PropertyState>(){
        @Override
        public PropertyState a(final LocationEntity locationentity) {
            return locationentity.sessionsState;
        }

        @Override
        public void a(final LocationEntity locationentity, final PropertyState propertystate) {
            locationentity.sessionsState = propertystate;
        }
    }).b(false).d(true).f(false).g(true).h(false).a(new CascadeAction[] { CascadeAction.SAVE }).a(Cardinality.MANY_TO_MANY).a(SessionEntity_LocationEntity.class).a(new io.requery.util.a.d() {
        public io.requery.meta.a getTarget()
        {
            return SessionEntity.LOCATIONS;
        }

        @Override
        public Object a()
        {
            return getTarget();
        }
    }).I();
    private PropertyState sessionsState;
    public static final io.requery.meta.l<LocationEntity, Long> SERVER_ID = new io.requery.meta.b<LocationEntity, Long>("serverId", long.class).a(new io.requery.proxy.n<LocationEntity>(){
        @Override
        public Long a(final LocationEntity locationentity) {
            return Long.valueOf(locationentity.serverId);
        }

        @Override
        public void a(final LocationEntity locationentity, final Long long1) {
            // Unboxing with no null check, so a null Long throws NullPointerException here, unlike
            // POSITION.
            locationentity.serverId = long1.longValue();
        }

        @Override
        public long b(final LocationEntity locationentity) {
            return locationentity.serverId;
        }

        @Override
        public void a(final LocationEntity locationentity, final long l) {
            locationentity.serverId = l;
        }
    }).b("getServerId").b(new io.requery.proxy.v<LocationEntity, PropertyState>(){
        @Override
        public PropertyState a(final LocationEntity locationentity) {
            return locationentity.serverIdState;
        }

        @Override
        public void a(final LocationEntity locationentity, final PropertyState propertystate) {
            locationentity.serverIdState = propertystate;
        }
    }).b(false).d(false).f(false).g(false).h(false).I();
    private PropertyState serverIdState;
    public static final io.requery.meta.l<LocationEntity, Long> EVENT_ID = new io.requery.meta.b<LocationEntity, Long>("eventId", long.class).a(new io.requery.proxy.n<LocationEntity>(){
        @Override
        public Long a(final LocationEntity locationentity) {
            return Long.valueOf(locationentity.eventId);
        }

        @Override
        public void a(final LocationEntity locationentity, final Long long1) {
            // Same unboxing rule as SERVER_ID: null throws NullPointerException.
            locationentity.eventId = long1.longValue();
        }

        @Override
        public long b(final LocationEntity locationentity) {
            return locationentity.eventId;
        }

        @Override
        public void a(final LocationEntity locationentity, final long l) {
            locationentity.eventId = l;
        }
    }).b("getEventId").b(new io.requery.proxy.v<LocationEntity, PropertyState>(){
        @Override
        public PropertyState a(final LocationEntity locationentity) {
            return locationentity.eventIdState;
        }

        @Override
        public void a(final LocationEntity locationentity, final PropertyState propertystate) {
            locationentity.eventIdState = propertystate;
        }
    }).b(false).d(false).f(false).g(false).h(false).I();
    private PropertyState eventIdState;
    public static final io.requery.meta.l<LocationEntity, String> CONTENT_LOCALE = new io.requery.meta.b<LocationEntity, String>("contentLocale", String.class).a(new io.requery.proxy.v<LocationEntity, String>(){
        @Override
        public String a(final LocationEntity locationentity) {
            return locationentity.contentLocale;
        }

        @Override
        public void a(final LocationEntity locationentity, final String s) {
            locationentity.contentLocale = s;
        }
    }).b("getContentLocale").b(new io.requery.proxy.v<LocationEntity, PropertyState>(){
        @Override
        public PropertyState a(final LocationEntity locationentity) {
            return locationentity.contentLocaleState;
        }

        @Override
        public void a(final LocationEntity locationentity, final PropertyState propertystate) {
            locationentity.contentLocaleState = propertystate;
        }
    }).b(false).d(false).f(false).g(true).h(false).I();
    private PropertyState contentLocaleState;
    public static final io.requery.meta.l<LocationEntity, String> NAME = new io.requery.meta.b<LocationEntity, String>("name", String.class).a(new io.requery.proxy.v<LocationEntity, String>(){
        @Override
        public String a(final LocationEntity locationentity) {
            return locationentity.name;
        }

        @Override
        public void a(final LocationEntity locationentity, final String s) {
            locationentity.name = s;
        }
    }).b("getName").b(new io.requery.proxy.v<LocationEntity, PropertyState>(){
        @Override
        public PropertyState a(final LocationEntity locationentity) {
            return locationentity.nameState;
        }

        @Override
        public void a(final LocationEntity locationentity, final PropertyState propertystate) {
            locationentity.nameState = propertystate;
        }
    }).b(false).d(false).f(false).g(true).h(false).I();
    private PropertyState nameState;
    /**
     * Declared with Long.class rather than long.class, so null passes through and is stored as is.
     */
    public static final io.requery.meta.l<LocationEntity, Long> MAP_ID = new io.requery.meta.b<LocationEntity, Long>("mapId", Long.class).a(new io.requery.proxy.v<LocationEntity, Long>(){
        @Override
        public Long a(final LocationEntity locationentity) {
            return locationentity.mapId;
        }

        @Override
        public void a(final LocationEntity locationentity, final Long long1) {
            locationentity.mapId = long1;
        }
    }).b("getMapId").b(new io.requery.proxy.v<LocationEntity, PropertyState>(){
        @Override
        public PropertyState a(final LocationEntity locationentity) {
            return locationentity.mapIdState;
        }

        @Override
        public void a(final LocationEntity locationentity, final PropertyState propertystate) {
            locationentity.mapIdState = propertystate;
        }
    }).b(false).d(false).f(false).g(true).h(false).I();
    private PropertyState mapIdState;
    /**
     * Must stay below every attribute it lists, because static fields initialise in source order.
     * Moved above MAP_ID, for example, it would hand null to the builder.
     */
    public static final io.requery.meta.o<LocationEntity> LOCATION_TYPE = new io.requery.meta.p<LocationEntity>(LocationEntity.class, "Location").a(SessionLocation.class).a(true).b(false).c(false).d(false).e(false).a(new io.requery.util.a.d() {
        public LocationEntity getTarget()
        {
            // Each call builds a new instance, which gets its own proxy from the field
            // initialiser.
            return new LocationEntity();
        }

        @Override
        public Object a()
        {
            return getTarget();
        }
    }).a(new io.requery.util.a.b<LocationEntity, io.requery.proxy.h<LocationEntity>>() {
        @Override
        public io.requery.proxy.h<LocationEntity> a(final LocationEntity locationentity) {
            // Gives the type access to each instance's private proxy.
            return locationentity.proxy;
        }
    }).a((io.requery.meta.a) MAP_ID).a(TRACKS).a((io.requery.meta.a) POSITION).a((io.requery.meta.a) SERVER_ID).a((io.requery.meta.a) CONTENT_LOCALE).a(SESSIONS).a((io.requery.meta.a) EVENT_ID).a((io.requery.meta.a) ID).a(ADVERTISEMENTS).a((io.requery.meta.a) NAME).t();

}
