/*
 * Maps QuestionLikeEntity rows for requery. Nine static QueryAttributes each pair a column name
 * with property objects for a private field and its PropertyState, and $TYPE registers them as
 * "QuestionLike" with a factory and a proxy provider. The public accessors go through the
 * per-instance EntityProxy, never the fields directly. Each row holds two question references, a
 * nullable Long questionId and a questionServerId string, alongside event, session, attendee and
 * device ids. The attributes must be initialized before $TYPE, which must exist before any
 * instance builds its proxy.
 */
package com.allenex.eventicious.db.entities;

import io.requery.proxy.PropertyState;

public class QuestionLikeEntity implements QuestionLike2 {

	// Attribute and type metadata read by requery; values are accessed through the entity proxy.
	public static final io.requery.meta.QueryAttribute<QuestionLikeEntity, Long> ID = new io.requery.meta.AttributeBuilder<QuestionLikeEntity, Long>("id", long.class)
			.setProperty(new io.requery.proxy.LongProperty<QuestionLikeEntity>() {
		@Override
		public Long get(QuestionLikeEntity entity) {
			return entity.id;
		}

		@Override
		public void set(QuestionLikeEntity entity, Long value) {
			entity.id = value;
		}

		@Override
		public long getLong(QuestionLikeEntity entity) {
			return entity.id;
		}

		@Override
		public void setLong(QuestionLikeEntity entity, long value) {
			entity.id = value;
		}
	}).setPropertyName("getId").setPropertyState(new io.requery.proxy.Property<QuestionLikeEntity, PropertyState>() {
		@Override
		public PropertyState get(QuestionLikeEntity entity) {
			return entity.idState;
		}

		@Override
		public void set(QuestionLikeEntity entity, PropertyState state) {
			entity.idState = state;
		}
	}).setKey(true).setGenerated(true).setReadOnly(true).setLazy(false).setNullable(false).setUnique(false).build();

