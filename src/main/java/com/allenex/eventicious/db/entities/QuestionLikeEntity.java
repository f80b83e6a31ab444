package com.allenex.eventicious.db.entities;

import io.requery.proxy.PropertyState;

/**
 * Persisted like record. It holds both a local questionId and a questionServerId, but
 * QuestionLike2 exposes only questionServerId.
 */
public class QuestionLikeEntity implements QuestionLike2 {

	// Attribute and type metadata read by requery; values are accessed through the entity proxy.
	public static final io.requery.meta.l<QuestionLikeEntity, Long> ID = new io.requery.meta.b<QuestionLikeEntity, Long>("id", long.class)
			.a(new io.requery.proxy.n<QuestionLikeEntity>() {
		@Override
		public Long a(QuestionLikeEntity entity) {
			return entity.id;
		}

		@Override
		public void a(QuestionLikeEntity entity, Long value) {
			entity.id = value;
		}

		@Override
		public long b(QuestionLikeEntity entity) {
			return entity.id;
		}

		@Override
		public void a(QuestionLikeEntity entity, long value) {
			entity.id = value;
		}
	}).b("getId").b(new io.requery.proxy.v<QuestionLikeEntity, PropertyState>() {
		@Override
		public PropertyState a(QuestionLikeEntity entity) {
			return entity.idState;
		}

		@Override
		public void a(QuestionLikeEntity entity, PropertyState state) {
			entity.idState = state;
		}
	}).e(true).b(true).d(true).f(false).g(false).h(false).I();

	public static final io.requery.meta.l<QuestionLikeEntity, String> SERVER_ID = new io.requery.meta.b<QuestionLikeEntity, String>("serverId", String.class)
			.a(new io.requery.proxy.v<QuestionLikeEntity, String>() {
		@Override
		public String a(QuestionLikeEntity entity) {
			return entity.serverId;
		}

		@Override
		public void a(QuestionLikeEntity entity, String value) {
			entity.serverId = value;
		}
	}).b("getServerId").b(new io.requery.proxy.v<QuestionLikeEntity, PropertyState>() {
		@Override
		public PropertyState a(QuestionLikeEntity entity) {
			return entity.serverIdState;
		}

		@Override
		public void a(QuestionLikeEntity entity, PropertyState state) {
			entity.serverIdState = state;
		}
	}).b(false).d(false).f(false).g(true).h(true).I();

	/**
	 * QUESTION_ID is a nullable Long. The class has setQuestionId but no getter, so questionId is
	 * read only through this accessor.
	 */
	public static final io.requery.meta.l<QuestionLikeEntity, Long> QUESTION_ID = new io.requery.meta.b<QuestionLikeEntity, Long>("questionId", Long.class)
			.a(new io.requery.proxy.v<QuestionLikeEntity, Long>() {
		@Override
		public Long a(QuestionLikeEntity entity) {
			return entity.questionId;
		}

		@Override
		public void a(QuestionLikeEntity entity, Long value) {
			entity.questionId = value;
		}
	}).b("getQuestionId").b(new io.requery.proxy.v<QuestionLikeEntity, PropertyState>() {
		@Override
		public PropertyState a(QuestionLikeEntity entity) {
			return entity.questionIdState;
		}

		@Override
		public void a(QuestionLikeEntity entity, PropertyState state) {
			entity.questionIdState = state;
		}
	}).b(false).d(false).f(false).g(true).h(false).I();

	public static final io.requery.meta.l<QuestionLikeEntity, String> QUESTION_SERVER_ID = new io.requery.meta.b<QuestionLikeEntity, String>("questionServerId", String.class)
			.a(new io.requery.proxy.v<QuestionLikeEntity, String>() {
		@Override
		public String a(QuestionLikeEntity entity) {
			return entity.questionServerId;
		}

		@Override
		public void a(QuestionLikeEntity entity, String value) {
			entity.questionServerId = value;
		}
	}).b("getQuestionServerId").b(new io.requery.proxy.v<QuestionLikeEntity, PropertyState>() {
		@Override
		public PropertyState a(QuestionLikeEntity entity) {
			return entity.questionServerIdState;
		}

		@Override
		public void a(QuestionLikeEntity entity, PropertyState state) {
			entity.questionServerIdState = state;
		}
	}).b(false).d(false).f(false).g(true).h(false).I();

