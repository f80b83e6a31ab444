/*
 * Maps a map-pin row to an object through requery. Static attributes pair column flags with field
 * and PropertyState accessors, TYPE collects all fourteen, and public accessors route through the
 * per-instance EntityProxy. Unlike the tables with a generated numeric id, the key here is a
 * caller-assigned String that starts null and is set only through setId or by requery when
 * loading. The type is registered with ChatAttendee as its base, and getDescription serves the
 * text column through that interface.
 */
package com.allenex.eventicious.db.entities;

import io.requery.proxy.PropertyState;

/**
 * A pin of the global map of an event.
 */
public class GlobalMapPinEntity implements ChatAttendee {

	// Attribute and type metadata read by requery; values are accessed through the entity proxy.
	public static final io.requery.meta.StringAttribute<GlobalMapPinEntity, String> ID = new io.requery.meta.AttributeBuilder<GlobalMapPinEntity, String>("id", String.class)
			.setProperty(new io.requery.proxy.Property<GlobalMapPinEntity, String>() {
		// Direct field access for the String key. There is no primitive variant, so requery always
		// moves it as an object.
		@Override
		public String get(GlobalMapPinEntity entity) {
			return entity.id;
		}

		@Override
		public void set(GlobalMapPinEntity entity, String value) {
			entity.id = value;
		}
	}).setPropertyName("getId").setPropertyState(new io.requery.proxy.Property<GlobalMapPinEntity, PropertyState>() {
		// Per-column state slot for the key, read and written by the proxy to tell loaded values
		// from changed ones.
		@Override
		public PropertyState get(GlobalMapPinEntity entity) {
			return entity.idState;
		}

		@Override
		public void set(GlobalMapPinEntity entity, PropertyState state) {
			entity.idState = state;
		}
	}).setKey(true).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString();

