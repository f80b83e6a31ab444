package com.allenex.eventicious.db.entities;

import com.allenex.eventicious.db.converters.IsoDateMillisConverter;

import io.requery.proxy.PropertyState;

import java.util.Date;

/**
 * Persisted question record. Every getter and setter goes through entityProxy; the raw fields are
 * read and written only by the accessor objects in the attribute constants below.
 */
public class QuestionEntity implements AttendeeSummary {
	// Attribute and type metadata read by requery; values are accessed through the entity proxy.
	public static final io.requery.meta.l<QuestionEntity, Long> ID = new io.requery.meta.b<QuestionEntity, Long>("id", long.class)
			.a(new io.requery.proxy.n<QuestionEntity>() {
		@Override
		public Long a(QuestionEntity entity) {
			return entity.id;
		}

		@Override
		public void a(QuestionEntity entity, Long value) {
			// The id field is a primitive long, so a null Long here throws NullPointerException on
			// unboxing.
			entity.id = value;
		}

		@Override
		public long b(QuestionEntity entity) {
			return entity.id;
		}

		@Override
		public void a(QuestionEntity entity, long value) {
			entity.id = value;
		}
	}).b("getId").b(new io.requery.proxy.v<QuestionEntity, PropertyState>() {
		@Override
		public PropertyState a(QuestionEntity entity) {
			return entity.idState;
		}

		@Override
		public void a(QuestionEntity entity, PropertyState state) {
			entity.idState = state;
		}
	}).e(true).b(true).d(true).f(false).g(false).h(false).I();

	/**
	 * The attribute name "_timestamp" differs from the field and getter name. This is the only
	 * attribute whose values pass through IsoDateMillisConverter.
	 */
	public static final io.requery.meta.l<QuestionEntity, Date> TIMESTAMP = new io.requery.meta.b<QuestionEntity, Date>("_timestamp", Date.class)
			.a(new io.requery.proxy.v<QuestionEntity, Date>() {
		@Override
		public Date a(QuestionEntity entity) {
			return entity.timestamp;
		}

		@Override
		public void a(QuestionEntity entity, Date value) {
			entity.timestamp = value;
		}
	}).b("getTimestamp").b(new io.requery.proxy.v<QuestionEntity, PropertyState>() {
		@Override
		public PropertyState a(QuestionEntity entity) {
			return entity.timestampState;
		}

		@Override
		public void a(QuestionEntity entity, PropertyState state) {
			entity.timestampState = state;
		}
	}).b(false).d(false).f(false).g(true).h(false).a(new IsoDateMillisConverter()).I();

	public static final io.requery.meta.l<QuestionEntity, String> SERVER_ID = new io.requery.meta.b<QuestionEntity, String>("serverId", String.class)
			.a(new io.requery.proxy.v<QuestionEntity, String>() {
		@Override
		public String a(QuestionEntity entity) {
			return entity.serverId;
		}

		@Override
		public void a(QuestionEntity entity, String value) {
			entity.serverId = value;
		}
	}).b("getServerId").b(new io.requery.proxy.v<QuestionEntity, PropertyState>() {
		@Override
		public PropertyState a(QuestionEntity entity) {
			return entity.serverIdState;
		}

		@Override
		public void a(QuestionEntity entity, PropertyState state) {
			entity.serverIdState = state;
		}
	}).b(false).d(false).f(false).g(true).h(true).I();

	public static final io.requery.meta.l<QuestionEntity, Boolean> SYNCED = new io.requery.meta.b<QuestionEntity, Boolean>("synced", boolean.class)
			.a(new io.requery.proxy.a<QuestionEntity>() {
		@Override
		public Boolean a(QuestionEntity entity) {
			return entity.synced;
		}

		@Override
		public void a(QuestionEntity entity, Boolean value) {
			// Unlike the DELETED, READ and ACCEPTED setters, this one ignores null and leaves
			// synced as it was instead of throwing on unboxing.
			if (value != null) {
				entity.synced = value;
			}
		}

		@Override
		public boolean b(QuestionEntity entity) {
			return entity.synced;
		}

		@Override
		public void a(QuestionEntity entity, boolean value) {
			entity.synced = value;
		}
	}).b("isSynced").b(new io.requery.proxy.v<QuestionEntity, PropertyState>() {
		@Override
		public PropertyState a(QuestionEntity entity) {
			return entity.syncedState;
		}

		@Override
		public void a(QuestionEntity entity, PropertyState state) {
			entity.syncedState = state;
		}
	}).b(false).d(false).f(false).g(true).h(false).a("0").I();

