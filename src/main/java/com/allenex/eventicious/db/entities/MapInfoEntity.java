package com.allenex.eventicious.db.entities;

import io.requery.proxy.PropertyState;

/**
 * Map info row. Several static attributes have lower-case names that match the setter parameters.
 * Values live in the *Value fields and are reached only by the accessor objects.
 */
public class MapInfoEntity implements MapInfo2 {

    /**
     * Id attribute. The two accessor objects read and write idValue and idState directly.
     */
    public static final io.requery.meta.l<MapInfoEntity, String> ID = new io.requery.meta.b<MapInfoEntity, String>("id", String.class).a(new io.requery.proxy.v<MapInfoEntity, String>(){
        @Override
        public String a(final MapInfoEntity mapinfoentity) {
            return mapinfoentity.idValue;
        }

        @Override
        public void a(final MapInfoEntity mapinfoentity, final String s) {
            mapinfoentity.idValue = s;
        }
    }).b("getId").b(new io.requery.proxy.v<MapInfoEntity, PropertyState>(){
        @Override
        public PropertyState a(final MapInfoEntity mapinfoentity) {
            return mapinfoentity.idState;
        }

        @Override
        public void a(final MapInfoEntity mapinfoentity, final PropertyState propertystate) {
            mapinfoentity.idState = propertystate;
        }
    }).e(true).b(false).d(false).f(false).g(true).h(false).I();
    private PropertyState idState;
    public static final io.requery.meta.l<MapInfoEntity, Long> serverId = new io.requery.meta.b<MapInfoEntity, Long>("serverId", long.class).a(new io.requery.proxy.n<MapInfoEntity>(){
        @Override
        public Long a(final MapInfoEntity mapinfoentity) {
            return Long.valueOf(mapinfoentity.serverIdValue);
        }

        @Override
        public void a(final MapInfoEntity mapinfoentity, final Long long1) {
            // Unboxing with no null check, so null throws NullPointerException. eventId, width and
            // height behave the same way.
            mapinfoentity.serverIdValue = long1.longValue();
        }

        // Primitive pair, which reads and writes the field without boxing.
        @Override
        public long b(final MapInfoEntity mapinfoentity) {
            return mapinfoentity.serverIdValue;
        }

        @Override
        public void a(final MapInfoEntity mapinfoentity, final long l) {
            mapinfoentity.serverIdValue = l;
        }
    }).b("getServerId").b(new io.requery.proxy.v<MapInfoEntity, PropertyState>(){
        @Override
        public PropertyState a(final MapInfoEntity mapinfoentity) {
            return mapinfoentity.serverIdState;
        }

        @Override
        public void a(final MapInfoEntity mapinfoentity, final PropertyState propertystate) {
            mapinfoentity.serverIdState = propertystate;
        }
    }).b(false).d(false).f(false).g(false).h(false).I();
    private PropertyState serverIdState;
    public static final io.requery.meta.l<MapInfoEntity, Long> eventId = new io.requery.meta.b<MapInfoEntity, Long>("eventId", long.class).a(new io.requery.proxy.n<MapInfoEntity>(){
        @Override
        public Long a(final MapInfoEntity mapinfoentity) {
            return Long.valueOf(mapinfoentity.eventIdValue);
        }

        @Override
        public void a(final MapInfoEntity mapinfoentity, final Long long1) {
            mapinfoentity.eventIdValue = long1.longValue();
        }

        @Override
        public long b(final MapInfoEntity mapinfoentity) {
            return mapinfoentity.eventIdValue;
        }

        @Override
        public void a(final MapInfoEntity mapinfoentity, final long l) {
            mapinfoentity.eventIdValue = l;
        }
    }).b("getEventId").b(new io.requery.proxy.v<MapInfoEntity, PropertyState>(){
        @Override
        public PropertyState a(final MapInfoEntity mapinfoentity) {
            return mapinfoentity.eventIdState;
        }

        @Override
        public void a(final MapInfoEntity mapinfoentity, final PropertyState propertystate) {
            mapinfoentity.eventIdState = propertystate;
        }
    }).b(false).d(false).f(false).g(false).h(false).I();
    private PropertyState eventIdState;
    public static final io.requery.meta.l<MapInfoEntity, String> contentLocale = new io.requery.meta.b<MapInfoEntity, String>("contentLocale", String.class).a(new io.requery.proxy.v<MapInfoEntity, String>(){
        @Override
        public String a(final MapInfoEntity mapinfoentity) {
            return mapinfoentity.contentLocaleValue;
        }

        @Override
        public void a(final MapInfoEntity mapinfoentity, final String s) {
            mapinfoentity.contentLocaleValue = s;
        }
    }).b("getContentLocale").b(new io.requery.proxy.v<MapInfoEntity, PropertyState>(){
        @Override
        public PropertyState a(final MapInfoEntity mapinfoentity) {
            return mapinfoentity.contentLocaleState;
        }

        @Override
        public void a(final MapInfoEntity mapinfoentity, final PropertyState propertystate) {
            mapinfoentity.contentLocaleState = propertystate;
        }
    }).b(false).d(false).f(false).g(true).h(false).I();
    private PropertyState contentLocaleState;
    public static final io.requery.meta.l<MapInfoEntity, String> imagePath = new io.requery.meta.b<MapInfoEntity, String>("imagePath", String.class).a(new io.requery.proxy.v<MapInfoEntity, String>(){
        @Override
        public String a(final MapInfoEntity mapinfoentity) {
            return mapinfoentity.imagePathValue;
        }

        @Override
        public void a(final MapInfoEntity mapinfoentity, final String s) {
            mapinfoentity.imagePathValue = s;
        }
    }).b("getImagePath").b(new io.requery.proxy.v<MapInfoEntity, PropertyState>(){
        @Override
        public PropertyState a(final MapInfoEntity mapinfoentity) {
            return mapinfoentity.imagePathState;
        }

        @Override
        public void a(final MapInfoEntity mapinfoentity, final PropertyState propertystate) {
            mapinfoentity.imagePathState = propertystate;
        }
    }).b(false).d(false).f(false).g(true).h(false).I();
    /**
     * Int attribute. The boxed setter throws NullPointerException on null, while the int pair
     * avoids boxing.
     */
    public static final io.requery.meta.l<MapInfoEntity, Integer> width = new io.requery.meta.b<MapInfoEntity, Integer>("width", int.class).a(new io.requery.proxy.m<MapInfoEntity>(){
        @Override
        public Integer a(final MapInfoEntity mapinfoentity) {
            return Integer.valueOf(mapinfoentity.widthValue);
        }

        @Override
        public void a(final MapInfoEntity mapinfoentity, final Integer integer) {
            mapinfoentity.widthValue = integer.intValue();
        }

        @Override
        public int b(final MapInfoEntity mapinfoentity) {
            return mapinfoentity.widthValue;
        }

        @Override
        public void a(final MapInfoEntity mapinfoentity, final int i) {
            mapinfoentity.widthValue = i;
        }
    }).b("getWidth").b(new io.requery.proxy.v<MapInfoEntity, PropertyState>(){
        @Override
        public PropertyState a(final MapInfoEntity mapinfoentity) {
            return mapinfoentity.widthState;
        }

        @Override
        public void a(final MapInfoEntity mapinfoentity, final PropertyState propertystate) {
            mapinfoentity.widthState = propertystate;
        }
    }).b(false).d(false).f(false).g(false).h(false).I();
    private PropertyState imagePathState;
    public static final io.requery.meta.l<MapInfoEntity, Integer> height = new io.requery.meta.b<MapInfoEntity, Integer>("height", int.class).a(new io.requery.proxy.m<MapInfoEntity>(){
        @Override
        public Integer a(final MapInfoEntity mapinfoentity) {
            return Integer.valueOf(mapinfoentity.heightValue);
        }

        @Override
        public void a(final MapInfoEntity mapinfoentity, final Integer integer) {
            mapinfoentity.heightValue = integer.intValue();
        }

        @Override
        public int b(final MapInfoEntity mapinfoentity) {
            return mapinfoentity.heightValue;
        }

        @Override
        public void a(final MapInfoEntity mapinfoentity, final int i) {
            mapinfoentity.heightValue = i;
        }
    }).b("getHeight").b(new io.requery.proxy.v<MapInfoEntity, PropertyState>(){
        @Override
        public PropertyState a(final MapInfoEntity mapinfoentity) {
            return mapinfoentity.heightState;
        }

        @Override
        public void a(final MapInfoEntity mapinfoentity, final PropertyState propertystate) {
            mapinfoentity.heightState = propertystate;
        }
    }).b(false).d(false).f(false).g(false).h(false).I();
    private PropertyState widthState;
    private PropertyState heightState;
    /**
     * Declared after every attribute it lists, since static fields initialise in source order.
     * Placed above width or height, it would receive null for them.
     */
    public static final io.requery.meta.o<MapInfoEntity> MAP_INFO_TYPE = new io.requery.meta.p<MapInfoEntity>(MapInfoEntity.class, "MapInfo").a(MapInfo2.class).a(true).b(false).c(false).d(false).e(false).a(new io.requery.util.a.d() {
        public MapInfoEntity getTarget()
        {
            return new MapInfoEntity();
        }

        @Override
        public Object a()
        {
            return getTarget();
        }
    }).a(new io.requery.util.a.b<MapInfoEntity, io.requery.proxy.h<MapInfoEntity>>() {
        @Override
        public io.requery.proxy.h<MapInfoEntity> a(final MapInfoEntity mapinfoentity) {
            // Gives the type access to each instance's private proxy.
            return mapinfoentity.proxy;
        }
    }).a((io.requery.meta.a) imagePath).a((io.requery.meta.a) serverId).a((io.requery.meta.a) contentLocale).a((io.requery.meta.a) eventId).a((io.requery.meta.a) width).a((io.requery.meta.a) ID).a((io.requery.meta.a) height).t();
    /**
     * Plain storage that stays 0 or null until set. Getters never read these; only the attribute
     * accessors do.
     */
    private String idValue;
    private long serverIdValue;
    private long eventIdValue;
    private String contentLocaleValue;
    private String imagePathValue;
    private int widthValue;
    private int heightValue;

