/*
 * Maps map-info records for requery with the same proxy pattern as the location entity. Public
 * setters and getters call a per-instance EntityProxy, which reaches the Value-suffixed fields
 * through static attribute descriptors and tracks each attribute in a PropertyState field. It
 * holds scalar columns only: a string key, server and event ids, a locale, an image path, and
 * integer width and height. MAP_INFO_TYPE gathers these attributes with a factory and proxy
 * provider, and EntityModel registers it.
 */
package com.allenex.eventicious.db.entities;

import io.requery.proxy.PropertyState;

/**
 * MapInfo2 is also set as MAP_INFO_TYPE's base type, so getImagePath is part of that contract.
 */
public class MapInfoEntity implements MapInfo2 {

    /**
     * Key attribute "id", not generated and nullable; its accessors use idValue, the backing field
     * declared near the end of the class.
     */
    public static final io.requery.meta.QueryAttribute<MapInfoEntity, String> ID = new io.requery.meta.AttributeBuilder<MapInfoEntity, String>("id", String.class).setProperty(new io.requery.proxy.Property<MapInfoEntity, String>(){
        @Override
        public String get(final MapInfoEntity mapinfoentity) {
            return mapinfoentity.idValue;
        }

        @Override
        public void set(final MapInfoEntity mapinfoentity, final String s) {
            mapinfoentity.idValue = s;
        }
    }).setPropertyName("getId").setPropertyState(new io.requery.proxy.Property<MapInfoEntity, PropertyState>(){
        @Override
        public PropertyState get(final MapInfoEntity mapinfoentity) {
            return mapinfoentity.idState;
        }

        @Override
        public void set(final MapInfoEntity mapinfoentity, final PropertyState propertystate) {
            mapinfoentity.idState = propertystate;
        }
    }).setKey(true).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).build();
    private PropertyState idState;
    /**
     * Lower-case constant that shares its name with the serverId parameter of setServerId, which
     * is why that setter qualifies it with the class name. Non-nullable primitive column.
     */
    public static final io.requery.meta.QueryAttribute<MapInfoEntity, Long> serverId = new io.requery.meta.AttributeBuilder<MapInfoEntity, Long>("serverId", long.class).setProperty(new io.requery.proxy.LongProperty<MapInfoEntity>(){
        @Override
        public Long get(final MapInfoEntity mapinfoentity) {
            return Long.valueOf(mapinfoentity.serverIdValue);
        }

        @Override
        public void set(final MapInfoEntity mapinfoentity, final Long long1) {
            // Unboxes without a null check, so a null Long throws NullPointerException; eventId,
            // width and height behave the same way.
            mapinfoentity.serverIdValue = long1.longValue();
        }

        @Override
        public long getLong(final MapInfoEntity mapinfoentity) {
            return mapinfoentity.serverIdValue;
        }

        @Override
        public void setLong(final MapInfoEntity mapinfoentity, final long l) {
            mapinfoentity.serverIdValue = l;
        }
    }).setPropertyName("getServerId").setPropertyState(new io.requery.proxy.Property<MapInfoEntity, PropertyState>(){
        @Override
        public PropertyState get(final MapInfoEntity mapinfoentity) {
            return mapinfoentity.serverIdState;
        }

        @Override
        public void set(final MapInfoEntity mapinfoentity, final PropertyState propertystate) {
            mapinfoentity.serverIdState = propertystate;
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).build();
    private PropertyState serverIdState;
    /**
     * Non-nullable long column; setEventId qualifies it for the same shadowing reason as serverId.
     */
    public static final io.requery.meta.QueryAttribute<MapInfoEntity, Long> eventId = new io.requery.meta.AttributeBuilder<MapInfoEntity, Long>("eventId", long.class).setProperty(new io.requery.proxy.LongProperty<MapInfoEntity>(){
        @Override
        public Long get(final MapInfoEntity mapinfoentity) {
            return Long.valueOf(mapinfoentity.eventIdValue);
        }

        @Override
        public void set(final MapInfoEntity mapinfoentity, final Long long1) {
            mapinfoentity.eventIdValue = long1.longValue();
        }

        @Override
        public long getLong(final MapInfoEntity mapinfoentity) {
            return mapinfoentity.eventIdValue;
        }

        @Override
        public void setLong(final MapInfoEntity mapinfoentity, final long l) {
            mapinfoentity.eventIdValue = l;
        }
    }).setPropertyName("getEventId").setPropertyState(new io.requery.proxy.Property<MapInfoEntity, PropertyState>(){
        @Override
        public PropertyState get(final MapInfoEntity mapinfoentity) {
            return mapinfoentity.eventIdState;
        }

        @Override
        public void set(final MapInfoEntity mapinfoentity, final PropertyState propertystate) {
            mapinfoentity.eventIdState = propertystate;
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).build();
    private PropertyState eventIdState;
    /**
     * Nullable string column; the parameter of setContentLocale shadows it as well.
     */
    public static final io.requery.meta.QueryAttribute<MapInfoEntity, String> contentLocale = new io.requery.meta.AttributeBuilder<MapInfoEntity, String>("contentLocale", String.class).setProperty(new io.requery.proxy.Property<MapInfoEntity, String>(){
        @Override
        public String get(final MapInfoEntity mapinfoentity) {
            return mapinfoentity.contentLocaleValue;
        }

        @Override
        public void set(final MapInfoEntity mapinfoentity, final String s) {
            mapinfoentity.contentLocaleValue = s;
        }
    }).setPropertyName("getContentLocale").setPropertyState(new io.requery.proxy.Property<MapInfoEntity, PropertyState>(){
        @Override
        public PropertyState get(final MapInfoEntity mapinfoentity) {
            return mapinfoentity.contentLocaleState;
        }

        @Override
        public void set(final MapInfoEntity mapinfoentity, final PropertyState propertystate) {
            mapinfoentity.contentLocaleState = propertystate;
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).build();
    private PropertyState contentLocaleState;
    /**
     * Nullable string column read by getImagePath, the getter MapInfo2 adds.
     */
    public static final io.requery.meta.QueryAttribute<MapInfoEntity, String> imagePath = new io.requery.meta.AttributeBuilder<MapInfoEntity, String>("imagePath", String.class).setProperty(new io.requery.proxy.Property<MapInfoEntity, String>(){
        @Override
        public String get(final MapInfoEntity mapinfoentity) {
            return mapinfoentity.imagePathValue;
        }

        @Override
        public void set(final MapInfoEntity mapinfoentity, final String s) {
            mapinfoentity.imagePathValue = s;
        }
    }).setPropertyName("getImagePath").setPropertyState(new io.requery.proxy.Property<MapInfoEntity, PropertyState>(){
        @Override
        public PropertyState get(final MapInfoEntity mapinfoentity) {
            return mapinfoentity.imagePathState;
        }

        @Override
        public void set(final MapInfoEntity mapinfoentity, final PropertyState propertystate) {
            mapinfoentity.imagePathState = propertystate;
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).build();
    /**
     * Non-nullable int column; IntProperty adds getInt and setInt so the proxy can move the value
     * without boxing.
     */
    public static final io.requery.meta.QueryAttribute<MapInfoEntity, Integer> width = new io.requery.meta.AttributeBuilder<MapInfoEntity, Integer>("width", int.class).setProperty(new io.requery.proxy.IntProperty<MapInfoEntity>(){
        @Override
        public Integer get(final MapInfoEntity mapinfoentity) {
            return Integer.valueOf(mapinfoentity.widthValue);
        }

        @Override
        public void set(final MapInfoEntity mapinfoentity, final Integer integer) {
            mapinfoentity.widthValue = integer.intValue();
        }

        @Override
        public int getInt(final MapInfoEntity mapinfoentity) {
            return mapinfoentity.widthValue;
        }

        @Override
        public void setInt(final MapInfoEntity mapinfoentity, final int i) {
            mapinfoentity.widthValue = i;
        }
    }).setPropertyName("getWidth").setPropertyState(new io.requery.proxy.Property<MapInfoEntity, PropertyState>(){
        @Override
        public PropertyState get(final MapInfoEntity mapinfoentity) {
            return mapinfoentity.widthState;
        }

        @Override
        public void set(final MapInfoEntity mapinfoentity, final PropertyState propertystate) {
            mapinfoentity.widthState = propertystate;
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).build();
    /**
     * State fields need not sit next to their attribute: imagePathState, widthState and
     * heightState are plain instance fields, so their place among the static declarations does not
     * affect initialization.
     */
    private PropertyState imagePathState;
    /**
     * Same shape as width, for the height column.
     */
    public static final io.requery.meta.QueryAttribute<MapInfoEntity, Integer> height = new io.requery.meta.AttributeBuilder<MapInfoEntity, Integer>("height", int.class).setProperty(new io.requery.proxy.IntProperty<MapInfoEntity>(){
        @Override
        public Integer get(final MapInfoEntity mapinfoentity) {
            return Integer.valueOf(mapinfoentity.heightValue);
        }

        @Override
        public void set(final MapInfoEntity mapinfoentity, final Integer integer) {
            mapinfoentity.heightValue = integer.intValue();
        }

        @Override
        public int getInt(final MapInfoEntity mapinfoentity) {
            return mapinfoentity.heightValue;
        }

        @Override
        public void setInt(final MapInfoEntity mapinfoentity, final int i) {
            mapinfoentity.heightValue = i;
        }
    }).setPropertyName("getHeight").setPropertyState(new io.requery.proxy.Property<MapInfoEntity, PropertyState>(){
        @Override
        public PropertyState get(final MapInfoEntity mapinfoentity) {
            return mapinfoentity.heightState;
        }

        @Override
        public void set(final MapInfoEntity mapinfoentity, final PropertyState propertystate) {
            mapinfoentity.heightState = propertystate;
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).build();
    private PropertyState widthState;
    private PropertyState heightState;
    /**
     * Type named "MapInfo", cacheable and mutable, with MapInfo2 as base type. It follows every
     * attribute constant because statics initialize in textual order; declared earlier,
     * addAttribute would receive nulls. The factory yields blank instances and the proxy provider
     * returns each instance's own proxy.
     */
    public static final io.requery.meta.Type<MapInfoEntity> MAP_INFO_TYPE = new io.requery.meta.TypeBuilder<MapInfoEntity>(MapInfoEntity.class, "MapInfo").setBaseType(MapInfo2.class).setCacheable(true).setImmutable(false).setReadOnly(false).setStateless(false).setView(false).setFactory(new io.requery.util.function.Supplier() {
        public MapInfoEntity getTarget()
        {
            return new MapInfoEntity();
        }

        @Override
        public Object get()
        {
            return getTarget();
        }
    }).setProxyProvider(new io.requery.util.function.Function<MapInfoEntity, io.requery.proxy.EntityProxy<MapInfoEntity>>() {
        @Override
        public io.requery.proxy.EntityProxy<MapInfoEntity> apply(final MapInfoEntity mapinfoentity) {
            return mapinfoentity.proxy;
        }
    }).addAttribute((io.requery.meta.Attribute) imagePath).addAttribute((io.requery.meta.Attribute) serverId).addAttribute((io.requery.meta.Attribute) contentLocale).addAttribute((io.requery.meta.Attribute) eventId).addAttribute((io.requery.meta.Attribute) width).addAttribute((io.requery.meta.Attribute) ID).addAttribute((io.requery.meta.Attribute) height).build();
    /**
     * Backing fields, touched only by the property accessors above; the primitive ones hold 0
     * until set or loaded.
     */
    private String idValue;
    private long serverIdValue;
    private long eventIdValue;
    private String contentLocaleValue;
    private String imagePathValue;
    private int widthValue;
    private int heightValue;

    /**
     * Unqualified ID works here because the parameter is named id, so nothing shadows the
     * constant.
     */
    public void setId(final String id)
    {
        proxy.set(ID, id);
    }

    @Override
    public long getServerId()
    {
        // No parameter here, so serverId names the static attribute; the property always boxes the
        // primitive field, so unboxing cannot fail.
        return proxy.get(serverId).longValue();
    }

    public void setServerId(final long serverId)
    {
        // Qualified because the parameter serverId hides the static attribute of the same name;
        // unqualified, a long would be passed where an attribute is expected.
        proxy.set(MapInfoEntity.serverId, Long.valueOf(serverId));
    }

    @Override
    public long getEventId()
    {
        return proxy.get(eventId).longValue();
    }

    public void setEventId(final long eventId)
    {
        // Qualified for the same reason as in setServerId.
        proxy.set(MapInfoEntity.eventId, Long.valueOf(eventId));
    }

    public void setContentLocale(final String contentLocale)
    {
        proxy.set(MapInfoEntity.contentLocale, contentLocale);
    }

    @Override
    public String getImagePath()
    {
        // Unqualified, since no local named imagePath is in scope here.
        return proxy.get(imagePath);
    }

    public void setImagePath(final String imagePath)
    {
        // Qualified because the parameter hides the imagePath attribute; unqualified, a String
        // would be passed where an attribute is expected.
        proxy.set(MapInfoEntity.imagePath, imagePath);
    }

    public void setWidth(final int width)
    {
        // Boxed for the proxy and unboxed again by the IntProperty set; qualified because the
        // parameter hides the width attribute.
        proxy.set(MapInfoEntity.width, Integer.valueOf(width));
    }

    public void setHeight(final int height)
    {
        proxy.set(MapInfoEntity.height, Integer.valueOf(height));
    }

    @Override
    public boolean equals(final Object other)
    {
        // Delegates to the proxies; null or another class yields false through instanceof.
        return other instanceof MapInfoEntity &&
            ((MapInfoEntity)other).proxy.equals(proxy);
    }

    @Override
    public int hashCode()
    {
        // Matches equals by delegating to the same proxy.
        return proxy.hashCode();
    }

    @Override
    public String toString()
    {
        return proxy.toString();
    }

    /**
     * Instance field, so it is initialized on construction after all statics, when MAP_INFO_TYPE
     * already exists; transient keeps it out of Java serialization.
     */
    private transient final io.requery.proxy.EntityProxy<MapInfoEntity> proxy = new io.requery.proxy.EntityProxy<MapInfoEntity>(this, MAP_INFO_TYPE);

}