	public static final io.requery.meta.l<QuestionEntity, Long> EVENT_ID = new io.requery.meta.b<QuestionEntity, Long>("eventId", long.class)
			.a(new io.requery.proxy.n<QuestionEntity>() {
		@Override
		public Long a(QuestionEntity entity) {
			return entity.eventId;
		}

		@Override
		public void a(QuestionEntity entity, Long value) {
			// The eventId field is a primitive long, so null throws on unboxing, and an unset
			// eventId reads as 0.
			entity.eventId = value;
		}

		@Override
		public long b(QuestionEntity entity) {
			return entity.eventId;
		}

		@Override
		public void a(QuestionEntity entity, long value) {
			entity.eventId = value;
		}
	}).b("getEventId").b(new io.requery.proxy.v<QuestionEntity, PropertyState>() {
		@Override
		public PropertyState a(QuestionEntity entity) {
			return entity.eventIdState;
		}

		@Override
		public void a(QuestionEntity entity, PropertyState state) {
			entity.eventIdState = state;
		}
	}).b(false).d(false).f(false).g(false).h(false).I();

	public static final io.requery.meta.l<QuestionEntity, Long> SESSION_ID = new io.requery.meta.b<QuestionEntity, Long>("sessionId", long.class)
			.a(new io.requery.proxy.n<QuestionEntity>() {
		@Override
		public Long a(QuestionEntity entity) {
			return entity.sessionId;
		}

		@Override
		public void a(QuestionEntity entity, Long value) {
			entity.sessionId = value;
		}

		@Override
		public long b(QuestionEntity entity) {
			return entity.sessionId;
		}

		@Override
		public void a(QuestionEntity entity, long value) {
			entity.sessionId = value;
		}
	}).b("getSessionId").b(new io.requery.proxy.v<QuestionEntity, PropertyState>() {
		@Override
		public PropertyState a(QuestionEntity entity) {
			return entity.sessionIdState;
		}

		@Override
		public void a(QuestionEntity entity, PropertyState state) {
			entity.sessionIdState = state;
		}
	}).b(false).d(false).f(false).g(false).h(false).I();

	/**
	 * ATTENDEE_ID uses Long.class and a Long field, so unlike EVENT_ID and SESSION_ID it can hold
	 * null.
	 */
	public static final io.requery.meta.l<QuestionEntity, Long> ATTENDEE_ID = new io.requery.meta.b<QuestionEntity, Long>("attendeeId", Long.class)
			.a(new io.requery.proxy.v<QuestionEntity, Long>() {
		@Override
		public Long a(QuestionEntity entity) {
			return entity.attendeeId;
		}

		@Override
		public void a(QuestionEntity entity, Long value) {
			entity.attendeeId = value;
		}
	}).b("getAttendeeId").b(new io.requery.proxy.v<QuestionEntity, PropertyState>() {
		@Override
		public PropertyState a(QuestionEntity entity) {
			return entity.attendeeIdState;
		}

		@Override
		public void a(QuestionEntity entity, PropertyState state) {
			entity.attendeeIdState = state;
		}
	}).b(false).d(false).f(false).g(true).h(false).I();

	public static final io.requery.meta.l<QuestionEntity, String> DEVICE_ID = new io.requery.meta.b<QuestionEntity, String>("deviceId", String.class)
			.a(new io.requery.proxy.v<QuestionEntity, String>() {
		@Override
		public String a(QuestionEntity entity) {
			return entity.deviceId;
		}

		@Override
		public void a(QuestionEntity entity, String value) {
			entity.deviceId = value;
		}
	}).b("getDeviceId").b(new io.requery.proxy.v<QuestionEntity, PropertyState>() {
		@Override
		public PropertyState a(QuestionEntity entity) {
			return entity.deviceIdState;
		}

		@Override
		public void a(QuestionEntity entity, PropertyState state) {
			entity.deviceIdState = state;
		}
	}).b(false).d(false).f(false).g(true).h(false).I();

	public static final io.requery.meta.l<QuestionEntity, String> TEXT = new io.requery.meta.b<QuestionEntity, String>("text", String.class)
			.a(new io.requery.proxy.v<QuestionEntity, String>() {
		@Override
		public String a(QuestionEntity entity) {
			return entity.text;
		}

		@Override
		public void a(QuestionEntity entity, String value) {
			entity.text = value;
		}
	}).b("getText").b(new io.requery.proxy.v<QuestionEntity, PropertyState>() {
		@Override
		public PropertyState a(QuestionEntity entity) {
			return entity.textState;
		}

		@Override
		public void a(QuestionEntity entity, PropertyState state) {
			entity.textState = state;
		}
	}).b(false).d(false).f(false).g(true).h(false).I();

