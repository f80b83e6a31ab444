/*
 * Stores one row per pairing of a room id and a user id, mapped by requery through the static
 * attribute and type metadata below. Both ROOM_ID and USER_ID are marked as keys, so the pair, not
 * either id alone, identifies a row. Reads and writes go through the per-instance entityProxy,
 * which reaches the private fields and their PropertyState slots through the Property accessors.
 */
package com.allenex.eventicious.db.entities;

import io.requery.proxy.PropertyState;

/**
 * Membership of a chat user in a room.
 */
public class ChatRoomToUserRelation {

	// Attribute and type metadata read by requery; values are accessed through the entity proxy.
	public static final io.requery.meta.StringAttribute<ChatRoomToUserRelation, String> ROOM_ID = new io.requery.meta.AttributeBuilder<ChatRoomToUserRelation, String>("roomId", String.class)
			.setProperty(new io.requery.proxy.Property<ChatRoomToUserRelation, String>() {
		// Requery calls these accessors to fill the field from a row and to read it back when
		// saving.
		@Override
		public String get(ChatRoomToUserRelation entity) {
			return entity.roomId;
		}

		@Override
		public void set(ChatRoomToUserRelation entity, String value) {
			entity.roomId = value;
		}
	}).setPropertyName("getRoomId").setPropertyState(new io.requery.proxy.Property<ChatRoomToUserRelation, PropertyState>() {
		@Override
		public PropertyState get(ChatRoomToUserRelation entity) {
			return entity.roomIdState;
		}

		@Override
		public void set(ChatRoomToUserRelation entity, PropertyState state) {
			entity.roomIdState = state;
		}
	}).setKey(true).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString();

	/**
	 * The Java property is userId, but the stored column is named "attendeeId", so queries built
	 * on USER_ID filter on that column.
	 */
	public static final io.requery.meta.QueryAttribute<ChatRoomToUserRelation, Long> USER_ID = new io.requery.meta.AttributeBuilder<ChatRoomToUserRelation, Long>("attendeeId", long.class)
			.setProperty(new io.requery.proxy.LongProperty<ChatRoomToUserRelation>() {
		@Override
		public Long get(ChatRoomToUserRelation entity) {
			return entity.userId;
		}

		// Unboxes into the primitive field, so a null Long throws NullPointerException; the
		// attribute is declared non-nullable.
		@Override
		public void set(ChatRoomToUserRelation entity, Long value) {
			entity.userId = value;
		}

		@Override
		public long getLong(ChatRoomToUserRelation entity) {
			return entity.userId;
		}

		@Override
		public void setLong(ChatRoomToUserRelation entity, long value) {
			entity.userId = value;
		}
	}).setPropertyName("getUserId").setPropertyState(new io.requery.proxy.Property<ChatRoomToUserRelation, PropertyState>() {
		@Override
		public PropertyState get(ChatRoomToUserRelation entity) {
			return entity.userIdState;
		}

		@Override
		public void set(ChatRoomToUserRelation entity, PropertyState state) {
			entity.userIdState = state;
		}
	}).setKey(true).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).build();

	/**
	 * The base type is the class itself, because this entity implements no interface, and only the
	 * two key attributes are registered.
	 */
	public static final io.requery.meta.Type<ChatRoomToUserRelation> TYPE = new io.requery.meta.TypeBuilder<ChatRoomToUserRelation>(ChatRoomToUserRelation.class, "ChatRoomToUserRelation")
			.setBaseType(ChatRoomToUserRelation.class).setCacheable(true).setImmutable(false).setReadOnly(false).setStateless(false).setView(false).setFactory(new io.requery.util.function.Supplier<ChatRoomToUserRelation>() {
		@Override
		public ChatRoomToUserRelation get() {
			return new ChatRoomToUserRelation();
		}
	}).setProxyProvider(new io.requery.util.function.Function<ChatRoomToUserRelation, io.requery.proxy.EntityProxy<ChatRoomToUserRelation>>() {
		@Override
		public io.requery.proxy.EntityProxy<ChatRoomToUserRelation> apply(ChatRoomToUserRelation entity) {
			return entity.entityProxy;
		}
	}).addAttribute(ROOM_ID).addAttribute(USER_ID).build();

	private String roomId;
	/**
	 * Primitive, so it reads 0 until a value is set or loaded.
	 */
	private long userId;

	private PropertyState roomIdState;
	private PropertyState userIdState;

	/**
	 * Reads through the proxy so requery's state tracking sees the access, rather than reading the
	 * field directly.
	 */
	public String getRoomId() {
		return entityProxy.get(ROOM_ID);
	}

	public void setRoomId(String roomId) {
		entityProxy.set(ROOM_ID, roomId);
	}

	public long getUserId() {
		return entityProxy.get(USER_ID);
	}

	/**
	 * Writing through the proxy records the change in userIdState; changing a key value alters
	 * which row this object identifies.
	 */
	public void setUserId(long userId) {
		entityProxy.set(USER_ID, userId);
	}

	/**
	 * Equality and hashCode both delegate to the proxy, so they follow requery's proxy comparison
	 * and stay consistent.
	 */
	@Override
	public boolean equals(Object obj) {
		return obj instanceof ChatRoomToUserRelation && ((ChatRoomToUserRelation) obj).entityProxy.equals(entityProxy);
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
	 * Created per instance from the static TYPE and transient, so Java serialisation skips it.
	 */
	private final transient io.requery.proxy.EntityProxy<ChatRoomToUserRelation> entityProxy = new io.requery.proxy.EntityProxy<>(this, TYPE);
}
