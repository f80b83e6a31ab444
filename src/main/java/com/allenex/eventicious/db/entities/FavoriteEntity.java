/*
 * Maps favorite rows for requery: each static attribute pairs a column with accessors for one raw
 * field and for that field's PropertyState, and TYPE gathers seven of them with a factory and a
 * proxy provider. The public getters and setters never touch the fields directly; they go through
 * the per-instance EntityProxy, which calls back into those accessors. CONTENT_LOCALE, OWNER_KEY
 * and SESSION_ID are extra names for existing attributes, so queries can use them without adding
 * columns.
 */
package com.allenex.eventicious.db.entities;

import io.requery.proxy.PropertyState;

/**
 * A favorite mark on a session or an attendee; kept soft-deleted until the server has dropped it.
 */
public class FavoriteEntity implements Favorite {

	// Attribute and type metadata read by requery; values are accessed through the entity proxy.
	public static final io.requery.meta.QueryAttribute<FavoriteEntity, Long> ID = new io.requery.meta.AttributeBuilder<FavoriteEntity, Long>("id", long.class)
			.setProperty(new io.requery.proxy.LongProperty<FavoriteEntity>() {
		// LongProperty carries boxed and primitive accessors for the same field, so requery can
		// read and write the long through getLong and setLong without boxing.
		@Override
		public Long get(FavoriteEntity entity) {
			return entity.id;
		}

		@Override
		public void set(FavoriteEntity entity, Long value) {
			// The field is a primitive long, so a null Long here would throw on unboxing; the
			// attribute is declared non-nullable to match.
			entity.id = value;
		}

		@Override
		public long getLong(FavoriteEntity entity) {
			return entity.id;
		}

		// ID is the key, generated by the database and read-only, and the class has no setter for
		// it, so only requery writes it, through these accessors.
		@Override
		public void setLong(FavoriteEntity entity, long value) {
			entity.id = value;
		}
	}).setPropertyName("getId").setPropertyState(new io.requery.proxy.Property<FavoriteEntity, PropertyState>() {
		@Override
		public PropertyState get(FavoriteEntity entity) {
			// Each attribute keeps its PropertyState in a separate field, which the proxy reads
			// and writes to track whether the value was loaded or changed.
			return entity.idState;
		}

		@Override
		public void set(FavoriteEntity entity, PropertyState state) {
			entity.idState = state;
		}
	}).setKey(true).setGenerated(true).setReadOnly(true).setLazy(false).setNullable(false).setUnique(false).build();