	public static final io.requery.meta.l<QuestionEntity, Boolean> DELETED = new io.requery.meta.b<QuestionEntity, Boolean>("deleted", boolean.class)
			.a(new io.requery.proxy.a<QuestionEntity>() {
		@Override
		public Boolean a(QuestionEntity entity) {
			return entity.deleted;
		}

		@Override
		public void a(QuestionEntity entity, Boolean value) {
			// This setter unboxes without a null check, so null throws NullPointerException,
			// unlike the SYNCED setter.
			entity.deleted = value;
		}

		@Override
		public boolean b(QuestionEntity entity) {
			return entity.deleted;
		}

		@Override
		public void a(QuestionEntity entity, boolean value) {
			entity.deleted = value;
		}
	}).b("isDeleted").b(new io.requery.proxy.v<QuestionEntity, PropertyState>() {
		@Override
		public PropertyState a(QuestionEntity entity) {
			return entity.deletedState;
		}

		@Override
		public void a(QuestionEntity entity, PropertyState state) {
			entity.deletedState = state;
		}
	}).b(false).d(false).f(false).g(false).h(false).I();

	public static final io.requery.meta.l<QuestionEntity, Boolean> READ = new io.requery.meta.b<QuestionEntity, Boolean>("read", boolean.class)
			.a(new io.requery.proxy.a<QuestionEntity>() {
		@Override
		public Boolean a(QuestionEntity entity) {
			return entity.read;
		}

		@Override
		public void a(QuestionEntity entity, Boolean value) {
			entity.read = value;
		}

		@Override
		public boolean b(QuestionEntity entity) {
			return entity.read;
		}

		@Override
		public void a(QuestionEntity entity, boolean value) {
			entity.read = value;
		}
	}).b("isRead").b(new io.requery.proxy.v<QuestionEntity, PropertyState>() {
		@Override
		public PropertyState a(QuestionEntity entity) {
			return entity.readState;
		}

		@Override
		public void a(QuestionEntity entity, PropertyState state) {
			entity.readState = state;
		}
	}).b(false).d(false).f(false).g(false).h(false).I();

	public static final io.requery.meta.l<QuestionEntity, Boolean> ACCEPTED = new io.requery.meta.b<QuestionEntity, Boolean>("accepted", boolean.class)
			.a(new io.requery.proxy.a<QuestionEntity>() {
		@Override
		public Boolean a(QuestionEntity entity) {
			return entity.accepted;
		}

		@Override
		public void a(QuestionEntity entity, Boolean value) {
			entity.accepted = value;
		}

		@Override
		public boolean b(QuestionEntity entity) {
			return entity.accepted;
		}

		@Override
		public void a(QuestionEntity entity, boolean value) {
			entity.accepted = value;
		}
	}).b("isAccepted").b(new io.requery.proxy.v<QuestionEntity, PropertyState>() {
		@Override
		public PropertyState a(QuestionEntity entity) {
			return entity.acceptedState;
		}

		@Override
		public void a(QuestionEntity entity, PropertyState state) {
			entity.acceptedState = state;
		}
	}).b(false).d(false).f(false).g(false).h(false).I();

	/**
	 * The type is named "Question" and is exposed as AttendeeSummary. The chain below registers
	 * all twelve attribute constants, in a different order from their declaration; an attribute
	 * belongs to $TYPE only if it is added here.
	 */
	public static final io.requery.meta.o<QuestionEntity> $TYPE = new io.requery.meta.p<QuestionEntity>(QuestionEntity.class, "Question")
			.a(AttendeeSummary.class).a(true).b(false).c(false).d(false).e(false).a(new io.requery.util.a.d() {
		@Override
		public Object a() {
			return createEntity();
		}

		public QuestionEntity createEntity() {
			// This relies on the implicit no-argument constructor. Declaring only constructors
			// that take parameters would stop this line from compiling.
			return new QuestionEntity();
		}
	}).a(new io.requery.util.a.b<QuestionEntity, io.requery.proxy.h<QuestionEntity>>() {
		@Override
		public io.requery.proxy.h<QuestionEntity> a(QuestionEntity entity) {
			// Returns the entity's own proxy instance, the same one its getters and setters
			// delegate to.
			return entity.entityProxy;
		}
	}).a((io.requery.meta.a) READ).a((io.requery.meta.a) ACCEPTED).a((io.requery.meta.a) SERVER_ID)
			.a((io.requery.meta.a) SYNCED).a((io.requery.meta.a) TIMESTAMP).a((io.requery.meta.a) EVENT_ID)
			.a((io.requery.meta.a) TEXT).a((io.requery.meta.a) ID).a((io.requery.meta.a) SESSION_ID)
			.a((io.requery.meta.a) ATTENDEE_ID).a((io.requery.meta.a) DELETED).a((io.requery.meta.a) DEVICE_ID).t();

