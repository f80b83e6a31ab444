/*
 * Maps question rows for requery. Each static QueryAttribute pairs a column name with two property
 * objects: one reads and writes a private field, the other holds that field's PropertyState. $TYPE
 * gathers them under the type name "Question", along with a factory and a proxy provider. The
 * public getters and setters never touch the fields directly; they call the per-instance
 * EntityProxy, which uses the same property objects, so requery sees every access. The attributes
 * must be built before $TYPE, and $TYPE must exist before any instance, because each instance's
 * proxy is created from it.
 */
package com.allenex.eventicious.db.entities;

import com.allenex.eventicious.db.converters.IsoDateMillisConverter;

import io.requery.proxy.PropertyState;

import java.util.Date;

public class QuestionEntity implements AttendeeSummary {
	// Attribute and type metadata read by requery; values are accessed through the entity proxy.
	public static final io.requery.meta.QueryAttribute<QuestionEntity, Long> ID = new io.requery.meta.AttributeBuilder<QuestionEntity, Long>("id", long.class)
			.setProperty(new io.requery.proxy.LongProperty<QuestionEntity>() {
		@Override
		public Long get(QuestionEntity entity) {
			return entity.id;
		}

		@Override
		public void set(QuestionEntity entity, Long value) {
			entity.id = value;
		}

		@Override
		public long getLong(QuestionEntity entity) {
			return entity.id;
		}

		@Override
		public void setLong(QuestionEntity entity, long value) {
			entity.id = value;
		}
	}).setPropertyName("getId").setPropertyState(new io.requery.proxy.Property<QuestionEntity, PropertyState>() {
		@Override
		public PropertyState get(QuestionEntity entity) {
			return entity.idState;
		}

		@Override
		public void set(QuestionEntity entity, PropertyState state) {
			entity.idState = state;
		}
	}).setKey(true).setGenerated(true).setReadOnly(true).setLazy(false).setNullable(false).setUnique(false).build();

