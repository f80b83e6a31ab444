/*
 * Maps one stored chat room row to a Java object through requery. Each static attribute pairs a
 * column with get/set code for a private field and for that field's PropertyState, and TYPE
 * bundles those attributes with a factory and a proxy lookup. Every public getter and setter goes
 * through the per-instance entityProxy instead of touching fields, so requery sees each read and
 * write and records each column's state. Equality, hashing and text form also defer to that proxy,
 * so two instances compare by what their proxies hold, not by object identity.
 */
package com.allenex.eventicious.db.entities;

import io.requery.proxy.PropertyState;
import java.util.Date;

/**
 * A chat room with its unread counter and sync state.
 */
public class ChatRoomUpdate implements ChatRoom {

	// Attribute and type metadata read by requery; values are accessed through the entity proxy.
	public static final io.requery.meta.StringAttribute<ChatRoomUpdate, String> ID = new io.requery.meta.AttributeBuilder<ChatRoomUpdate, String>("id", String.class)
			.setProperty(new io.requery.proxy.Property<ChatRoomUpdate, String>() {
		// The id column is the key (setKey) and is supplied by the caller, not generated, yet it
		// is still marked nullable. These raw field accessors are what the proxy calls, while
		// getId and setId route through the proxy.
		@Override
		public String get(ChatRoomUpdate entity) {
			return entity.id;
		}

		@Override
		public void set(ChatRoomUpdate entity, String value) {
			entity.id = value;
		}
	}).setPropertyName("getId").setPropertyState(new io.requery.proxy.Property<ChatRoomUpdate, PropertyState>() {
		// Keeps requery's per-column state for id, such as whether it was loaded or modified, in
		// idState on this object.
		@Override
		public PropertyState get(ChatRoomUpdate entity) {
			return entity.idState;
		}

		@Override
		public void set(ChatRoomUpdate entity, PropertyState state) {
			entity.idState = state;
		}
	}).setKey(true).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString();

