/*
 * Maps a requery table row that ties one attendee to one session at a numbered position, exposed
 * through the Speaker interface. Each static attribute descriptor pairs a column with two accessor
 * objects: one for its value field and one for its PropertyState field. TYPE gathers the
 * descriptors with a factory and a proxy provider. Each instance owns an EntityProxy built from
 * TYPE, and every public getter and setter goes through that proxy, which uses the descriptors to
 * reach the fields. The session and attendee links are foreign keys whose parent deletes and key
 * updates cascade to these rows.
 */
package com.allenex.eventicious.db.entities;

import io.requery.CascadeAction;
import io.requery.ReferentialAction;
import io.requery.meta.Cardinality;
import io.requery.proxy.PropertyState;

/**
 * A speaker of a session, in its listed position; deleted with its session.
 */
public class SessionAttendeeEntity implements Speaker {

	// Attribute and type metadata read by requery; values are accessed through the entity proxy.
	public static final io.requery.meta.QueryAttribute<SessionAttendeeEntity, Long> ID = new io.requery.meta.AttributeBuilder<SessionAttendeeEntity, Long>("id", long.class)
			.setProperty(new io.requery.proxy.LongProperty<SessionAttendeeEntity>() {
		// getLong and setLong give requery primitive access to the long id without boxing, while
		// get and set serve callers that work with boxed values.
		@Override
		public Long get(SessionAttendeeEntity entity) {
			return entity.id;
		}

		@Override
		public void set(SessionAttendeeEntity entity, Long value) {
			entity.id = value;
		}

		@Override
		public long getLong(SessionAttendeeEntity entity) {
			return entity.id;
		}

		@Override
		public void setLong(SessionAttendeeEntity entity, long value) {
			entity.id = value;
		}
	}).setPropertyName("getId").setPropertyState(new io.requery.proxy.Property<SessionAttendeeEntity, PropertyState>() {
		@Override
		public PropertyState get(SessionAttendeeEntity entity) {
			return entity.idState;
		}

		@Override
		public void set(SessionAttendeeEntity entity, PropertyState state) {
			entity.idState = state;
		}
	}).setKey(true).setGenerated(true).setReadOnly(true).setLazy(false).setNullable(false).setUnique(false).build();