	/**
	 * A numeric column kept apart from the String key. It is not the key, it is non-null, and it
	 * holds 0 until setServerId runs, because the field is a primitive long.
	 */
	public static final io.requery.meta.QueryAttribute<GlobalMapPinEntity, Long> SERVER_ID = new io.requery.meta.AttributeBuilder<GlobalMapPinEntity, Long>("serverId", long.class)
			.setProperty(new io.requery.proxy.LongProperty<GlobalMapPinEntity>() {
		@Override
		public Long get(GlobalMapPinEntity entity) {
			return entity.serverId;
		}

		@Override
		public void set(GlobalMapPinEntity entity, Long value) {
			entity.serverId = value;
		}

		// requery uses this primitive pair to avoid boxing; the boxed set above throws
		// NullPointerException if handed null.
		@Override
		public long getLong(GlobalMapPinEntity entity) {
			return entity.serverId;
		}

		@Override
		public void setLong(GlobalMapPinEntity entity, long value) {
			entity.serverId = value;
		}
	}).setPropertyName("getServerId").setPropertyState(new io.requery.proxy.Property<GlobalMapPinEntity, PropertyState>() {
		@Override
		public PropertyState get(GlobalMapPinEntity entity) {
			return entity.serverIdState;
		}

		@Override
		public void set(GlobalMapPinEntity entity, PropertyState state) {
			entity.serverIdState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).build();

	/**
	 * Same rules as SERVER_ID: non-null primitive, 0 on a new pin.
	 */
	public static final io.requery.meta.QueryAttribute<GlobalMapPinEntity, Long> EVENT_ID = new io.requery.meta.AttributeBuilder<GlobalMapPinEntity, Long>("eventId", long.class)
			.setProperty(new io.requery.proxy.LongProperty<GlobalMapPinEntity>() {
		@Override
		public Long get(GlobalMapPinEntity entity) {
			return entity.eventId;
		}

		@Override
		public void set(GlobalMapPinEntity entity, Long value) {
			entity.eventId = value;
		}

		@Override
		public long getLong(GlobalMapPinEntity entity) {
			return entity.eventId;
		}

		@Override
		public void setLong(GlobalMapPinEntity entity, long value) {
			entity.eventId = value;
		}
	}).setPropertyName("getEventId").setPropertyState(new io.requery.proxy.Property<GlobalMapPinEntity, PropertyState>() {
		@Override
		public PropertyState get(GlobalMapPinEntity entity) {
			return entity.eventIdState;
		}

		@Override
		public void set(GlobalMapPinEntity entity, PropertyState state) {
			entity.eventIdState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).build();

	/**
	 * Nullable string column built with buildString, so it comes back as a StringAttribute usable
	 * in string conditions.
	 */
	public static final io.requery.meta.StringAttribute<GlobalMapPinEntity, String> CONTENT_LOCALE = new io.requery.meta.AttributeBuilder<GlobalMapPinEntity, String>("contentLocale", String.class)
			.setProperty(new io.requery.proxy.Property<GlobalMapPinEntity, String>() {
		@Override
		public String get(GlobalMapPinEntity entity) {
			return entity.contentLocale;
		}

		@Override
		public void set(GlobalMapPinEntity entity, String value) {
			entity.contentLocale = value;
		}
	}).setPropertyName("getContentLocale").setPropertyState(new io.requery.proxy.Property<GlobalMapPinEntity, PropertyState>() {
		@Override
		public PropertyState get(GlobalMapPinEntity entity) {
			return entity.contentLocaleState;
		}

		@Override
		public void set(GlobalMapPinEntity entity, PropertyState state) {
			entity.contentLocaleState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString();

	/**
	 * Declared with Long.class and a plain Property instead of LongProperty, so the field is a
	 * boxed Long and the column is nullable; a pin with no map id holds null, and getMapId returns
	 * it unchanged.
	 */
	public static final io.requery.meta.QueryAttribute<GlobalMapPinEntity, Long> MAP_ID = new io.requery.meta.AttributeBuilder<GlobalMapPinEntity, Long>("mapId", Long.class)
			.setProperty(new io.requery.proxy.Property<GlobalMapPinEntity, Long>() {
		@Override
		public Long get(GlobalMapPinEntity entity) {
			return entity.mapId;
		}

		@Override
		public void set(GlobalMapPinEntity entity, Long value) {
			entity.mapId = value;
		}
	}).setPropertyName("getMapId").setPropertyState(new io.requery.proxy.Property<GlobalMapPinEntity, PropertyState>() {
		@Override
		public PropertyState get(GlobalMapPinEntity entity) {
			return entity.mapIdState;
		}

		@Override
		public void set(GlobalMapPinEntity entity, PropertyState state) {
			entity.mapIdState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).build();

	/**
	 * NAME, TITLE, TEXT, COLOR and IMAGE_PATH share one shape: nullable strings with plain object
	 * accessors, null until their setter runs.
	 */
	public static final io.requery.meta.StringAttribute<GlobalMapPinEntity, String> NAME = new io.requery.meta.AttributeBuilder<GlobalMapPinEntity, String>("name", String.class)
			.setProperty(new io.requery.proxy.Property<GlobalMapPinEntity, String>() {
		@Override
		public String get(GlobalMapPinEntity entity) {
			return entity.name;
		}

		@Override
		public void set(GlobalMapPinEntity entity, String value) {
			entity.name = value;
		}
	}).setPropertyName("getName").setPropertyState(new io.requery.proxy.Property<GlobalMapPinEntity, PropertyState>() {
		@Override
		public PropertyState get(GlobalMapPinEntity entity) {
			return entity.nameState;
		}

		@Override
		public void set(GlobalMapPinEntity entity, PropertyState state) {
			entity.nameState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString();

	/**
	 * Stored and returned independently of NAME; nothing here copies one into the other.
	 */
	public static final io.requery.meta.StringAttribute<GlobalMapPinEntity, String> TITLE = new io.requery.meta.AttributeBuilder<GlobalMapPinEntity, String>("title", String.class)
			.setProperty(new io.requery.proxy.Property<GlobalMapPinEntity, String>() {
		@Override
		public String get(GlobalMapPinEntity entity) {
			return entity.title;
		}

		@Override
		public void set(GlobalMapPinEntity entity, String value) {
			entity.title = value;
		}
	}).setPropertyName("getTitle").setPropertyState(new io.requery.proxy.Property<GlobalMapPinEntity, PropertyState>() {
		@Override
		public PropertyState get(GlobalMapPinEntity entity) {
			return entity.titleState;
		}

		@Override
		public void set(GlobalMapPinEntity entity, PropertyState state) {
			entity.titleState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString();

	/**
	 * TEXT is also what getDescription returns, so renaming or dropping this column changes what
	 * ChatAttendee callers see as the description.
	 */
	public static final io.requery.meta.StringAttribute<GlobalMapPinEntity, String> TEXT = new io.requery.meta.AttributeBuilder<GlobalMapPinEntity, String>("text", String.class)
			.setProperty(new io.requery.proxy.Property<GlobalMapPinEntity, String>() {
		@Override
		public String get(GlobalMapPinEntity entity) {
			return entity.text;
		}

		@Override
		public void set(GlobalMapPinEntity entity, String value) {
			entity.text = value;
		}
	}).setPropertyName("getText").setPropertyState(new io.requery.proxy.Property<GlobalMapPinEntity, PropertyState>() {
		@Override
		public PropertyState get(GlobalMapPinEntity entity) {
			return entity.textState;
		}

		@Override
		public void set(GlobalMapPinEntity entity, PropertyState state) {
			entity.textState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString();

	/**
	 * Stored as given; nothing in this class parses or checks the string.
	 */
	public static final io.requery.meta.StringAttribute<GlobalMapPinEntity, String> COLOR = new io.requery.meta.AttributeBuilder<GlobalMapPinEntity, String>("color", String.class)
			.setProperty(new io.requery.proxy.Property<GlobalMapPinEntity, String>() {
		@Override
		public String get(GlobalMapPinEntity entity) {
			return entity.color;
		}

		@Override
		public void set(GlobalMapPinEntity entity, String value) {
			entity.color = value;
		}
	}).setPropertyName("getColor").setPropertyState(new io.requery.proxy.Property<GlobalMapPinEntity, PropertyState>() {
		@Override
		public PropertyState get(GlobalMapPinEntity entity) {
			return entity.colorState;
		}

		@Override
		public void set(GlobalMapPinEntity entity, PropertyState state) {
			entity.colorState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString();

	/**
	 * FloatProperty lets requery pass the coordinate as a primitive float. The column is non-null,
	 * and a new pin sits at 0 until setLatitude runs.
	 */
	public static final io.requery.meta.QueryAttribute<GlobalMapPinEntity, Float> LATITUDE = new io.requery.meta.AttributeBuilder<GlobalMapPinEntity, Float>("latitude", float.class)
			.setProperty(new io.requery.proxy.FloatProperty<GlobalMapPinEntity>() {
		@Override
		public Float get(GlobalMapPinEntity entity) {
			return entity.latitude;
		}

		@Override
		public void set(GlobalMapPinEntity entity, Float value) {
			entity.latitude = value;
		}

		@Override
		public float getFloat(GlobalMapPinEntity entity) {
			return entity.latitude;
		}

		@Override
		public void setFloat(GlobalMapPinEntity entity, float value) {
			entity.latitude = value;
		}
	}).setPropertyName("getLatitude").setPropertyState(new io.requery.proxy.Property<GlobalMapPinEntity, PropertyState>() {
		@Override
		public PropertyState get(GlobalMapPinEntity entity) {
			return entity.latitudeState;
		}

		@Override
		public void set(GlobalMapPinEntity entity, PropertyState state) {
			entity.latitudeState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).build();

	/**
	 * Mirrors LATITUDE: primitive float, non-null, default 0, so a pin never given coordinates is
	 * stored at latitude 0, longitude 0.
	 */
	public static final io.requery.meta.QueryAttribute<GlobalMapPinEntity, Float> LONGITUDE = new io.requery.meta.AttributeBuilder<GlobalMapPinEntity, Float>("longitude", float.class)
			.setProperty(new io.requery.proxy.FloatProperty<GlobalMapPinEntity>() {
		@Override
		public Float get(GlobalMapPinEntity entity) {
			return entity.longitude;
		}

		@Override
		public void set(GlobalMapPinEntity entity, Float value) {
			entity.longitude = value;
		}

		@Override
		public float getFloat(GlobalMapPinEntity entity) {
			return entity.longitude;
		}

		@Override
		public void setFloat(GlobalMapPinEntity entity, float value) {
			entity.longitude = value;
		}
	}).setPropertyName("getLongitude").setPropertyState(new io.requery.proxy.Property<GlobalMapPinEntity, PropertyState>() {
		@Override
		public PropertyState get(GlobalMapPinEntity entity) {
			return entity.longitudeState;
		}

		@Override
		public void set(GlobalMapPinEntity entity, PropertyState state) {
			entity.longitudeState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).build();

	/**
	 * Nullable path string, kept independently of WIDTH and HEIGHT; nothing here keeps them in
	 * step.
	 */
	public static final io.requery.meta.StringAttribute<GlobalMapPinEntity, String> IMAGE_PATH = new io.requery.meta.AttributeBuilder<GlobalMapPinEntity, String>("imagePath", String.class)
			.setProperty(new io.requery.proxy.Property<GlobalMapPinEntity, String>() {
		@Override
		public String get(GlobalMapPinEntity entity) {
			return entity.imagePath;
		}

		@Override
		public void set(GlobalMapPinEntity entity, String value) {
			entity.imagePath = value;
		}
	}).setPropertyName("getImagePath").setPropertyState(new io.requery.proxy.Property<GlobalMapPinEntity, PropertyState>() {
		@Override
		public PropertyState get(GlobalMapPinEntity entity) {
			return entity.imagePathState;
		}

		@Override
		public void set(GlobalMapPinEntity entity, PropertyState state) {
			entity.imagePathState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString();

	/**
	 * IntProperty gives requery a primitive int path; non-null, so an unset width is stored as 0.
	 */
	public static final io.requery.meta.QueryAttribute<GlobalMapPinEntity, Integer> WIDTH = new io.requery.meta.AttributeBuilder<GlobalMapPinEntity, Integer>("width", int.class)
			.setProperty(new io.requery.proxy.IntProperty<GlobalMapPinEntity>() {
		@Override
		public Integer get(GlobalMapPinEntity entity) {
			return entity.width;
		}

		@Override
		public void set(GlobalMapPinEntity entity, Integer value) {
			entity.width = value;
		}

		@Override
		public int getInt(GlobalMapPinEntity entity) {
			return entity.width;
		}

		@Override
		public void setInt(GlobalMapPinEntity entity, int value) {
			entity.width = value;
		}
	}).setPropertyName("getWidth").setPropertyState(new io.requery.proxy.Property<GlobalMapPinEntity, PropertyState>() {
		@Override
		public PropertyState get(GlobalMapPinEntity entity) {
			return entity.widthState;
		}

		@Override
		public void set(GlobalMapPinEntity entity, PropertyState state) {
			entity.widthState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).build();

	/**
	 * Same rules as WIDTH: primitive int, non-null, 0 until setHeight runs.
	 */
	public static final io.requery.meta.QueryAttribute<GlobalMapPinEntity, Integer> HEIGHT = new io.requery.meta.AttributeBuilder<GlobalMapPinEntity, Integer>("height", int.class)
			.setProperty(new io.requery.proxy.IntProperty<GlobalMapPinEntity>() {
		@Override
		public Integer get(GlobalMapPinEntity entity) {
			return entity.height;
		}

		@Override
		public void set(GlobalMapPinEntity entity, Integer value) {
			entity.height = value;
		}

		@Override
		public int getInt(GlobalMapPinEntity entity) {
			return entity.height;
		}

		@Override
		public void setInt(GlobalMapPinEntity entity, int value) {
			entity.height = value;
		}
	}).setPropertyName("getHeight").setPropertyState(new io.requery.proxy.Property<GlobalMapPinEntity, PropertyState>() {
		@Override
		public PropertyState get(GlobalMapPinEntity entity) {
			return entity.heightState;
		}

		@Override
		public void set(GlobalMapPinEntity entity, PropertyState state) {
			entity.heightState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).build();

	/**
	 * Static fields initialise top to bottom, so TYPE must stay below the fourteen attributes it
	 * adds or it would receive nulls. Its base type is ChatAttendee. The factory builds an empty
	 * pin for each row requery loads, and the provider returns that pin's own proxy.
	 */
	public static final io.requery.meta.Type<GlobalMapPinEntity> TYPE = new io.requery.meta.TypeBuilder<GlobalMapPinEntity>(GlobalMapPinEntity.class, "GlobalMapPin")
			.setBaseType(ChatAttendee.class).setCacheable(true).setImmutable(false).setReadOnly(false).setStateless(false).setView(false).setFactory(new io.requery.util.function.Supplier<GlobalMapPinEntity>() {
		@Override
		public GlobalMapPinEntity get() {
			return new GlobalMapPinEntity();
		}
	}).setProxyProvider(new io.requery.util.function.Function<GlobalMapPinEntity, io.requery.proxy.EntityProxy<GlobalMapPinEntity>>() {
		@Override
		public io.requery.proxy.EntityProxy<GlobalMapPinEntity> apply(GlobalMapPinEntity entity) {
			return entity.entityProxy;
		}
	}).addAttribute(ID).addAttribute(SERVER_ID).addAttribute(EVENT_ID).addAttribute(CONTENT_LOCALE).addAttribute(MAP_ID).addAttribute(NAME).addAttribute(TITLE).addAttribute(TEXT).addAttribute(COLOR).addAttribute(LATITUDE).addAttribute(LONGITUDE).addAttribute(IMAGE_PATH).addAttribute(WIDTH).addAttribute(HEIGHT).build();

	/**
	 * Raw column values, touched only by the attribute accessors; mapId is the only reference type
	 * among the numeric fields, which is why it can be null.
	 */
	private String id;
	private long serverId;
	private long eventId;
	private String contentLocale;
	private Long mapId;
	private String name;
	private String title;
	private String text;
	private String color;
	private float latitude;
	private float longitude;
	private String imagePath;
	private int width;
	private int height;

	/**
	 * One PropertyState per column, all null on a new instance until the proxy writes them.
	 */
	private PropertyState idState;
	private PropertyState serverIdState;
	private PropertyState eventIdState;
	private PropertyState contentLocaleState;
	private PropertyState mapIdState;
	private PropertyState nameState;
	private PropertyState titleState;
	private PropertyState textState;
	private PropertyState colorState;
	private PropertyState latitudeState;
	private PropertyState longitudeState;
	private PropertyState imagePathState;
	private PropertyState widthState;
	private PropertyState heightState;

	@Override
	public String getId() {
		// Returns null for a pin whose key was never set, since the String field starts null.
		return entityProxy.get(ID);
	}

	public void setId(String id) {
		// The key is not generated, so the caller supplies it here, and the proxy records it as a
		// changed column.
		entityProxy.set(ID, id);
	}

	@Override
	public long getServerId() {
		// Unboxes the proxy's Long into a long; the backing field is primitive, so an unset id
		// reads 0.
		return entityProxy.get(SERVER_ID);
	}

	public void setServerId(long serverId) {
		entityProxy.set(SERVER_ID, serverId);
	}

	@Override
	public long getEventId() {
		return entityProxy.get(EVENT_ID);
	}

	public void setEventId(long eventId) {
		entityProxy.set(EVENT_ID, eventId);
	}

	@Override
	public String getContentLocale() {
		return entityProxy.get(CONTENT_LOCALE);
	}

	public void setContentLocale(String contentLocale) {
		entityProxy.set(CONTENT_LOCALE, contentLocale);
	}

	@Override
	public Long getMapId() {
		// Returns the boxed value as is, so callers must allow for null; unboxing it into a long
		// would throw NullPointerException.
		return entityProxy.get(MAP_ID);
	}

	public void setMapId(Long mapId) {
		entityProxy.set(MAP_ID, mapId);
	}

	@Override
	public String getName() {
		return entityProxy.get(NAME);
	}

	public void setName(String name) {
		entityProxy.set(NAME, name);
	}

	@Override
	public String getTitle() {
		return entityProxy.get(TITLE);
	}

	public void setTitle(String title) {
		entityProxy.set(TITLE, title);
	}

	@Override
	public String getText() {
		return entityProxy.get(TEXT);
	}

	public void setText(String text) {
		entityProxy.set(TEXT, text);
	}

	@Override
	public String getColor() {
		return entityProxy.get(COLOR);
	}

	public void setColor(String color) {
		entityProxy.set(COLOR, color);
	}

	@Override
	public float getLatitude() {
		// Unboxes the Float the proxy returns. The value carries float precision of about seven
		// significant digits, so an eight-digit coordinate such as 55.123456 may come back
		// slightly changed.
		return entityProxy.get(LATITUDE);
	}

	public void setLatitude(float latitude) {
		// Boxes the float for the proxy, which marks the column modified so the next update writes
		// it.
		entityProxy.set(LATITUDE, latitude);
	}

	@Override
	public float getLongitude() {
		return entityProxy.get(LONGITUDE);
	}

	public void setLongitude(float longitude) {
		entityProxy.set(LONGITUDE, longitude);
	}

	@Override
	public String getImagePath() {
		return entityProxy.get(IMAGE_PATH);
	}

	public void setImagePath(String imagePath) {
		entityProxy.set(IMAGE_PATH, imagePath);
	}

	@Override
	public int getWidth() {
		// Unboxes the proxy's Integer; an unset width reads 0.
		return entityProxy.get(WIDTH);
	}

	public void setWidth(int width) {
		entityProxy.set(WIDTH, width);
	}

	@Override
	public int getHeight() {
		return entityProxy.get(HEIGHT);
	}

	public void setHeight(int height) {
		entityProxy.set(HEIGHT, height);
	}

	@Override
	public String getDescription() {
		// Has no column of its own: it reads TEXT through getText, so it follows the proxy's state
		// for that column and changes whenever setText does.
		return getText();
	}

	@Override
	public boolean equals(Object obj) {
		// null and other classes fail instanceof and give false. Otherwise both equality and
		// hashCode come from the proxies, so the two stay consistent.
		return obj instanceof GlobalMapPinEntity && ((GlobalMapPinEntity) obj).entityProxy.equals(entityProxy);
	}

	@Override
	public int hashCode() {
		return entityProxy.hashCode();
	}

	@Override
	public String toString() {
		return entityProxy.toString();
	}

	/**
	 * Built per instance after the static TYPE is complete. It is final, so the proxy returned by
	 * TYPE's provider is the same one every accessor uses, and transient, so Java serialisation
	 * skips it.
	 */
	private final transient io.requery.proxy.EntityProxy<GlobalMapPinEntity> entityProxy = new io.requery.proxy.EntityProxy<>(this, TYPE);
}