	/**
	 * EVENT_ID and ENTITY_ID are required longs like ID but neither generated nor read-only, so
	 * callers set them through setEventId and setEntityId.
	 */
	public static final io.requery.meta.QueryAttribute<FavoriteEntity, Long> EVENT_ID = new io.requery.meta.AttributeBuilder<FavoriteEntity, Long>("eventId", long.class)
			.setProperty(new io.requery.proxy.LongProperty<FavoriteEntity>() {
		@Override
		public Long get(FavoriteEntity entity) {
			return entity.eventId;
		}

		@Override
		public void set(FavoriteEntity entity, Long value) {
			entity.eventId = value;
		}

		@Override
		public long getLong(FavoriteEntity entity) {
			return entity.eventId;
		}

		@Override
		public void setLong(FavoriteEntity entity, long value) {
			entity.eventId = value;
		}
	}).setPropertyName("getEventId").setPropertyState(new io.requery.proxy.Property<FavoriteEntity, PropertyState>() {
		@Override
		public PropertyState get(FavoriteEntity entity) {
			return entity.eventIdState;
		}

		@Override
		public void set(FavoriteEntity entity, PropertyState state) {
			entity.eventIdState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).build();

	/**
	 * ENTITY_ID holds the id of the marked item, read together with ENTITY_TYPE; SESSION_ID below
	 * is this same attribute object.
	 */
	public static final io.requery.meta.QueryAttribute<FavoriteEntity, Long> ENTITY_ID = new io.requery.meta.AttributeBuilder<FavoriteEntity, Long>("entityId", long.class)
			.setProperty(new io.requery.proxy.LongProperty<FavoriteEntity>() {
		@Override
		public Long get(FavoriteEntity entity) {
			return entity.entityId;
		}

		@Override
		public void set(FavoriteEntity entity, Long value) {
			entity.entityId = value;
		}

		@Override
		public long getLong(FavoriteEntity entity) {
			return entity.entityId;
		}

		@Override
		public void setLong(FavoriteEntity entity, long value) {
			entity.entityId = value;
		}
	}).setPropertyName("getEntityId").setPropertyState(new io.requery.proxy.Property<FavoriteEntity, PropertyState>() {
		@Override
		public PropertyState get(FavoriteEntity entity) {
			return entity.entityIdState;
		}

		@Override
		public void set(FavoriteEntity entity, PropertyState state) {
			entity.entityIdState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).build();

	/**
	 * An enum has no primitive form, so a plain Property is used; the attribute is nullable, so
	 * getEntityType can return null.
	 */
	public static final io.requery.meta.QueryAttribute<FavoriteEntity, Favorite.EntityType> ENTITY_TYPE = new io.requery.meta.AttributeBuilder<FavoriteEntity, Favorite.EntityType>("entityType", Favorite.EntityType.class)
			.setProperty(new io.requery.proxy.Property<FavoriteEntity, Favorite.EntityType>() {
		@Override
		public Favorite.EntityType get(FavoriteEntity entity) {
			return entity.entityType;
		}

		@Override
		public void set(FavoriteEntity entity, Favorite.EntityType value) {
			entity.entityType = value;
		}
	}).setPropertyName("getEntityType").setPropertyState(new io.requery.proxy.Property<FavoriteEntity, PropertyState>() {
		@Override
		public PropertyState get(FavoriteEntity entity) {
			return entity.entityTypeState;
		}

		@Override
		public void set(FavoriteEntity entity, PropertyState state) {
			entity.entityTypeState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).build();

	/**
	 * buildString yields a StringAttribute, which gives queries string operations; the two aliases
	 * below refer to this same nullable attribute.
	 */
	public static final io.requery.meta.StringAttribute<FavoriteEntity, String> DEVICE_ID = new io.requery.meta.AttributeBuilder<FavoriteEntity, String>("deviceId", String.class)
			.setProperty(new io.requery.proxy.Property<FavoriteEntity, String>() {
		@Override
		public String get(FavoriteEntity entity) {
			return entity.deviceId;
		}

		@Override
		public void set(FavoriteEntity entity, String value) {
			entity.deviceId = value;
		}
	}).setPropertyName("getDeviceId").setPropertyState(new io.requery.proxy.Property<FavoriteEntity, PropertyState>() {
		@Override
		public PropertyState get(FavoriteEntity entity) {
			return entity.deviceIdState;
		}

		@Override
		public void set(FavoriteEntity entity, PropertyState state) {
			entity.deviceIdState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString();

	/**
	 * SERVER_ID is a nullable string kept apart from the local generated ID, so a row may hold
	 * null here while ID is already set.
	 */
	public static final io.requery.meta.StringAttribute<FavoriteEntity, String> SERVER_ID = new io.requery.meta.AttributeBuilder<FavoriteEntity, String>("serverId", String.class)
			.setProperty(new io.requery.proxy.Property<FavoriteEntity, String>() {
		@Override
		public String get(FavoriteEntity entity) {
			return entity.serverId;
		}

		@Override
		public void set(FavoriteEntity entity, String value) {
			entity.serverId = value;
		}
	}).setPropertyName("getServerId").setPropertyState(new io.requery.proxy.Property<FavoriteEntity, PropertyState>() {
		@Override
		public PropertyState get(FavoriteEntity entity) {
			return entity.serverIdState;
		}

		@Override
		public void set(FavoriteEntity entity, PropertyState state) {
			entity.serverIdState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString();

	/**
	 * DELETED is the soft-delete flag; it is non-nullable to fit the primitive boolean field, and
	 * its property name follows the isDeleted getter.
	 */
	public static final io.requery.meta.QueryAttribute<FavoriteEntity, Boolean> DELETED = new io.requery.meta.AttributeBuilder<FavoriteEntity, Boolean>("deleted", boolean.class)
			.setProperty(new io.requery.proxy.BooleanProperty<FavoriteEntity>() {
		@Override
		public Boolean get(FavoriteEntity entity) {
			return entity.deleted;
		}

		@Override
		public void set(FavoriteEntity entity, Boolean value) {
			entity.deleted = value;
		}

		@Override
		public boolean getBoolean(FavoriteEntity entity) {
			return entity.deleted;
		}

		@Override
		public void setBoolean(FavoriteEntity entity, boolean value) {
			entity.deleted = value;
		}
	}).setPropertyName("isDeleted").setPropertyState(new io.requery.proxy.Property<FavoriteEntity, PropertyState>() {
		@Override
		public PropertyState get(FavoriteEntity entity) {
			return entity.deletedState;
		}

		@Override
		public void set(FavoriteEntity entity, PropertyState state) {
			entity.deletedState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).build();

	/**
	 * The device id of the installation that made the mark: the session favourite queries name it
	 * CONTENT_LOCALE and compare it with that device id.
	 */
	public static final io.requery.meta.StringAttribute<FavoriteEntity, String> CONTENT_LOCALE = DEVICE_ID;

	/**
	 * The device id of the installation that made the mark, as the attendee favourite queries name
	 * it.
	 */
	public static final io.requery.meta.StringAttribute<FavoriteEntity, String> OWNER_KEY = DEVICE_ID;

	/**
	 * For session marks the entity id is the session server id.
	 */
	public static final io.requery.meta.QueryAttribute<FavoriteEntity, Long> SESSION_ID = ENTITY_ID;

	/**
	 * Static fields initialize in textual order, so every attribute passed to addAttribute must be
	 * declared above TYPE, or null would be registered. The aliases are not added, so they add no
	 * columns.
	 */
	public static final io.requery.meta.Type<FavoriteEntity> TYPE = new io.requery.meta.TypeBuilder<FavoriteEntity>(FavoriteEntity.class, "Favorite")
			.setBaseType(Favorite.class).setCacheable(true).setImmutable(false).setReadOnly(false).setStateless(false).setView(false).setFactory(new io.requery.util.function.Supplier<FavoriteEntity>() {
		// requery calls this factory whenever it needs a new instance, for example for a row it
		// reads.
		@Override
		public FavoriteEntity get() {
			return new FavoriteEntity();
		}
	}).setProxyProvider(new io.requery.util.function.Function<FavoriteEntity, io.requery.proxy.EntityProxy<FavoriteEntity>>() {
		// Returns the instance's own proxy, so requery and the public accessors share one state
		// per entity.
		@Override
		public io.requery.proxy.EntityProxy<FavoriteEntity> apply(FavoriteEntity entity) {
			return entity.entityProxy;
		}
	}).addAttribute(ID).addAttribute(EVENT_ID).addAttribute(ENTITY_ID).addAttribute(ENTITY_TYPE).addAttribute(DEVICE_ID).addAttribute(SERVER_ID).addAttribute(DELETED).build();

	/**
	 * Raw storage that is read and written only by the property accessors above.
	 */
	private long id;
	private long eventId;
	private long entityId;
	private Favorite.EntityType entityType;
	private String deviceId;
	private String serverId;
	private boolean deleted;

	/**
	 * One state per attribute, used only through the setPropertyState accessors.
	 */
	private PropertyState idState;
	private PropertyState eventIdState;
	private PropertyState entityIdState;
	private PropertyState entityTypeState;
	private PropertyState deviceIdState;
	private PropertyState serverIdState;
	private PropertyState deletedState;

	/**
	 * Reads through the proxy so requery supplies the value, then unboxes the Long into the long
	 * return type.
	 */
	@Override
	public long getId() {
		return entityProxy.get(ID);
	}

	@Override
	public long getEventId() {
		return entityProxy.get(EVENT_ID);
	}

	/**
	 * Writing through the proxy lets requery record the change in eventIdState before the next
	 * update.
	 */
	public void setEventId(long eventId) {
		entityProxy.set(EVENT_ID, eventId);
	}

	@Override
	public long getEntityId() {
		return entityProxy.get(ENTITY_ID);
	}

	public void setEntityId(long entityId) {
		entityProxy.set(ENTITY_ID, entityId);
	}

	@Override
	public Favorite.EntityType getEntityType() {
		return entityProxy.get(ENTITY_TYPE);
	}

	public void setEntityType(Favorite.EntityType entityType) {
		entityProxy.set(ENTITY_TYPE, entityType);
	}

	@Override
	public String getDeviceId() {
		return entityProxy.get(DEVICE_ID);
	}

	public void setDeviceId(String deviceId) {
		entityProxy.set(DEVICE_ID, deviceId);
	}

	@Override
	public String getServerId() {
		return entityProxy.get(SERVER_ID);
	}

	public void setServerId(String serverId) {
		entityProxy.set(SERVER_ID, serverId);
	}

	@Override
	public boolean isDeleted() {
		return entityProxy.get(DELETED);
	}

	public void setDeleted(boolean deleted) {
		entityProxy.set(DELETED, deleted);
	}

	/**
	 * Equality and hashing both delegate to the proxy, so they agree with each other and do not
	 * depend on object identity.
	 */
	@Override
	public boolean equals(Object obj) {
		return obj instanceof FavoriteEntity && ((FavoriteEntity) obj).entityProxy.equals(entityProxy);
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
	 * Built with each instance, after TYPE exists, because static initialization runs first; it is
	 * final, so the proxy provider always returns the same proxy, and transient keeps it out of
	 * Java serialization.
	 */
	private final transient io.requery.proxy.EntityProxy<FavoriteEntity> entityProxy = new io.requery.proxy.EntityProxy<>(this, TYPE);
}
