/*
 * Requery-mapped chat user. The ID, NAME and STATUS attributes each pair a column with field and
 * PropertyState accessors, and TYPE registers them under the entity name ChatUser. All public
 * getters and setters pass through the per-instance proxy so requery can track changes. Equality,
 * hashing and toString are delegated to that proxy.
 */
package com.allenex.eventicious.db.entities;

import io.requery.proxy.PropertyState;

/**
 * A chat user, keyed by attendee id.
 */
public class ChatUserEntity implements ChatUser {

	// Attribute and type metadata read by requery; values are accessed through the entity proxy.
	public static final io.requery.meta.QueryAttribute<ChatUserEntity, Long> ID = new io.requery.meta.AttributeBuilder<ChatUserEntity, Long>("id", long.class)
			.setProperty(new io.requery.proxy.LongProperty<ChatUserEntity>() {
		// ID is a non-generated, non-nullable key, so a new instance keeps 0 as its key until
		// setId is called. The LongProperty's getLong/setLong let the proxy work with the
		// primitive without boxing.
		@Override
		public Long get(ChatUserEntity entity) {
			return entity.id;
		}

		@Override
		public void set(ChatUserEntity entity, Long value) {
			entity.id = value;
		}

		@Override
		public long getLong(ChatUserEntity entity) {
			return entity.id;
		}

		@Override
		public void setLong(ChatUserEntity entity, long value) {
			entity.id = value;
		}
	}).setPropertyName("getId").setPropertyState(new io.requery.proxy.Property<ChatUserEntity, PropertyState>() {
		@Override
		public PropertyState get(ChatUserEntity entity) {
			return entity.idState;
		}

		@Override
		public void set(ChatUserEntity entity, PropertyState state) {
			entity.idState = state;
		}
	}).setKey(true).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).build();

	/**
	 * Built as a string attribute so queries can use string operators; the column is nullable.
	 */
	public static final io.requery.meta.StringAttribute<ChatUserEntity, String> NAME = new io.requery.meta.AttributeBuilder<ChatUserEntity, String>("name", String.class)
			.setProperty(new io.requery.proxy.Property<ChatUserEntity, String>() {
		@Override
		public String get(ChatUserEntity entity) {
			return entity.name;
		}

		@Override
		public void set(ChatUserEntity entity, String value) {
			entity.name = value;
		}
	}).setPropertyName("getName").setPropertyState(new io.requery.proxy.Property<ChatUserEntity, PropertyState>() {
		@Override
		public PropertyState get(ChatUserEntity entity) {
			return entity.nameState;
		}

		@Override
		public void set(ChatUserEntity entity, PropertyState state) {
			entity.nameState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString();

	/**
	 * Nullable status with no default here, so a new user reads null until setStatus is called.
	 */
	public static final io.requery.meta.QueryAttribute<ChatUserEntity, ChatUser.Status> STATUS = new io.requery.meta.AttributeBuilder<ChatUserEntity, ChatUser.Status>("status", ChatUser.Status.class)
			.setProperty(new io.requery.proxy.Property<ChatUserEntity, ChatUser.Status>() {
		@Override
		public ChatUser.Status get(ChatUserEntity entity) {
			return entity.status;
		}

		@Override
		public void set(ChatUserEntity entity, ChatUser.Status value) {
			entity.status = value;
		}
	}).setPropertyName("getStatus").setPropertyState(new io.requery.proxy.Property<ChatUserEntity, PropertyState>() {
		@Override
		public PropertyState get(ChatUserEntity entity) {
			return entity.statusState;
		}

		@Override
		public void set(ChatUserEntity entity, PropertyState state) {
			entity.statusState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).build();

	/**
	 * Declared after the attributes it adds, because static initializers run in text order. The
	 * factory and proxy provider let requery create instances and reach each one's proxy.
	 */
	public static final io.requery.meta.Type<ChatUserEntity> TYPE = new io.requery.meta.TypeBuilder<ChatUserEntity>(ChatUserEntity.class, "ChatUser")
			.setBaseType(ChatUser.class).setCacheable(true).setImmutable(false).setReadOnly(false).setStateless(false).setView(false).setFactory(new io.requery.util.function.Supplier<ChatUserEntity>() {
		@Override
		public ChatUserEntity get() {
			return new ChatUserEntity();
		}
	}).setProxyProvider(new io.requery.util.function.Function<ChatUserEntity, io.requery.proxy.EntityProxy<ChatUserEntity>>() {
		@Override
		public io.requery.proxy.EntityProxy<ChatUserEntity> apply(ChatUserEntity entity) {
			return entity.entityProxy;
		}
	}).addAttribute(ID).addAttribute(NAME).addAttribute(STATUS).build();

	private long id;
	private String name;
	private ChatUser.Status status;

	private PropertyState idState;
	private PropertyState nameState;
	private PropertyState statusState;

	/**
	 * Unboxes the Long the proxy returns; the primitive backing field keeps it from being null.
	 */
	@Override
	public long getId() {
		return entityProxy.get(ID);
	}

	/**
	 * Goes through the proxy so the key change is recorded in idState.
	 */
	public void setId(long id) {
		entityProxy.set(ID, id);
	}

	@Override
	public String getName() {
		return entityProxy.get(NAME);
	}

	public void setName(String name) {
		entityProxy.set(NAME, name);
	}

	@Override
	public ChatUser.Status getStatus() {
		return entityProxy.get(STATUS);
	}

	public void setStatus(ChatUser.Status status) {
		entityProxy.set(STATUS, status);
	}

	/**
	 * Only ChatUserEntity instances can be equal, and only when their proxies are equal.
	 */
	@Override
	public boolean equals(Object obj) {
		return obj instanceof ChatUserEntity && ((ChatUserEntity) obj).entityProxy.equals(entityProxy);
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
	 * Created per instance after TYPE is ready, since class statics initialize first; transient
	 * excludes it from Java serialization.
	 */
	private final transient io.requery.proxy.EntityProxy<ChatUserEntity> entityProxy = new io.requery.proxy.EntityProxy<>(this, TYPE);
}