	/**
	 * Stored under the column name "_timestamp" rather than the field name. IsoDateMillisConverter
	 * converts between Date and the stored form on reads and writes. The column is nullable, so
	 * getTimestamp can return null.
	 */
	public static final io.requery.meta.QueryAttribute<QuestionEntity, Date> TIMESTAMP = new io.requery.meta.AttributeBuilder<QuestionEntity, Date>("_timestamp", Date.class)
			.setProperty(new io.requery.proxy.Property<QuestionEntity, Date>() {
		@Override
		public Date get(QuestionEntity entity) {
			return entity.timestamp;
		}

		@Override
		public void set(QuestionEntity entity, Date value) {
			entity.timestamp = value;
		}
	}).setPropertyName("getTimestamp").setPropertyState(new io.requery.proxy.Property<QuestionEntity, PropertyState>() {
		@Override
		public PropertyState get(QuestionEntity entity) {
			return entity.timestampState;
		}

		@Override
		public void set(QuestionEntity entity, PropertyState state) {
			entity.timestampState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).setConverter(new IsoDateMillisConverter()).build();

	/**
	 * The metadata marks serverId as both unique and nullable. getServerId and setServerId pass
	 * straight through the proxy with no checks of their own, so keeping values distinct is left
	 * to the unique constraint.
	 */
	public static final io.requery.meta.QueryAttribute<QuestionEntity, String> SERVER_ID = new io.requery.meta.AttributeBuilder<QuestionEntity, String>("serverId", String.class)
			.setProperty(new io.requery.proxy.Property<QuestionEntity, String>() {
		@Override
		public String get(QuestionEntity entity) {
			return entity.serverId;
		}

		@Override
		public void set(QuestionEntity entity, String value) {
			entity.serverId = value;
		}
	}).setPropertyName("getServerId").setPropertyState(new io.requery.proxy.Property<QuestionEntity, PropertyState>() {
		@Override
		public PropertyState get(QuestionEntity entity) {
			return entity.serverIdState;
		}

		@Override
		public void set(QuestionEntity entity, PropertyState state) {
			entity.serverIdState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(true).build();

	public static final io.requery.meta.QueryAttribute<QuestionEntity, Boolean> SYNCED = new io.requery.meta.AttributeBuilder<QuestionEntity, Boolean>("synced", boolean.class)
			.setProperty(new io.requery.proxy.BooleanProperty<QuestionEntity>() {
		@Override
		public Boolean get(QuestionEntity entity) {
			return entity.synced;
		}

		@Override
		public void set(QuestionEntity entity, Boolean value) {
			// Unboxing a null Boolean into the primitive field would throw NullPointerException.
			// Here null is skipped instead, and synced keeps its previous value, which is false on
			// a fresh instance.
			if (value != null) {
				entity.synced = value;
			}
		}

		@Override
		public boolean getBoolean(QuestionEntity entity) {
			return entity.synced;
		}

		@Override
		public void setBoolean(QuestionEntity entity, boolean value) {
			entity.synced = value;
		}
	}).setPropertyName("isSynced").setPropertyState(new io.requery.proxy.Property<QuestionEntity, PropertyState>() {
		@Override
		public PropertyState get(QuestionEntity entity) {
			return entity.syncedState;
		}

		@Override
		public void set(QuestionEntity entity, PropertyState state) {
			entity.syncedState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).setPropertyName("0").build();

	/**
	 * Primitive, non-nullable column. The Long-typed get and set box and unbox around the long
	 * field, while getLong and setLong avoid boxing.
	 */
	public static final io.requery.meta.QueryAttribute<QuestionEntity, Long> EVENT_ID = new io.requery.meta.AttributeBuilder<QuestionEntity, Long>("eventId", long.class)
			.setProperty(new io.requery.proxy.LongProperty<QuestionEntity>() {
		@Override
		public Long get(QuestionEntity entity) {
			return entity.eventId;
		}

		@Override
		public void set(QuestionEntity entity, Long value) {
			entity.eventId = value;
		}

		@Override
		public long getLong(QuestionEntity entity) {
			return entity.eventId;
		}

		@Override
		public void setLong(QuestionEntity entity, long value) {
			entity.eventId = value;
		}
	}).setPropertyName("getEventId").setPropertyState(new io.requery.proxy.Property<QuestionEntity, PropertyState>() {
		@Override
		public PropertyState get(QuestionEntity entity) {
			return entity.eventIdState;
		}

		@Override
		public void set(QuestionEntity entity, PropertyState state) {
			entity.eventIdState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).build();

	/**
	 * Same primitive long handling as EVENT_ID, and also non-nullable.
	 */
	public static final io.requery.meta.QueryAttribute<QuestionEntity, Long> SESSION_ID = new io.requery.meta.AttributeBuilder<QuestionEntity, Long>("sessionId", long.class)
			.setProperty(new io.requery.proxy.LongProperty<QuestionEntity>() {
		@Override
		public Long get(QuestionEntity entity) {
			return entity.sessionId;
		}

		@Override
		public void set(QuestionEntity entity, Long value) {
			entity.sessionId = value;
		}

		@Override
		public long getLong(QuestionEntity entity) {
			return entity.sessionId;
		}

		@Override
		public void setLong(QuestionEntity entity, long value) {
			entity.sessionId = value;
		}
	}).setPropertyName("getSessionId").setPropertyState(new io.requery.proxy.Property<QuestionEntity, PropertyState>() {
		@Override
		public PropertyState get(QuestionEntity entity) {
			return entity.sessionIdState;
		}

		@Override
		public void set(QuestionEntity entity, PropertyState state) {
			entity.sessionIdState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).build();

	/**
	 * Unlike EVENT_ID and SESSION_ID, this is declared with Long.class and a plain Property over a
	 * boxed field. It can therefore hold null, and getAttendeeId hands back null instead of
	 * unboxing.
	 */
	public static final io.requery.meta.QueryAttribute<QuestionEntity, Long> ATTENDEE_ID = new io.requery.meta.AttributeBuilder<QuestionEntity, Long>("attendeeId", Long.class)
			.setProperty(new io.requery.proxy.Property<QuestionEntity, Long>() {
		@Override
		public Long get(QuestionEntity entity) {
			return entity.attendeeId;
		}

		@Override
		public void set(QuestionEntity entity, Long value) {
			entity.attendeeId = value;
		}
	}).setPropertyName("getAttendeeId").setPropertyState(new io.requery.proxy.Property<QuestionEntity, PropertyState>() {
		@Override
		public PropertyState get(QuestionEntity entity) {
			return entity.attendeeIdState;
		}

		@Override
		public void set(QuestionEntity entity, PropertyState state) {
			entity.attendeeIdState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).build();

	/**
	 * Nullable string that getDeviceId and setDeviceId pass through unchanged.
	 */
	public static final io.requery.meta.QueryAttribute<QuestionEntity, String> DEVICE_ID = new io.requery.meta.AttributeBuilder<QuestionEntity, String>("deviceId", String.class)
			.setProperty(new io.requery.proxy.Property<QuestionEntity, String>() {
		@Override
		public String get(QuestionEntity entity) {
			return entity.deviceId;
		}

		@Override
		public void set(QuestionEntity entity, String value) {
			entity.deviceId = value;
		}
	}).setPropertyName("getDeviceId").setPropertyState(new io.requery.proxy.Property<QuestionEntity, PropertyState>() {
		@Override
		public PropertyState get(QuestionEntity entity) {
			return entity.deviceIdState;
		}

		@Override
		public void set(QuestionEntity entity, PropertyState state) {
			entity.deviceIdState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).build();

	/**
	 * Nullable string, so getText may return null.
	 */
	public static final io.requery.meta.QueryAttribute<QuestionEntity, String> TEXT = new io.requery.meta.AttributeBuilder<QuestionEntity, String>("text", String.class)
			.setProperty(new io.requery.proxy.Property<QuestionEntity, String>() {
		@Override
		public String get(QuestionEntity entity) {
			return entity.text;
		}

		@Override
		public void set(QuestionEntity entity, String value) {
			entity.text = value;
		}
	}).setPropertyName("getText").setPropertyState(new io.requery.proxy.Property<QuestionEntity, PropertyState>() {
		@Override
		public PropertyState get(QuestionEntity entity) {
			return entity.textState;
		}

		@Override
		public void set(QuestionEntity entity, PropertyState state) {
			entity.textState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).build();

	/**
	 * Non-nullable flag with no setter in this class. Callers of the class can only read it
	 * through isDeleted, and its value changes through this attribute's property.
	 */
	public static final io.requery.meta.QueryAttribute<QuestionEntity, Boolean> DELETED = new io.requery.meta.AttributeBuilder<QuestionEntity, Boolean>("deleted", boolean.class)
			.setProperty(new io.requery.proxy.BooleanProperty<QuestionEntity>() {
		@Override
		public Boolean get(QuestionEntity entity) {
			return entity.deleted;
		}

		@Override
		public void set(QuestionEntity entity, Boolean value) {
			// The value is unboxed straight into the field, so a null Boolean throws
			// NullPointerException. Callers of this set must pass a non-null value; READ and
			// ACCEPTED behave the same way.
			entity.deleted = value;
		}

		@Override
		public boolean getBoolean(QuestionEntity entity) {
			return entity.deleted;
		}

		@Override
		public void setBoolean(QuestionEntity entity, boolean value) {
			entity.deleted = value;
		}
	}).setPropertyName("isDeleted").setPropertyState(new io.requery.proxy.Property<QuestionEntity, PropertyState>() {
		@Override
		public PropertyState get(QuestionEntity entity) {
			return entity.deletedState;
		}

		@Override
		public void set(QuestionEntity entity, PropertyState state) {
			entity.deletedState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).build();

	/**
	 * Read flag. It is non-nullable and is written by setRead through the proxy.
	 */
	public static final io.requery.meta.QueryAttribute<QuestionEntity, Boolean> READ = new io.requery.meta.AttributeBuilder<QuestionEntity, Boolean>("read", boolean.class)
			.setProperty(new io.requery.proxy.BooleanProperty<QuestionEntity>() {
		@Override
		public Boolean get(QuestionEntity entity) {
			return entity.read;
		}

		@Override
		public void set(QuestionEntity entity, Boolean value) {
			entity.read = value;
		}

		@Override
		public boolean getBoolean(QuestionEntity entity) {
			return entity.read;
		}

		@Override
		public void setBoolean(QuestionEntity entity, boolean value) {
			entity.read = value;
		}
	}).setPropertyName("isRead").setPropertyState(new io.requery.proxy.Property<QuestionEntity, PropertyState>() {
		@Override
		public PropertyState get(QuestionEntity entity) {
			return entity.readState;
		}

		@Override
		public void set(QuestionEntity entity, PropertyState state) {
			entity.readState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).build();

	/**
	 * Accepted flag, handled the same way as READ: non-nullable, with setAccepted writing through
	 * the proxy.
	 */
	public static final io.requery.meta.QueryAttribute<QuestionEntity, Boolean> ACCEPTED = new io.requery.meta.AttributeBuilder<QuestionEntity, Boolean>("accepted", boolean.class)
			.setProperty(new io.requery.proxy.BooleanProperty<QuestionEntity>() {
		@Override
		public Boolean get(QuestionEntity entity) {
			return entity.accepted;
		}

		@Override
		public void set(QuestionEntity entity, Boolean value) {
			entity.accepted = value;
		}

		@Override
		public boolean getBoolean(QuestionEntity entity) {
			return entity.accepted;
		}

		@Override
		public void setBoolean(QuestionEntity entity, boolean value) {
			entity.accepted = value;
		}
	}).setPropertyName("isAccepted").setPropertyState(new io.requery.proxy.Property<QuestionEntity, PropertyState>() {
		@Override
		public PropertyState get(QuestionEntity entity) {
			return entity.acceptedState;
		}

		@Override
		public void set(QuestionEntity entity, PropertyState state) {
			entity.acceptedState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).build();

	/**
	 * AttendeeSummary is the base type. The factory makes an empty instance for requery to fill,
	 * and the proxy provider returns that instance's own proxy, so requery and the accessors share
	 * one state. All twelve attributes declared above are added here, and a new attribute needs
	 * adding too. This initializer has to come after them, because static fields initialize in
	 * textual order and an earlier $TYPE would add null attributes.
	 */
	public static final io.requery.meta.Type<QuestionEntity> $TYPE = new io.requery.meta.TypeBuilder<QuestionEntity>(QuestionEntity.class, "Question")
			.setBaseType(AttendeeSummary.class).setCacheable(true).setImmutable(false).setReadOnly(false).setStateless(false).setView(false).setFactory(new io.requery.util.function.Supplier() {
		@Override
		public Object get() {
			return createEntity();
		}

		public QuestionEntity createEntity() {
			return new QuestionEntity();
		}
	}).setProxyProvider(new io.requery.util.function.Function<QuestionEntity, io.requery.proxy.EntityProxy<QuestionEntity>>() {
		@Override
		public io.requery.proxy.EntityProxy<QuestionEntity> apply(QuestionEntity entity) {
			// Returns the final field created at construction, so an instance keeps the same proxy
			// for its whole life.
			return entity.entityProxy;
		}
	}).addAttribute((io.requery.meta.Attribute) READ).addAttribute((io.requery.meta.Attribute) ACCEPTED).addAttribute((io.requery.meta.Attribute) SERVER_ID)
			.addAttribute((io.requery.meta.Attribute) SYNCED).addAttribute((io.requery.meta.Attribute) TIMESTAMP).addAttribute((io.requery.meta.Attribute) EVENT_ID)
			.addAttribute((io.requery.meta.Attribute) TEXT).addAttribute((io.requery.meta.Attribute) ID).addAttribute((io.requery.meta.Attribute) SESSION_ID)
			.addAttribute((io.requery.meta.Attribute) ATTENDEE_ID).addAttribute((io.requery.meta.Attribute) DELETED).addAttribute((io.requery.meta.Attribute) DEVICE_ID).build();

	/**
	 * Raw storage, read and written only by the property objects above. The public accessors go
	 * through entityProxy instead, so writing these fields directly would bypass PropertyState
	 * tracking.
	 */
	private long id;

	private Date timestamp;

	private String serverId;

	private boolean synced;

	private long eventId;

	private long sessionId;

	private Long attendeeId;

	private String deviceId;

	private String text;

	private boolean deleted;

	private boolean read;

	private boolean accepted;

	/**
	 * One PropertyState per attribute, kept for requery through each attribute's state property.
	 * The class's own methods never read these.
	 */
	private PropertyState idState;
	private PropertyState timestampState;
	private PropertyState serverIdState;
	private PropertyState syncedState;
	private PropertyState eventIdState;
	private PropertyState sessionIdState;
	private PropertyState attendeeIdState;
	private PropertyState deviceIdState;
	private PropertyState textState;
	private PropertyState deletedState;
	private PropertyState readState;
	private PropertyState acceptedState;

	/** @see com.allenex.eventicious.db.entities.AttendeeSummary#getId() */
	@Override
	public long getId() {
		// The proxy returns a Long, and longValue() unboxes it to the primitive return type.
		return entityProxy.get(ID).longValue();
	}

	/** @return the timestamp */
	@Override
	public Date getTimestamp() {
		return entityProxy.get(TIMESTAMP);
	}

	/** @param timestamp the timestamp */
	public void setTimestamp(Date timestamp) {
		// Writes through the proxy rather than the field, so the proxy can update TIMESTAMP's
		// PropertyState.
		entityProxy.set(TIMESTAMP, timestamp);
	}

	/** @param date the question's date, its timestamp */
	public void setDate(Date date) {
		// Routes through setTimestamp, so setDate and setTimestamp both write the one TIMESTAMP
		// attribute.
		setTimestamp(date);
	}

	/** @see com.allenex.eventicious.db.entities.AttendeeSummary#getServerId() */
	@Override
	public String getServerId() {
		return entityProxy.get(SERVER_ID);
	}

	/** @param serverId the serverId */
	public void setServerId(String serverId) {
		entityProxy.set(SERVER_ID, serverId);
	}

	/** @return the synced flag */
	@Override
	public boolean isSynced() {
		// A new instance reads false here, since the primitive field defaults to false.
		return entityProxy.get(SYNCED).booleanValue();
	}

	/** @param synced the synced flag */
	public void setSynced(boolean synced) {
		// Boolean.valueOf boxes the argument because the proxy's set takes the attribute's object
		// type.
		entityProxy.set(SYNCED, Boolean.valueOf(synced));
	}

	/** @see com.allenex.eventicious.db.entities.AttendeeSummary#getEventId() */
	@Override
	public long getEventId() {
		return entityProxy.get(EVENT_ID).longValue();
	}

	/** @param eventId the eventId */
	public void setEventId(long eventId) {
		entityProxy.set(EVENT_ID, Long.valueOf(eventId));
	}

	/** @see com.allenex.eventicious.db.entities.AttendeeSummary#getSessionId() */
	@Override
	public long getSessionId() {
		return entityProxy.get(SESSION_ID).longValue();
	}

	/** @param sessionId the sessionId */
	public void setSessionId(long sessionId) {
		entityProxy.set(SESSION_ID, Long.valueOf(sessionId));
	}

	/** @see com.allenex.eventicious.db.entities.AttendeeSummary#getAttendeeId() */
	@Override
	public Long getAttendeeId() {
		// Returns the boxed Long as stored, or null when no attendee id has been set.
		return entityProxy.get(ATTENDEE_ID);
	}

	/** @param attendeeId the attendeeId */
	public void setAttendeeId(Long attendeeId) {
		entityProxy.set(ATTENDEE_ID, attendeeId);
	}

	/** @see com.allenex.eventicious.db.entities.AttendeeSummary#getDeviceId() */
	@Override
	public String getDeviceId() {
		return entityProxy.get(DEVICE_ID);
	}

	/** @param details the details */
	public void setDeviceId(String details) {
		// Whatever string arrives as details is stored unchanged as the DEVICE_ID value.
		entityProxy.set(DEVICE_ID, details);
	}

	@Override
	public String getText() {
		return entityProxy.get(TEXT);
	}

	public void setText(String text) {
		entityProxy.set(TEXT, text);
	}

	@Override
	public boolean isDeleted() {
		// There is no matching setter, so this flag is visible but not changeable through the
		// class's own methods.
		return entityProxy.get(DELETED).booleanValue();
	}

	@Override
	public boolean isRead() {
		return entityProxy.get(READ).booleanValue();
	}

	public void setRead(boolean read) {
		entityProxy.set(READ, Boolean.valueOf(read));
	}

	@Override
	public boolean isAccepted() {
		return entityProxy.get(ACCEPTED).booleanValue();
	}

	public void setAccepted(boolean accepted) {
		entityProxy.set(ACCEPTED, Boolean.valueOf(accepted));
	}

	@Override
	public boolean equals(Object obj) {
		// Equality and hashCode both delegate to the proxy, so they stay consistent with each
		// other. Anything that is not a QuestionEntity, including null, is never equal.
		return obj instanceof QuestionEntity
				&& ((QuestionEntity) obj).entityProxy.equals(entityProxy);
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
	 * Built during construction from this instance and $TYPE. $TYPE is already set because class
	 * initialization finishes before any instance exists. The field is transient, so Java
	 * serialization skips it, and final, so the proxy provider always returns the same object.
	 */
	private final transient io.requery.proxy.EntityProxy<QuestionEntity> entityProxy = new io.requery.proxy.EntityProxy<>(this, QuestionEntity.$TYPE);

}