	/**
	 * buildString yields a StringAttribute, so queries get string operators such as like on name;
	 * the column is nullable and not unique.
	 */
	public static final io.requery.meta.StringAttribute<ChatRoomUpdate, String> NAME = new io.requery.meta.AttributeBuilder<ChatRoomUpdate, String>("name", String.class)
			.setProperty(new io.requery.proxy.Property<ChatRoomUpdate, String>() {
		@Override
		public String get(ChatRoomUpdate entity) {
			return entity.name;
		}

		@Override
		public void set(ChatRoomUpdate entity, String value) {
			entity.name = value;
		}
	}).setPropertyName("getName").setPropertyState(new io.requery.proxy.Property<ChatRoomUpdate, PropertyState>() {
		@Override
		public PropertyState get(ChatRoomUpdate entity) {
			return entity.nameState;
		}

		@Override
		public void set(ChatRoomUpdate entity, PropertyState state) {
			entity.nameState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString();

	/**
	 * Declared with int.class and an IntProperty, so the proxy can read and write the primitive
	 * through getInt/setInt without boxing. It is the only non-nullable column here. Its property
	 * name is getUnreadCount, while the setter is setUnread.
	 */
	public static final io.requery.meta.NumericAttribute<ChatRoomUpdate, Integer> UNREAD = new io.requery.meta.AttributeBuilder<ChatRoomUpdate, Integer>("unread", int.class)
			.setProperty(new io.requery.proxy.IntProperty<ChatRoomUpdate>() {
		@Override
		public Integer get(ChatRoomUpdate entity) {
			return entity.unread;
		}

		@Override
		public void set(ChatRoomUpdate entity, Integer value) {
			entity.unread = value;
		}

		@Override
		public int getInt(ChatRoomUpdate entity) {
			return entity.unread;
		}

		@Override
		public void setInt(ChatRoomUpdate entity, int value) {
			entity.unread = value;
		}
	}).setPropertyName("getUnreadCount").setPropertyState(new io.requery.proxy.Property<ChatRoomUpdate, PropertyState>() {
		@Override
		public PropertyState get(ChatRoomUpdate entity) {
			return entity.unreadState;
		}

		@Override
		public void set(ChatRoomUpdate entity, PropertyState state) {
			entity.unreadState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).buildNumeric();

	/**
	 * Dates and the enum columns below use plain build(), which yields a QueryAttribute with only
	 * the general comparison operators.
	 */
	public static final io.requery.meta.QueryAttribute<ChatRoomUpdate, Date> LAST_SEEN_DATE = new io.requery.meta.AttributeBuilder<ChatRoomUpdate, Date>("lastSeenDate", Date.class)
			.setProperty(new io.requery.proxy.Property<ChatRoomUpdate, Date>() {
		@Override
		public Date get(ChatRoomUpdate entity) {
			return entity.lastSeenDate;
		}

		@Override
		public void set(ChatRoomUpdate entity, Date value) {
			entity.lastSeenDate = value;
		}
	}).setPropertyName("getLastSeenDate").setPropertyState(new io.requery.proxy.Property<ChatRoomUpdate, PropertyState>() {
		@Override
		public PropertyState get(ChatRoomUpdate entity) {
			return entity.lastSeenDateState;
		}

		@Override
		public void set(ChatRoomUpdate entity, PropertyState state) {
			entity.lastSeenDateState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).build();

	/**
	 * The column is named type while the constant is CHAT_TYPE, so anything written against the
	 * column name must use type.
	 */
	public static final io.requery.meta.QueryAttribute<ChatRoomUpdate, ChatRoom.ChatType> CHAT_TYPE = new io.requery.meta.AttributeBuilder<ChatRoomUpdate, ChatRoom.ChatType>("type", ChatRoom.ChatType.class)
			.setProperty(new io.requery.proxy.Property<ChatRoomUpdate, ChatRoom.ChatType>() {
		@Override
		public ChatRoom.ChatType get(ChatRoomUpdate entity) {
			return entity.type;
		}

		@Override
		public void set(ChatRoomUpdate entity, ChatRoom.ChatType value) {
			entity.type = value;
		}
	}).setPropertyName("getType").setPropertyState(new io.requery.proxy.Property<ChatRoomUpdate, PropertyState>() {
		@Override
		public PropertyState get(ChatRoomUpdate entity) {
			return entity.typeState;
		}

		@Override
		public void set(ChatRoomUpdate entity, PropertyState state) {
			entity.typeState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).build();

	/**
	 * Nothing here sets updatedDate on its own; it changes only through setUpdatedDate or when
	 * requery loads a row.
	 */
	public static final io.requery.meta.QueryAttribute<ChatRoomUpdate, Date> UPDATED_DATE = new io.requery.meta.AttributeBuilder<ChatRoomUpdate, Date>("updatedDate", Date.class)
			.setProperty(new io.requery.proxy.Property<ChatRoomUpdate, Date>() {
		@Override
		public Date get(ChatRoomUpdate entity) {
			return entity.updatedDate;
		}

		@Override
		public void set(ChatRoomUpdate entity, Date value) {
			entity.updatedDate = value;
		}
	}).setPropertyName("getUpdatedDate").setPropertyState(new io.requery.proxy.Property<ChatRoomUpdate, PropertyState>() {
		@Override
		public PropertyState get(ChatRoomUpdate entity) {
			return entity.updatedDateState;
		}

		@Override
		public void set(ChatRoomUpdate entity, PropertyState state) {
			entity.updatedDateState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).build();

	public static final io.requery.meta.QueryAttribute<ChatRoomUpdate, ChatRoom.Status> STATUS = new io.requery.meta.AttributeBuilder<ChatRoomUpdate, ChatRoom.Status>("status", ChatRoom.Status.class)
			.setProperty(new io.requery.proxy.Property<ChatRoomUpdate, ChatRoom.Status>() {
		@Override
		public ChatRoom.Status get(ChatRoomUpdate entity) {
			return entity.status;
		}

		@Override
		public void set(ChatRoomUpdate entity, ChatRoom.Status value) {
			entity.status = value;
		}
	}).setPropertyName("getStatus").setPropertyState(new io.requery.proxy.Property<ChatRoomUpdate, PropertyState>() {
		@Override
		public PropertyState get(ChatRoomUpdate entity) {
			return entity.statusState;
		}

		@Override
		public void set(ChatRoomUpdate entity, PropertyState state) {
			entity.statusState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).build();

	public static final io.requery.meta.QueryAttribute<ChatRoomUpdate, ChatRoom.InvitationStatus> INVITATION_STATUS = new io.requery.meta.AttributeBuilder<ChatRoomUpdate, ChatRoom.InvitationStatus>("invitationStatus", ChatRoom.InvitationStatus.class)
			.setProperty(new io.requery.proxy.Property<ChatRoomUpdate, ChatRoom.InvitationStatus>() {
		@Override
		public ChatRoom.InvitationStatus get(ChatRoomUpdate entity) {
			return entity.invitationStatus;
		}

		@Override
		public void set(ChatRoomUpdate entity, ChatRoom.InvitationStatus value) {
			entity.invitationStatus = value;
		}
	}).setPropertyName("getInvitationStatus").setPropertyState(new io.requery.proxy.Property<ChatRoomUpdate, PropertyState>() {
		@Override
		public PropertyState get(ChatRoomUpdate entity) {
			return entity.invitationStatusState;
		}

		@Override
		public void set(ChatRoomUpdate entity, PropertyState state) {
			entity.invitationStatusState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).build();

	/**
	 * Must stay declared after every attribute. Static fields initialize in text order, so moving
	 * TYPE above one of them would pass null to addAttribute. The entity is registered under the
	 * name ChatRoom with ChatRoom as its base type, so requery treats this class as the ChatRoom
	 * entity. setCacheable(true) lets requery reuse loaded instances from its entity cache.
	 */
	public static final io.requery.meta.Type<ChatRoomUpdate> TYPE = new io.requery.meta.TypeBuilder<ChatRoomUpdate>(ChatRoomUpdate.class, "ChatRoom")
			.setBaseType(ChatRoom.class).setCacheable(true).setImmutable(false).setReadOnly(false).setStateless(false).setView(false).setFactory(new io.requery.util.function.Supplier<ChatRoomUpdate>() {
		@Override
		public ChatRoomUpdate get() {
			// Factory requery calls when it materializes a row; the no-arg constructor also builds
			// entityProxy through its field initializer.
			return new ChatRoomUpdate();
		}
	}).setProxyProvider(new io.requery.util.function.Function<ChatRoomUpdate, io.requery.proxy.EntityProxy<ChatRoomUpdate>>() {
		@Override
		public io.requery.proxy.EntityProxy<ChatRoomUpdate> apply(ChatRoomUpdate entity) {
			// Returns the instance's own proxy, so requery and the public accessors share one
			// state record per object.
			return entity.entityProxy;
		}
	}).addAttribute(ID).addAttribute(NAME).addAttribute(UNREAD).addAttribute(LAST_SEEN_DATE).addAttribute(CHAT_TYPE).addAttribute(UPDATED_DATE).addAttribute(STATUS).addAttribute(INVITATION_STATUS).build();

	/**
	 * The backing fields are written only through the property objects above; the public setters
	 * never assign them directly.
	 */
	private String id;
	private String name;
	private int unread;
	private Date lastSeenDate;
	private ChatRoom.ChatType type;
	private Date updatedDate;
	private ChatRoom.Status status;
	private ChatRoom.InvitationStatus invitationStatus;

	/**
	 * One PropertyState per column, read and written by requery through the setPropertyState
	 * accessors; no method of this class reads them.
	 */
	private PropertyState idState;
	private PropertyState nameState;
	private PropertyState unreadState;
	private PropertyState lastSeenDateState;
	private PropertyState typeState;
	private PropertyState updatedDateState;
	private PropertyState statusState;
	private PropertyState invitationStatusState;

	/**
	 * Reads through the proxy, which reaches the field by way of the ID attribute's property
	 * object.
	 */
	@Override
	public String getId() {
		return entityProxy.get(ID);
	}

	/**
	 * Setting through the proxy lets requery mark the column as changed, so a later update
	 * includes it.
	 */
	public void setId(String id) {
		entityProxy.set(ID, id);
	}

	@Override
	public String getName() {
		return entityProxy.get(NAME);
	}

	public void setName(String name) {
		entityProxy.set(NAME, name);
	}

	/**
	 * The proxy hands back the int field boxed as Integer, and it is unboxed here. Because the
	 * backing field is a primitive, a fresh instance reads 0.
	 */
	@Override
	public int getUnreadCount() {
		return entityProxy.get(UNREAD);
	}

	/**
	 * The name differs from the getter (setUnread versus getUnreadCount), but both target the
	 * UNREAD attribute.
	 */
	public void setUnread(int unread) {
		entityProxy.set(UNREAD, unread);
	}

	@Override
	public Date getLastSeenDate() {
		return entityProxy.get(LAST_SEEN_DATE);
	}

	public void setLastSeenDate(Date lastSeenDate) {
		entityProxy.set(LAST_SEEN_DATE, lastSeenDate);
	}

	@Override
	public ChatRoom.ChatType getType() {
		return entityProxy.get(CHAT_TYPE);
	}

	public void setType(ChatRoom.ChatType type) {
		entityProxy.set(CHAT_TYPE, type);
	}

	@Override
	public Date getUpdatedDate() {
		return entityProxy.get(UPDATED_DATE);
	}

	public void setUpdatedDate(Date updatedDate) {
		entityProxy.set(UPDATED_DATE, updatedDate);
	}

	@Override
	public ChatRoom.Status getStatus() {
		return entityProxy.get(STATUS);
	}

	public void setStatus(ChatRoom.Status status) {
		entityProxy.set(STATUS, status);
	}

	@Override
	public ChatRoom.InvitationStatus getInvitationStatus() {
		return entityProxy.get(INVITATION_STATUS);
	}

	public void setInvitationStatus(ChatRoom.InvitationStatus invitationStatus) {
		entityProxy.set(INVITATION_STATUS, invitationStatus);
	}

	/**
	 * Only another ChatRoomUpdate can be equal, and only when the two proxies are equal. A
	 * different ChatRoom implementation always compares false because of the instanceof check.
	 */
	@Override
	public boolean equals(Object obj) {
		return obj instanceof ChatRoomUpdate && ((ChatRoomUpdate) obj).entityProxy.equals(entityProxy);
	}

	/**
	 * Delegates to the proxy so the hash stays consistent with equals, which also compares
	 * proxies.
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
	 * Declared last but created during construction. TYPE already exists then, because static
	 * fields initialize before any instance. transient keeps the proxy out of Java serialization,
	 * and final ties one proxy to each instance for life.
	 */
	private final transient io.requery.proxy.EntityProxy<ChatRoomUpdate> entityProxy = new io.requery.proxy.EntityProxy<>(this, TYPE);
}
