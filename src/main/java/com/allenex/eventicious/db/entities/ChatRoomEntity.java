/*
 * Persists a ChatMessage through requery: the static attributes describe each column and reach the
 * private fields through anonymous Property accessors, and TYPE collects them under the entity
 * name "ChatMessage". Each instance owns one EntityProxy built from TYPE, and every public getter
 * and setter goes through it rather than through the fields. Requery creates instances with the
 * TYPE factory and finds their proxy with the proxy provider, so metadata, fields and
 * PropertyState slots all stay tied to that one proxy. SEQUENCE is only an alias of USER_ID, so
 * getSequence and getUserId return the same stored value.
 */
package com.allenex.eventicious.db.entities;

import io.requery.proxy.PropertyState;
import java.util.Date;

/**
 * A chat message of a room; pending until the server has its copy.
 */
public class ChatRoomEntity implements ChatMessage {

	// Attribute and type metadata read by requery; values are accessed through the entity proxy.
	public static final io.requery.meta.StringAttribute<ChatRoomEntity, String> ID = new io.requery.meta.AttributeBuilder<ChatRoomEntity, String>("id", String.class)
			.setProperty(new io.requery.proxy.Property<ChatRoomEntity, String>() {
		// Requery calls these accessors to load column values into the field and to read them back
		// when writing a row.
		@Override
		public String get(ChatRoomEntity entity) {
			return entity.id;
		}

		@Override
		public void set(ChatRoomEntity entity, String value) {
			entity.id = value;
		}
	}).setPropertyName("getId").setPropertyState(new io.requery.proxy.Property<ChatRoomEntity, PropertyState>() {
		// The state accessors let requery keep this attribute's PropertyState next to its value.
		@Override
		public PropertyState get(ChatRoomEntity entity) {
			return entity.idState;
		}

		@Override
		public void set(ChatRoomEntity entity, PropertyState state) {
			entity.idState = state;
		}
	}).setKey(true).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString();