	/**
	 * Until the proxy writes them, the fields hold Java defaults: 0 for longs, false for booleans,
	 * null for the rest.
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
	 * There is one PropertyState slot per attribute, touched only by the second accessor of the
	 * matching constant.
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
		// longValue() throws NullPointerException if the proxy yields null for ID.
		return entityProxy.a(ID).longValue();
	}

	/** @return the timestamp */
	@Override
	public Date getTimestamp() {
		return entityProxy.a(TIMESTAMP);
	}

	/** @param timestamp the timestamp */
	public void setTimestamp(Date timestamp) {
		entityProxy.a(TIMESTAMP, timestamp);
	}

	/** @see com.allenex.eventicious.db.entities.AttendeeSummary#getServerId() */
	@Override
	public String getServerId() {
		return entityProxy.a(SERVER_ID);
	}

	/** @param serverId the serverId */
	public void setServerId(String serverId) {
		entityProxy.a(SERVER_ID, serverId);
	}

	/** @return the synced flag */
	@Override
	public boolean isSynced() {
		// The primitive boolean getters unbox, so a null from the proxy throws
		// NullPointerException.
		return entityProxy.a(SYNCED).booleanValue();
	}

	/** @param synced the synced flag */
	public void setSynced(boolean synced) {
		entityProxy.a(SYNCED, Boolean.valueOf(synced));
	}

	/** @see com.allenex.eventicious.db.entities.AttendeeSummary#getEventId() */
	@Override
	public long getEventId() {
		return entityProxy.a(EVENT_ID).longValue();
	}

	/** @param eventId the eventId */
	public void setEventId(long eventId) {
		entityProxy.a(EVENT_ID, Long.valueOf(eventId));
	}

	/** @see com.allenex.eventicious.db.entities.AttendeeSummary#getSessionId() */
	@Override
	public long getSessionId() {
		return entityProxy.a(SESSION_ID).longValue();
	}

	/** @param sessionId the sessionId */
	public void setSessionId(long sessionId) {
		entityProxy.a(SESSION_ID, Long.valueOf(sessionId));
	}

	/** @see com.allenex.eventicious.db.entities.AttendeeSummary#getAttendeeId() */
	@Override
	public Long getAttendeeId() {
		return entityProxy.a(ATTENDEE_ID);
	}

	/** @param attendeeId the attendeeId */
	public void setAttendeeId(Long attendeeId) {
		entityProxy.a(ATTENDEE_ID, attendeeId);
	}

	/** @see com.allenex.eventicious.db.entities.AttendeeSummary#getDeviceId() */
	@Override
	public String getDeviceId() {
		return entityProxy.a(DEVICE_ID);
	}

	/** @param details the details */
	public void setDeviceId(String details) {
		entityProxy.a(DEVICE_ID, details);
	}

	@Override
	public String getText() {
		return entityProxy.a(TEXT);
	}

	public void setText(String text) {
		entityProxy.a(TEXT, text);
	}

	/**
	 * There is no setDeleted, so deleted changes only through the DELETED accessor.
	 */
	@Override
	public boolean isDeleted() {
		return entityProxy.a(DELETED).booleanValue();
	}

	@Override
	public boolean isRead() {
		return entityProxy.a(READ).booleanValue();
	}

	public void setRead(boolean read) {
		entityProxy.a(READ, Boolean.valueOf(read));
	}

	@Override
	public boolean isAccepted() {
		return entityProxy.a(ACCEPTED).booleanValue();
	}

	public void setAccepted(boolean accepted) {
		entityProxy.a(ACCEPTED, Boolean.valueOf(accepted));
	}

	/**
	 * Equality is delegated to the proxies, and instanceof makes equals(null) return false.
	 * hashCode delegates the same way so the two stay consistent.
	 */
	@Override
	public boolean equals(Object obj) {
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
	 * $TYPE is static, so it is already built when this initializer passes this to a new proxy.
	 * Being final, the proxy stays the same for the entity's lifetime, and transient keeps it out
	 * of Java serialization.
	 */
	private final transient io.requery.proxy.h<QuestionEntity> entityProxy = new io.requery.proxy.h<>(this, QuestionEntity.$TYPE);

}