	/**
	 * eventId and sessionId are primitive longs, so a null Long passed to these accessors throws
	 * on unboxing, and an unset field reads as 0.
	 */
	public static final io.requery.meta.l<QuestionLikeEntity, Long> EVENT_ID = new io.requery.meta.b<QuestionLikeEntity, Long>("eventId", long.class)
			.a(new io.requery.proxy.n<QuestionLikeEntity>() {
		@Override
		public Long a(QuestionLikeEntity entity) {
			return entity.eventId;
		}

		@Override
		public void a(QuestionLikeEntity entity, Long value) {
			entity.eventId = value;
		}

		@Override
		public long b(QuestionLikeEntity entity) {
			return entity.eventId;
		}

		@Override
		public void a(QuestionLikeEntity entity, long value) {
			entity.eventId = value;
		}
	}).b("getEventId").b(new io.requery.proxy.v<QuestionLikeEntity, PropertyState>() {
		@Override
		public PropertyState a(QuestionLikeEntity entity) {
			return entity.eventIdState;
		}

		@Override
		public void a(QuestionLikeEntity entity, PropertyState state) {
			entity.eventIdState = state;
		}
	}).b(false).d(false).f(false).g(false).h(false).I();

	public static final io.requery.meta.l<QuestionLikeEntity, Long> SESSION_ID = new io.requery.meta.b<QuestionLikeEntity, Long>("sessionId", long.class)
			.a(new io.requery.proxy.n<QuestionLikeEntity>() {
		@Override
		public Long a(QuestionLikeEntity entity) {
			return entity.sessionId;
		}

		@Override
		public void a(QuestionLikeEntity entity, Long value) {
			entity.sessionId = value;
		}

		@Override
		public long b(QuestionLikeEntity entity) {
			return entity.sessionId;
		}

		@Override
		public void a(QuestionLikeEntity entity, long value) {
			entity.sessionId = value;
		}
	}).b("getSessionId").b(new io.requery.proxy.v<QuestionLikeEntity, PropertyState>() {
		@Override
		public PropertyState a(QuestionLikeEntity entity) {
			return entity.sessionIdState;
		}

		@Override
		public void a(QuestionLikeEntity entity, PropertyState state) {
			entity.sessionIdState = state;
		}
	}).b(false).d(false).f(false).g(false).h(false).I();

	/**
	 * attendeeId is a Long and may be null, unlike eventId and sessionId.
	 */
	public static final io.requery.meta.l<QuestionLikeEntity, Long> ATTENDEE_ID = new io.requery.meta.b<QuestionLikeEntity, Long>("attendeeId", Long.class)
			.a(new io.requery.proxy.v<QuestionLikeEntity, Long>() {
		@Override
		public Long a(QuestionLikeEntity entity) {
			return entity.attendeeId;
		}

		@Override
		public void a(QuestionLikeEntity entity, Long value) {
			entity.attendeeId = value;
		}
	}).b("getAttendeeId").b(new io.requery.proxy.v<QuestionLikeEntity, PropertyState>() {
		@Override
		public PropertyState a(QuestionLikeEntity entity) {
			return entity.attendeeIdState;
		}

		@Override
		public void a(QuestionLikeEntity entity, PropertyState state) {
			entity.attendeeIdState = state;
		}
	}).b(false).d(false).f(false).g(true).h(false).I();

	public static final io.requery.meta.l<QuestionLikeEntity, String> DEVICE_ID = new io.requery.meta.b<QuestionLikeEntity, String>("deviceId", String.class)
			.a(new io.requery.proxy.v<QuestionLikeEntity, String>() {
		@Override
		public String a(QuestionLikeEntity entity) {
			return entity.deviceId;
		}

		@Override
		public void a(QuestionLikeEntity entity, String value) {
			entity.deviceId = value;
		}
	}).b("getDeviceId").b(new io.requery.proxy.v<QuestionLikeEntity, PropertyState>() {
		@Override
		public PropertyState a(QuestionLikeEntity entity) {
			return entity.deviceIdState;
		}

		@Override
		public void a(QuestionLikeEntity entity, PropertyState state) {
			entity.deviceIdState = state;
		}
	}).b(false).d(false).f(false).g(true).h(false).I();

	public static final io.requery.meta.l<QuestionLikeEntity, Boolean> DELETED = new io.requery.meta.b<QuestionLikeEntity, Boolean>("deleted", boolean.class)
			.a(new io.requery.proxy.a<QuestionLikeEntity>() {
		@Override
		public Boolean a(QuestionLikeEntity entity) {
			return entity.deleted;
		}

		@Override
		public void a(QuestionLikeEntity entity, Boolean value) {
			// This setter unboxes with no null check, so null throws NullPointerException. There
			// is no setDeleted, so only this accessor changes deleted.
			entity.deleted = value;
		}

		@Override
		public boolean b(QuestionLikeEntity entity) {
			return entity.deleted;
		}

		@Override
		public void a(QuestionLikeEntity entity, boolean value) {
			entity.deleted = value;
		}
	}).b("isDeleted").b(new io.requery.proxy.v<QuestionLikeEntity, PropertyState>() {
		@Override
		public PropertyState a(QuestionLikeEntity entity) {
			return entity.deletedState;
		}

		@Override
		public void a(QuestionLikeEntity entity, PropertyState state) {
			entity.deletedState = state;
		}
	}).b(false).d(false).f(false).g(false).h(false).I();