	/**
	 * Nullable and non-unique, and not linked to ID by anything in this metadata, so a row can be
	 * saved without it.
	 */
	public static final io.requery.meta.StringAttribute<ChatRoomEntity, String> SYNC_ID = new io.requery.meta.AttributeBuilder<ChatRoomEntity, String>("syncId", String.class)
			.setProperty(new io.requery.proxy.Property<ChatRoomEntity, String>() {
		@Override
		public String get(ChatRoomEntity entity) {
			return entity.syncId;
		}

		@Override
		public void set(ChatRoomEntity entity, String value) {
			entity.syncId = value;
		}
	}).setPropertyName("getSyncId").setPropertyState(new io.requery.proxy.Property<ChatRoomEntity, PropertyState>() {
		@Override
		public PropertyState get(ChatRoomEntity entity) {
			return entity.syncIdState;
		}

		@Override
		public void set(ChatRoomEntity entity, PropertyState state) {
			entity.syncIdState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString();

	/**
	 * Stored as a plain nullable string column; this metadata declares no reference to a room
	 * table, so the room is not checked when a message is saved.
	 */
	public static final io.requery.meta.StringAttribute<ChatRoomEntity, String> ROOM_ID = new io.requery.meta.AttributeBuilder<ChatRoomEntity, String>("roomId", String.class)
			.setProperty(new io.requery.proxy.Property<ChatRoomEntity, String>() {
		@Override
		public String get(ChatRoomEntity entity) {
			return entity.roomId;
		}

		@Override
		public void set(ChatRoomEntity entity, String value) {
			entity.roomId = value;
		}
	}).setPropertyName("getRoomId").setPropertyState(new io.requery.proxy.Property<ChatRoomEntity, PropertyState>() {
		@Override
		public PropertyState get(ChatRoomEntity entity) {
			return entity.roomIdState;
		}

		@Override
		public void set(ChatRoomEntity entity, PropertyState state) {
			entity.roomIdState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString();

	/**
	 * Declared with long.class and as non-nullable; the LongProperty below adds getLong and
	 * setLong so requery can move the value without boxing.
	 */
	public static final io.requery.meta.QueryAttribute<ChatRoomEntity, Long> USER_ID = new io.requery.meta.AttributeBuilder<ChatRoomEntity, Long>("userId", long.class)
			.setProperty(new io.requery.proxy.LongProperty<ChatRoomEntity>() {
		@Override
		public Long get(ChatRoomEntity entity) {
			return entity.userId;
		}

		@Override
		public void set(ChatRoomEntity entity, Long value) {
			// Unboxes the incoming Long into the primitive field, so a null value would throw
			// NullPointerException here.
			entity.userId = value;
		}

		@Override
		public long getLong(ChatRoomEntity entity) {
			return entity.userId;
		}

		@Override
		public void setLong(ChatRoomEntity entity, long value) {
			entity.userId = value;
		}
	}).setPropertyName("getUserId").setPropertyState(new io.requery.proxy.Property<ChatRoomEntity, PropertyState>() {
		@Override
		public PropertyState get(ChatRoomEntity entity) {
			return entity.userIdState;
		}

		@Override
		public void set(ChatRoomEntity entity, PropertyState state) {
			entity.userIdState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).build();

	/**
	 * Nullable text column, so a message may be stored with no body.
	 */
	public static final io.requery.meta.StringAttribute<ChatRoomEntity, String> TEXT = new io.requery.meta.AttributeBuilder<ChatRoomEntity, String>("text", String.class)
			.setProperty(new io.requery.proxy.Property<ChatRoomEntity, String>() {
		@Override
		public String get(ChatRoomEntity entity) {
			return entity.text;
		}

		@Override
		public void set(ChatRoomEntity entity, String value) {
			entity.text = value;
		}
	}).setPropertyName("getText").setPropertyState(new io.requery.proxy.Property<ChatRoomEntity, PropertyState>() {
		@Override
		public PropertyState get(ChatRoomEntity entity) {
			return entity.textState;
		}

		@Override
		public void set(ChatRoomEntity entity, PropertyState state) {
			entity.textState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString();

	/**
	 * Named MESSAGE_TYPE because the TYPE constant already holds the entity's Type, but the column
	 * it maps is still "type".
	 */
	public static final io.requery.meta.QueryAttribute<ChatRoomEntity, ChatMessage.MessageType> MESSAGE_TYPE = new io.requery.meta.AttributeBuilder<ChatRoomEntity, ChatMessage.MessageType>("type", ChatMessage.MessageType.class)
			.setProperty(new io.requery.proxy.Property<ChatRoomEntity, ChatMessage.MessageType>() {
		@Override
		public ChatMessage.MessageType get(ChatRoomEntity entity) {
			return entity.type;
		}

		@Override
		public void set(ChatRoomEntity entity, ChatMessage.MessageType value) {
			entity.type = value;
		}
	}).setPropertyName("getType").setPropertyState(new io.requery.proxy.Property<ChatRoomEntity, PropertyState>() {
		@Override
		public PropertyState get(ChatRoomEntity entity) {
			return entity.typeState;
		}

		@Override
		public void set(ChatRoomEntity entity, PropertyState state) {
			entity.typeState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).build();

	/**
	 * Nullable, so a message can be stored without a status, and getStatus then returns null.
	 */
	public static final io.requery.meta.QueryAttribute<ChatRoomEntity, ChatMessage.Status> STATUS = new io.requery.meta.AttributeBuilder<ChatRoomEntity, ChatMessage.Status>("status", ChatMessage.Status.class)
			.setProperty(new io.requery.proxy.Property<ChatRoomEntity, ChatMessage.Status>() {
		@Override
		public ChatMessage.Status get(ChatRoomEntity entity) {
			return entity.status;
		}

		@Override
		public void set(ChatRoomEntity entity, ChatMessage.Status value) {
			entity.status = value;
		}
	}).setPropertyName("getStatus").setPropertyState(new io.requery.proxy.Property<ChatRoomEntity, PropertyState>() {
		@Override
		public PropertyState get(ChatRoomEntity entity) {
			return entity.statusState;
		}

		@Override
		public void set(ChatRoomEntity entity, PropertyState state) {
			entity.statusState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).build();

	/**
	 * DATE and CREATED_DATE are separate nullable columns, and each getter reads only its own
	 * column.
	 */
	public static final io.requery.meta.QueryAttribute<ChatRoomEntity, Date> DATE = new io.requery.meta.AttributeBuilder<ChatRoomEntity, Date>("date", Date.class)
			.setProperty(new io.requery.proxy.Property<ChatRoomEntity, Date>() {
		@Override
		public Date get(ChatRoomEntity entity) {
			return entity.date;
		}

		@Override
		public void set(ChatRoomEntity entity, Date value) {
			entity.date = value;
		}
	}).setPropertyName("getDate").setPropertyState(new io.requery.proxy.Property<ChatRoomEntity, PropertyState>() {
		@Override
		public PropertyState get(ChatRoomEntity entity) {
			return entity.dateState;
		}

		@Override
		public void set(ChatRoomEntity entity, PropertyState state) {
			entity.dateState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).build();

	public static final io.requery.meta.QueryAttribute<ChatRoomEntity, Date> CREATED_DATE = new io.requery.meta.AttributeBuilder<ChatRoomEntity, Date>("createdDate", Date.class)
			.setProperty(new io.requery.proxy.Property<ChatRoomEntity, Date>() {
		@Override
		public Date get(ChatRoomEntity entity) {
			return entity.createdDate;
		}

		@Override
		public void set(ChatRoomEntity entity, Date value) {
			entity.createdDate = value;
		}
	}).setPropertyName("getCreatedDate").setPropertyState(new io.requery.proxy.Property<ChatRoomEntity, PropertyState>() {
		@Override
		public PropertyState get(ChatRoomEntity entity) {
			return entity.createdDateState;
		}

		@Override
		public void set(ChatRoomEntity entity, PropertyState state) {
			entity.createdDateState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).build();

	/**
	 * The sender's attendee id: the queries for a user's own messages name it SEQUENCE.
	 */
	public static final io.requery.meta.QueryAttribute<ChatRoomEntity, Long> SEQUENCE = USER_ID;

	/**
	 * Lists the nine stored attributes in this order, with ChatMessage as base type; SEQUENCE is
	 * left out because it is the same object as USER_ID and adds no column.
	 */
	public static final io.requery.meta.Type<ChatRoomEntity> TYPE = new io.requery.meta.TypeBuilder<ChatRoomEntity>(ChatRoomEntity.class, "ChatMessage")
			.setBaseType(ChatMessage.class).setCacheable(true).setImmutable(false).setReadOnly(false).setStateless(false).setView(false).setFactory(new io.requery.util.function.Supplier<ChatRoomEntity>() {
		// Requery uses this factory when it builds instances from rows; the new object's proxy is
		// already built by its field initializer.
		@Override
		public ChatRoomEntity get() {
			return new ChatRoomEntity();
		}
	}).setProxyProvider(new io.requery.util.function.Function<ChatRoomEntity, io.requery.proxy.EntityProxy<ChatRoomEntity>>() {
		// Gives requery the instance's own proxy, so the framework and the public getters and
		// setters share one set of values and states.
		@Override
		public io.requery.proxy.EntityProxy<ChatRoomEntity> apply(ChatRoomEntity entity) {
			return entity.entityProxy;
		}
	}).addAttribute(ID).addAttribute(SYNC_ID).addAttribute(ROOM_ID).addAttribute(USER_ID).addAttribute(TEXT).addAttribute(MESSAGE_TYPE).addAttribute(STATUS).addAttribute(DATE).addAttribute(CREATED_DATE).build();

	/**
	 * Raw values written and read only by the Property accessors above; the public methods never
	 * touch them directly.
	 */
	private String id;
	private String syncId;
	private String roomId;
	/**
	 * Primitive, so it holds 0 until a value is set or loaded.
	 */
	private long userId;
	private String text;
	private ChatMessage.MessageType type;
	private ChatMessage.Status status;
	private Date date;
	private Date createdDate;

	/**
	 * One PropertyState slot per stored attribute, read and written only through the
	 * setPropertyState accessors.
	 */
	private PropertyState idState;
	private PropertyState syncIdState;
	private PropertyState roomIdState;
	private PropertyState userIdState;
	private PropertyState textState;
	private PropertyState typeState;
	private PropertyState statusState;
	private PropertyState dateState;
	private PropertyState createdDateState;

	/**
	 * Each getter asks the proxy for the attribute, and the proxy reads the field through that
	 * attribute's Property accessor.
	 */
	@Override
	public String getId() {
		return entityProxy.get(ID);
	}

	/**
	 * Setters go through the proxy too, so requery records the change in the attribute's state
	 * instead of just writing the field.
	 */
	public void setId(String id) {
		entityProxy.set(ID, id);
	}

	@Override
	public String getSyncId() {
		return entityProxy.get(SYNC_ID);
	}

	public void setSyncId(String syncId) {
		entityProxy.set(SYNC_ID, syncId);
	}

	@Override
	public String getRoomId() {
		return entityProxy.get(ROOM_ID);
	}

	public void setRoomId(String roomId) {
		entityProxy.set(ROOM_ID, roomId);
	}

	/**
	 * The proxy returns a Long that is unboxed here; the backing field is primitive, so an unset
	 * user id reads as 0.
	 */
	@Override
	public long getUserId() {
		return entityProxy.get(USER_ID);
	}

	public void setUserId(long userId) {
		entityProxy.set(USER_ID, userId);
	}

	@Override
	public String getText() {
		return entityProxy.get(TEXT);
	}

	public void setText(String text) {
		entityProxy.set(TEXT, text);
	}

	@Override
	public ChatMessage.MessageType getType() {
		return entityProxy.get(MESSAGE_TYPE);
	}

	public void setType(ChatMessage.MessageType type) {
		entityProxy.set(MESSAGE_TYPE, type);
	}

	@Override
	public ChatMessage.Status getStatus() {
		return entityProxy.get(STATUS);
	}

	public void setStatus(ChatMessage.Status status) {
		entityProxy.set(STATUS, status);
	}

	@Override
	public Date getDate() {
		return entityProxy.get(DATE);
	}

	public void setDate(Date date) {
		entityProxy.set(DATE, date);
	}

	@Override
	public Date getCreatedDate() {
		return entityProxy.get(CREATED_DATE);
	}

	public void setCreatedDate(Date createdDate) {
		entityProxy.set(CREATED_DATE, createdDate);
	}

	/**
	 * Uses the same attribute object as getUserId, so a message with user id 42 returns 42 from
	 * both methods.
	 */
	@Override
	public long getSequence() {
		return entityProxy.get(SEQUENCE);
	}

	/**
	 * Delegates to the proxies, and instanceof requires this exact class, so another ChatMessage
	 * implementation with the same values is never equal.
	 */
	@Override
	public boolean equals(Object obj) {
		return obj instanceof ChatRoomEntity && ((ChatRoomEntity) obj).entityProxy.equals(entityProxy);
	}

	/**
	 * Hashes the same proxy that equals compares, which keeps the two consistent.
	 */
	@Override
	public int hashCode() {
		return entityProxy.hashCode();
	}

	@Override
	public String toString() {
		return entityProxy.toString();
	}

	/**
	 * Built per instance from the static TYPE, which is initialised before any constructor runs;
	 * transient, so Java serialisation of the entity skips it.
	 */
	private final transient io.requery.proxy.EntityProxy<ChatRoomEntity> entityProxy = new io.requery.proxy.EntityProxy<>(this, TYPE);
}