	/**
	 * Marked unique and nullable in the metadata. setServerId does no checking of its own, so
	 * keeping values distinct is left to the unique constraint.
	 */
	public static final io.requery.meta.QueryAttribute<QuestionLikeEntity, String> SERVER_ID = new io.requery.meta.AttributeBuilder<QuestionLikeEntity, String>("serverId", String.class)
			.setProperty(new io.requery.proxy.Property<QuestionLikeEntity, String>() {
		@Override
		public String get(QuestionLikeEntity entity) {
			return entity.serverId;
		}

		@Override
		public void set(QuestionLikeEntity entity, String value) {
			entity.serverId = value;
		}
	}).setPropertyName("getServerId").setPropertyState(new io.requery.proxy.Property<QuestionLikeEntity, PropertyState>() {
		@Override
		public PropertyState get(QuestionLikeEntity entity) {
			return entity.serverIdState;
		}

		@Override
		public void set(QuestionLikeEntity entity, PropertyState state) {
			entity.serverIdState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(true).build();

	/**
	 * A boxed, nullable Long, so a row can be stored without it. The class has setQuestionId but
	 * no getter, so the value is read back only through this attribute.
	 */
	public static final io.requery.meta.QueryAttribute<QuestionLikeEntity, Long> QUESTION_ID = new io.requery.meta.AttributeBuilder<QuestionLikeEntity, Long>("questionId", Long.class)
			.setProperty(new io.requery.proxy.Property<QuestionLikeEntity, Long>() {
		@Override
		public Long get(QuestionLikeEntity entity) {
			return entity.questionId;
		}

		@Override
		public void set(QuestionLikeEntity entity, Long value) {
			entity.questionId = value;
		}
	}).setPropertyName("getQuestionId").setPropertyState(new io.requery.proxy.Property<QuestionLikeEntity, PropertyState>() {
		@Override
		public PropertyState get(QuestionLikeEntity entity) {
			return entity.questionIdState;
		}

		@Override
		public void set(QuestionLikeEntity entity, PropertyState state) {
			entity.questionIdState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).build();

	/**
	 * Unlike SERVER_ID this is not marked unique, so this metadata allows any number of rows to
	 * share a questionServerId value.
	 */
	public static final io.requery.meta.QueryAttribute<QuestionLikeEntity, String> QUESTION_SERVER_ID = new io.requery.meta.AttributeBuilder<QuestionLikeEntity, String>("questionServerId", String.class)
			.setProperty(new io.requery.proxy.Property<QuestionLikeEntity, String>() {
		@Override
		public String get(QuestionLikeEntity entity) {
			return entity.questionServerId;
		}

		@Override
		public void set(QuestionLikeEntity entity, String value) {
			entity.questionServerId = value;
		}
	}).setPropertyName("getQuestionServerId").setPropertyState(new io.requery.proxy.Property<QuestionLikeEntity, PropertyState>() {
		@Override
		public PropertyState get(QuestionLikeEntity entity) {
			return entity.questionServerIdState;
		}

		@Override
		public void set(QuestionLikeEntity entity, PropertyState state) {
			entity.questionServerIdState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).build();

	/**
	 * Primitive, non-nullable column. The boxed get and set convert around the long field, while
	 * getLong and setLong skip boxing.
	 */
	public static final io.requery.meta.QueryAttribute<QuestionLikeEntity, Long> EVENT_ID = new io.requery.meta.AttributeBuilder<QuestionLikeEntity, Long>("eventId", long.class)
			.setProperty(new io.requery.proxy.LongProperty<QuestionLikeEntity>() {
		@Override
		public Long get(QuestionLikeEntity entity) {
			return entity.eventId;
		}

		@Override
		public void set(QuestionLikeEntity entity, Long value) {
			entity.eventId = value;
		}

		@Override
		public long getLong(QuestionLikeEntity entity) {
			return entity.eventId;
		}

		@Override
		public void setLong(QuestionLikeEntity entity, long value) {
			entity.eventId = value;
		}
	}).setPropertyName("getEventId").setPropertyState(new io.requery.proxy.Property<QuestionLikeEntity, PropertyState>() {
		@Override
		public PropertyState get(QuestionLikeEntity entity) {
			return entity.eventIdState;
		}

		@Override
		public void set(QuestionLikeEntity entity, PropertyState state) {
			entity.eventIdState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).build();

	/**
	 * Same primitive long handling as EVENT_ID, and also non-nullable.
	 */
	public static final io.requery.meta.QueryAttribute<QuestionLikeEntity, Long> SESSION_ID = new io.requery.meta.AttributeBuilder<QuestionLikeEntity, Long>("sessionId", long.class)
			.setProperty(new io.requery.proxy.LongProperty<QuestionLikeEntity>() {
		@Override
		public Long get(QuestionLikeEntity entity) {
			return entity.sessionId;
		}

		@Override
		public void set(QuestionLikeEntity entity, Long value) {
			entity.sessionId = value;
		}

		@Override
		public long getLong(QuestionLikeEntity entity) {
			return entity.sessionId;
		}

		@Override
		public void setLong(QuestionLikeEntity entity, long value) {
			entity.sessionId = value;
		}
	}).setPropertyName("getSessionId").setPropertyState(new io.requery.proxy.Property<QuestionLikeEntity, PropertyState>() {
		@Override
		public PropertyState get(QuestionLikeEntity entity) {
			return entity.sessionIdState;
		}

		@Override
		public void set(QuestionLikeEntity entity, PropertyState state) {
			entity.sessionIdState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).build();

	/**
	 * Declared with Long.class and a plain Property, so it can hold null, and getAttendeeId
	 * returns null rather than unboxing.
	 */
	public static final io.requery.meta.QueryAttribute<QuestionLikeEntity, Long> ATTENDEE_ID = new io.requery.meta.AttributeBuilder<QuestionLikeEntity, Long>("attendeeId", Long.class)
			.setProperty(new io.requery.proxy.Property<QuestionLikeEntity, Long>() {
		@Override
		public Long get(QuestionLikeEntity entity) {
			return entity.attendeeId;
		}

		@Override
		public void set(QuestionLikeEntity entity, Long value) {
			entity.attendeeId = value;
		}
	}).setPropertyName("getAttendeeId").setPropertyState(new io.requery.proxy.Property<QuestionLikeEntity, PropertyState>() {
		@Override
		public PropertyState get(QuestionLikeEntity entity) {
			return entity.attendeeIdState;
		}

		@Override
		public void set(QuestionLikeEntity entity, PropertyState state) {
			entity.attendeeIdState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).build();

	public static final io.requery.meta.QueryAttribute<QuestionLikeEntity, String> DEVICE_ID = new io.requery.meta.AttributeBuilder<QuestionLikeEntity, String>("deviceId", String.class)
			.setProperty(new io.requery.proxy.Property<QuestionLikeEntity, String>() {
		@Override
		public String get(QuestionLikeEntity entity) {
			return entity.deviceId;
		}

		@Override
		public void set(QuestionLikeEntity entity, String value) {
			entity.deviceId = value;
		}
	}).setPropertyName("getDeviceId").setPropertyState(new io.requery.proxy.Property<QuestionLikeEntity, PropertyState>() {
		@Override
		public PropertyState get(QuestionLikeEntity entity) {
			return entity.deviceIdState;
		}

		@Override
		public void set(QuestionLikeEntity entity, PropertyState state) {
			entity.deviceIdState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).build();

	/**
	 * Non-nullable flag with neither a getter nor a setter in this class or in QuestionLike2, so
	 * it is reachable only through this attribute.
	 */
	public static final io.requery.meta.QueryAttribute<QuestionLikeEntity, Boolean> DELETED = new io.requery.meta.AttributeBuilder<QuestionLikeEntity, Boolean>("deleted", boolean.class)
			.setProperty(new io.requery.proxy.BooleanProperty<QuestionLikeEntity>() {
		@Override
		public Boolean get(QuestionLikeEntity entity) {
			return entity.deleted;
		}

		@Override
		public void set(QuestionLikeEntity entity, Boolean value) {
			// The value is unboxed into the primitive field, so a null Boolean throws
			// NullPointerException; callers must pass a non-null value.
			entity.deleted = value;
		}

		@Override
		public boolean getBoolean(QuestionLikeEntity entity) {
			return entity.deleted;
		}

		@Override
		public void setBoolean(QuestionLikeEntity entity, boolean value) {
			entity.deleted = value;
		}
	}).setPropertyName("isDeleted").setPropertyState(new io.requery.proxy.Property<QuestionLikeEntity, PropertyState>() {
		@Override
		public PropertyState get(QuestionLikeEntity entity) {
			return entity.deletedState;
		}

		@Override
		public void set(QuestionLikeEntity entity, PropertyState state) {
			entity.deletedState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).build();

	/**
	 * QuestionLike2 is the base type. The factory builds an empty instance for requery to fill,
	 * and the proxy provider returns that instance's own proxy. All nine attributes declared above
	 * are added, and a new attribute must be added here too. This initializer must follow them,
	 * because static fields initialize in textual order.
	 */
	public static final io.requery.meta.Type<QuestionLikeEntity> $TYPE = new io.requery.meta.TypeBuilder<QuestionLikeEntity>(QuestionLikeEntity.class, "QuestionLike")
			.setBaseType(QuestionLike2.class).setCacheable(true).setImmutable(false).setReadOnly(false).setStateless(false).setView(false).setFactory(new io.requery.util.function.Supplier() {
		@Override
		public Object get() {
			return createEntity();
		}

		public QuestionLikeEntity createEntity() {
			return new QuestionLikeEntity();
		}
	}).setProxyProvider(new io.requery.util.function.Function<QuestionLikeEntity, io.requery.proxy.EntityProxy<QuestionLikeEntity>>() {
		@Override
		public io.requery.proxy.EntityProxy<QuestionLikeEntity> apply(QuestionLikeEntity entity) {
			// Returns the final field created at construction, so each instance has one proxy for
			// life.
			return entity.entityProxy;
		}
	}).addAttribute((io.requery.meta.Attribute) SERVER_ID).addAttribute((io.requery.meta.Attribute) QUESTION_SERVER_ID).addAttribute((io.requery.meta.Attribute) QUESTION_ID)
			.addAttribute((io.requery.meta.Attribute) EVENT_ID).addAttribute((io.requery.meta.Attribute) ID).addAttribute((io.requery.meta.Attribute) SESSION_ID)
			.addAttribute((io.requery.meta.Attribute) ATTENDEE_ID).addAttribute((io.requery.meta.Attribute) DELETED).addAttribute((io.requery.meta.Attribute) DEVICE_ID).build();

	/**
	 * Raw storage, touched only by the property objects. The accessors use entityProxy, so writing
	 * fields directly would skip PropertyState tracking.
	 */
	private long id;

	private String deviceId;

	private boolean deleted;

	/**
	 * One PropertyState per attribute, kept for requery through each attribute's state property
	 * and never read by this class's methods.
	 */
	private PropertyState idState;
	private PropertyState serverIdState;
	private PropertyState questionIdState;
	private PropertyState questionServerIdState;
	private PropertyState eventIdState;
	private PropertyState sessionIdState;
	private PropertyState attendeeIdState;
	private PropertyState deviceIdState;
	private PropertyState deletedState;

	@Override
	public long getId() {
		// The proxy returns a Long, and longValue() unboxes it for the primitive return type.
		return entityProxy.get(ID).longValue();
	}

	/**
	 * Declared beside its accessors. Like the other fields it has no initializer, so its position
	 * in the class changes nothing.
	 */
	private String serverId;

	@Override
	public String getServerId() {
		return entityProxy.get(SERVER_ID);
	}

	public void setServerId(String serverId) {
		entityProxy.set(SERVER_ID, serverId);
	}

	private Long questionId;

	/**
	 * Goes through the proxy so QUESTION_ID's state is updated. Null is accepted, since the
	 * attribute is nullable.
	 */
	public void setQuestionId(Long questionId) {
		entityProxy.set(QUESTION_ID, questionId);
	}

	private String questionServerId;

	@Override
	public String getQuestionServerId() {
		// May return null, since QUESTION_SERVER_ID is nullable.
		return entityProxy.get(QUESTION_SERVER_ID);
	}

	public void setQuestionServerId(String questionServerId) {
		entityProxy.set(QUESTION_SERVER_ID, questionServerId);
	}

	private long eventId;
	@Override
	public long getEventId() {
		return entityProxy.get(EVENT_ID).longValue();
	}
	public void setEventId(long eventId) {
		// Boxes the argument with Long.valueOf because the proxy's set takes the attribute's
		// object type.
		entityProxy.set(EVENT_ID, Long.valueOf(eventId));
	}

	private long sessionId;
	@Override
	public long getSessionId() {
		return entityProxy.get(SESSION_ID).longValue();
	}
	public void setSessionId(long sessionId) {
		entityProxy.set(SESSION_ID, Long.valueOf(sessionId));
	}

	private Long attendeeId;
	@Override
	public Long getAttendeeId() {
		// Returns the stored Long, or null when no attendee id is set.
		return entityProxy.get(ATTENDEE_ID);
	}
	public void setAttendeeId(Long attendeeId) {
		entityProxy.set(ATTENDEE_ID, attendeeId);
	}

	@Override
	public String getDeviceId() {
		return entityProxy.get(DEVICE_ID);
	}

	public void setDeviceId(String deviceId) {
		entityProxy.set(DEVICE_ID, deviceId);
	}

	@Override
	public boolean equals(Object obj) {
		// Equality and hashCode both delegate to the proxy, keeping them consistent. A
		// non-QuestionLikeEntity, including null, is never equal.
		return obj instanceof QuestionLikeEntity
				&& ((QuestionLikeEntity) obj).entityProxy.equals(entityProxy);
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
	 * Although declared last, it is set during construction like any instance field. It reads
	 * $TYPE, which class initialization has already built. It is transient, so serialization skips
	 * it, and final, so the proxy provider always returns the same object.
	 */
	private final transient io.requery.proxy.EntityProxy<QuestionLikeEntity> entityProxy = new io.requery.proxy.EntityProxy<>(this, QuestionLikeEntity.$TYPE);
}