    public void setId(final String id)
    {
        proxy.a(ID, id);
    }

    @Override
    public long getServerId()
    {
        // Nothing shadows the name here, so serverId is the static attribute.
        return proxy.a(serverId).longValue();
    }

    public void setServerId(final long serverId)
    {
        // Qualified with the class name because the parameter serverId shadows the static
        // attribute. Unqualified, the name would refer to the long parameter.
        proxy.a(MapInfoEntity.serverId, Long.valueOf(serverId));
    }

    @Override
    public long getEventId()
    {
        return proxy.a(eventId).longValue();
    }

    public void setEventId(final long eventId)
    {
        // Same shadowing as in setServerId, so the class qualifier is needed here too.
        proxy.a(MapInfoEntity.eventId, Long.valueOf(eventId));
    }

    public void setContentLocale(final String contentLocale)
    {
        proxy.a(MapInfoEntity.contentLocale, contentLocale);
    }

    @Override
    public String getImagePath()
    {
        return proxy.a(imagePath);
    }

    public void setImagePath(final String imagePath)
    {
        proxy.a(MapInfoEntity.imagePath, imagePath);
    }

    public void setWidth(final int width)
    {
        // Qualified for the same reason: the parameter width hides the static attribute.
        proxy.a(MapInfoEntity.width, Integer.valueOf(width));
    }

    public void setHeight(final int height)
    {
        proxy.a(MapInfoEntity.height, Integer.valueOf(height));
    }

    /**
     * Only another MapInfoEntity can be equal. Equality and hash both defer to the proxy, which
     * keeps them consistent.
     */
    @Override
    public boolean equals(final Object other)
    {
        return other instanceof MapInfoEntity &&
            ((MapInfoEntity)other).proxy.equals(proxy);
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
     * Transient and built per instance. Static attributes already exist by then, so it can sit at
     * the end of the class.
     */
    private transient final io.requery.proxy.h<MapInfoEntity> proxy = new io.requery.proxy.h<MapInfoEntity>(this, MAP_INFO_TYPE);

}