	/**
	 * Many of these rows point at one SessionEntity through its ID. Deleting or re-keying that
	 * session cascades to them, and saving this entity also saves the referenced session. The
	 * column is nullable, so a row can be stored without a session.
	 */
	public static final io.requery.meta.QueryAttribute<SessionAttendeeEntity, Session> SESSION = new io.requery.meta.AttributeBuilder<SessionAttendeeEntity, Session>("session", Session.class)
			.setProperty(new io.requery.proxy.Property<SessionAttendeeEntity, Session>() {
		@Override
		public Session get(SessionAttendeeEntity entity) {
			return entity.session;
		}

		@Override
		public void set(SessionAttendeeEntity entity, Session value) {
			entity.session = value;
		}
	}).setPropertyName("getSession").setPropertyState(new io.requery.proxy.Property<SessionAttendeeEntity, PropertyState>() {
		@Override
		public PropertyState get(SessionAttendeeEntity entity) {
			return entity.sessionState;
		}

		@Override
		public void set(SessionAttendeeEntity entity, PropertyState state) {
			entity.sessionState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).setForeignKey(true).setReferencedClass(SessionEntity.class).setReferencedAttribute(new io.requery.util.function.Supplier<io.requery.meta.Attribute>() {
		// Supplied lazily, so SessionEntity.ID is read only when requery asks for it, not while
		// this class's static fields are still being initialised.
		@Override
		public io.requery.meta.Attribute get() {
			return SessionEntity.ID;
		}
	}).setDeleteAction(ReferentialAction.CASCADE).setUpdateAction(ReferentialAction.CASCADE).setCascadeAction(CascadeAction.SAVE).setCardinality(Cardinality.MANY_TO_ONE).build();

	/**
	 * Same foreign-key setup as SESSION, but it points at AttendeeEntity.ID, so deleting or
	 * re-keying an attendee also cascades to its rows here.
	 */
	public static final io.requery.meta.QueryAttribute<SessionAttendeeEntity, Attendee> ATTENDEE = new io.requery.meta.AttributeBuilder<SessionAttendeeEntity, Attendee>("attendee", Attendee.class)
			.setProperty(new io.requery.proxy.Property<SessionAttendeeEntity, Attendee>() {
		@Override
		public Attendee get(SessionAttendeeEntity entity) {
			return entity.attendee;
		}

		@Override
		public void set(SessionAttendeeEntity entity, Attendee value) {
			entity.attendee = value;
		}
	}).setPropertyName("getAttendee").setPropertyState(new io.requery.proxy.Property<SessionAttendeeEntity, PropertyState>() {
		@Override
		public PropertyState get(SessionAttendeeEntity entity) {
			return entity.attendeeState;
		}

		@Override
		public void set(SessionAttendeeEntity entity, PropertyState state) {
			entity.attendeeState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).setForeignKey(true).setReferencedClass(AttendeeEntity.class).setReferencedAttribute(new io.requery.util.function.Supplier<io.requery.meta.Attribute>() {
		@Override
		public io.requery.meta.Attribute get() {
			return AttendeeEntity.ID;
		}
	}).setDeleteAction(ReferentialAction.CASCADE).setUpdateAction(ReferentialAction.CASCADE).setCascadeAction(CascadeAction.SAVE).setCardinality(Cardinality.MANY_TO_ONE).build();

	/**
	 * A non-nullable int column that orders the speakers within a session. Values are stored
	 * exactly as given.
	 */
	public static final io.requery.meta.QueryAttribute<SessionAttendeeEntity, Integer> POSITION = new io.requery.meta.AttributeBuilder<SessionAttendeeEntity, Integer>("position", int.class)
			.setProperty(new io.requery.proxy.IntProperty<SessionAttendeeEntity>() {
		@Override
		public Integer get(SessionAttendeeEntity entity) {
			return entity.position;
		}

		@Override
		public void set(SessionAttendeeEntity entity, Integer value) {
			entity.position = value;
		}

		@Override
		public int getInt(SessionAttendeeEntity entity) {
			return entity.position;
		}

		@Override
		public void setInt(SessionAttendeeEntity entity, int value) {
			entity.position = value;
		}
	}).setPropertyName("getPosition").setPropertyState(new io.requery.proxy.Property<SessionAttendeeEntity, PropertyState>() {
		@Override
		public PropertyState get(SessionAttendeeEntity entity) {
			return entity.positionState;
		}

		@Override
		public void set(SessionAttendeeEntity entity, PropertyState state) {
			entity.positionState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).build();

	/**
	 * Registers the entity under the name SessionAttendee with Speaker as its base type. The
	 * factory yields empty instances for requery to fill, and the proxy provider hands back each
	 * instance's own entityProxy.
	 */
	public static final io.requery.meta.Type<SessionAttendeeEntity> TYPE = new io.requery.meta.TypeBuilder<SessionAttendeeEntity>(SessionAttendeeEntity.class, "SessionAttendee")
			.setBaseType(Speaker.class).setCacheable(true).setImmutable(false).setReadOnly(false).setStateless(false).setView(false).setFactory(new io.requery.util.function.Supplier<SessionAttendeeEntity>() {
		@Override
		public SessionAttendeeEntity get() {
			return new SessionAttendeeEntity();
		}
	}).setProxyProvider(new io.requery.util.function.Function<SessionAttendeeEntity, io.requery.proxy.EntityProxy<SessionAttendeeEntity>>() {
		@Override
		public io.requery.proxy.EntityProxy<SessionAttendeeEntity> apply(SessionAttendeeEntity entity) {
			return entity.entityProxy;
		}
	}).addAttribute(ID).addAttribute(SESSION).addAttribute(ATTENDEE).addAttribute(POSITION).build();

	/**
	 * Backing fields written only by the property accessors above, so changes must go through the
	 * getters and setters for the proxy to see them.
	 */
	private long id;
	private Session session;
	private Attendee attendee;
	private int position;

	/**
	 * Per-attribute state that requery reads and writes through the setPropertyState accessors,
	 * for example whether a value has been loaded or modified.
	 */
	private PropertyState idState;
	private PropertyState sessionState;
	private PropertyState attendeeState;
	private PropertyState positionState;

	/**
	 * The id is generated and read-only, so there is no setter, and it is assigned by the database
	 * when the row is inserted.
	 */
	public long getId() {
		return entityProxy.get(ID);
	}

	@Override
	public Session getSession() {
		return entityProxy.get(SESSION);
	}

	/**
	 * Setting through the proxy marks the attribute as modified, so the next save writes it.
	 */
	public void setSession(Session session) {
		entityProxy.set(SESSION, session);
	}

	@Override
	public Attendee getAttendee() {
		return entityProxy.get(ATTENDEE);
	}

	public void setAttendee(Attendee attendee) {
		entityProxy.set(ATTENDEE, attendee);
	}

	/**
	 * The proxy returns a boxed Integer, which is unboxed to the int result.
	 */
	public int getPosition() {
		return entityProxy.get(POSITION);
	}

	public void setPosition(int position) {
		entityProxy.set(POSITION, position);
	}

	/**
	 * Equality and hashCode both delegate to entityProxy, which keeps the two consistent for use
	 * in sets and maps.
	 */
	@Override
	public boolean equals(Object obj) {
		return obj instanceof SessionAttendeeEntity && ((SessionAttendeeEntity) obj).entityProxy.equals(entityProxy);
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
	 * Built per instance from the static TYPE, which is always initialised before any constructor
	 * runs. Being transient, it is left out of Java serialisation.
	 */
	private final transient io.requery.proxy.EntityProxy<SessionAttendeeEntity> entityProxy = new io.requery.proxy.EntityProxy<>(this, TYPE);
}