	/**
	 * The type is named "QuestionLike" and exposed as QuestionLike2. All nine attribute constants
	 * are registered in the chain below; an attribute not added here is not part of $TYPE.
	 */
	public static final io.requery.meta.o<QuestionLikeEntity> $TYPE = new io.requery.meta.p<QuestionLikeEntity>(QuestionLikeEntity.class, "QuestionLike")
			.a(QuestionLike2.class).a(true).b(false).c(false).d(false).e(false).a(new io.requery.util.a.d() {
		@Override
		public Object a() {
			return createEntity();
		}

		public QuestionLikeEntity createEntity() {
			// This relies on the implicit no-argument constructor; adding only constructors with
			// parameters would break this line.
			return new QuestionLikeEntity();
		}
	}).a(new io.requery.util.a.b<QuestionLikeEntity, io.requery.proxy.h<QuestionLikeEntity>>() {
		@Override
		public io.requery.proxy.h<QuestionLikeEntity> a(QuestionLikeEntity entity) {
			return entity.entityProxy;
		}
	}).a((io.requery.meta.a) SERVER_ID).a((io.requery.meta.a) QUESTION_SERVER_ID).a((io.requery.meta.a) QUESTION_ID)
			.a((io.requery.meta.a) EVENT_ID).a((io.requery.meta.a) ID).a((io.requery.meta.a) SESSION_ID)
			.a((io.requery.meta.a) ATTENDEE_ID).a((io.requery.meta.a) DELETED).a((io.requery.meta.a) DEVICE_ID).t();

	/**
	 * Some fields sit here and others next to their accessors. Placement does not change
	 * initialization, and unset fields keep Java defaults.
	 */
	private long id;

	private String deviceId;

	private boolean deleted;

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
		// longValue() throws NullPointerException if the proxy yields null for ID.
		return entityProxy.a(ID).longValue();
	}

	private String serverId;

	@Override
	public String getServerId() {
		return entityProxy.a(SERVER_ID);
	}

	public void setServerId(String serverId) {
		entityProxy.a(SERVER_ID, serverId);
	}

	private Long questionId;

	public void setQuestionId(Long questionId) {
		entityProxy.a(QUESTION_ID, questionId);
	}

	private String questionServerId;

	@Override
	public String getQuestionServerId() {
		return entityProxy.a(QUESTION_SERVER_ID);
	}

	public void setQuestionServerId(String questionServerId) {
		entityProxy.a(QUESTION_SERVER_ID, questionServerId);
	}

	private long eventId;
	@Override
	public long getEventId() {
		return entityProxy.a(EVENT_ID).longValue();
	}
	public void setEventId(long eventId) {
		entityProxy.a(EVENT_ID, Long.valueOf(eventId));
	}

	private long sessionId;
	@Override
	public long getSessionId() {
		return entityProxy.a(SESSION_ID).longValue();
	}
	public void setSessionId(long sessionId) {
		entityProxy.a(SESSION_ID, Long.valueOf(sessionId));
	}

	private Long attendeeId;
	@Override
	public Long getAttendeeId() {
		return entityProxy.a(ATTENDEE_ID);
	}
	public void setAttendeeId(Long attendeeId) {
		entityProxy.a(ATTENDEE_ID, attendeeId);
	}

	@Override
	public String getDeviceId() {
		return entityProxy.a(DEVICE_ID);
	}

	public void setDeviceId(String deviceId) {
		entityProxy.a(DEVICE_ID, deviceId);
	}

	/**
	 * Equality and hashCode both delegate to entityProxy and must stay in step. instanceof makes
	 * equals(null) return false.
	 */
	@Override
	public boolean equals(Object obj) {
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
	 * $TYPE is static and already built when this per-instance initializer hands this to the
	 * proxy. transient keeps the proxy out of Java serialization.
	 */
	private final transient io.requery.proxy.h<QuestionLikeEntity> entityProxy = new io.requery.proxy.h<>(this, QuestionLikeEntity.$TYPE);
}
