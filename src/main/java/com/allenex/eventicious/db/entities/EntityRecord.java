/*
 * Requery-mapped record with a generated numeric id, an event id, a text column and a timestamp.
 * It exposes these through its own getters and through the ChatMessageEntity methods getDate and
 * getLanguage, which simply return timestamp and text. Attribute constants describe each column,
 * and TYPE registers the four columns. All access runs through the per-instance proxy so requery
 * can track state. CODE and MESSAGE_ID are extra names for the text attribute, not columns of
 * their own.
 */
package com.allenex.eventicious.db.entities;

import io.requery.proxy.PropertyState;
import java.util.Date;

/**
 * A content version record of an event: its content language (text) and version time stamp.
 */
public class EntityRecord implements ChatMessageEntity {

	// Attribute and type metadata read by requery; values are accessed through the entity proxy.
	public static final io.requery.meta.QueryAttribute<EntityRecord, Long> ID = new io.requery.meta.AttributeBuilder<EntityRecord, Long>("id", long.class)
			.setProperty(new io.requery.proxy.LongProperty<EntityRecord>() {
		// The id is a generated, read-only key. The database assigns it on insert, which is why
		// there is no setId, and a new record reads 0 until saved.
		@Override
		public Long get(EntityRecord entity) {
			return entity.id;
		}

		@Override
		public void set(EntityRecord entity, Long value) {
			entity.id = value;
		}

		@Override
		public long getLong(EntityRecord entity) {
			return entity.id;
		}

		@Override
		public void setLong(EntityRecord entity, long value) {
			entity.id = value;
		}
	}).setPropertyName("getId").setPropertyState(new io.requery.proxy.Property<EntityRecord, PropertyState>() {
		@Override
		public PropertyState get(EntityRecord entity) {
			return entity.idState;
		}

		@Override
		public void set(EntityRecord entity, PropertyState state) {
			entity.idState = state;
		}
	}).setKey(true).setGenerated(true).setReadOnly(true).setLazy(false).setNullable(false).setUnique(false).build();

	/**
	 * The event id is a non-nullable primitive, so a record whose setEventId was never called
	 * keeps 0.
	 */
	public static final io.requery.meta.QueryAttribute<EntityRecord, Long> EVENT_ID = new io.requery.meta.AttributeBuilder<EntityRecord, Long>("eventId", long.class)
			.setProperty(new io.requery.proxy.LongProperty<EntityRecord>() {
		@Override
		public Long get(EntityRecord entity) {
			return entity.eventId;
		}

		@Override
		public void set(EntityRecord entity, Long value) {
			entity.eventId = value;
		}

		@Override
		public long getLong(EntityRecord entity) {
			return entity.eventId;
		}

		@Override
		public void setLong(EntityRecord entity, long value) {
			entity.eventId = value;
		}
	}).setPropertyName("getEventId").setPropertyState(new io.requery.proxy.Property<EntityRecord, PropertyState>() {
		@Override
		public PropertyState get(EntityRecord entity) {
			return entity.eventIdState;
		}

		@Override
		public void set(EntityRecord entity, PropertyState state) {
			entity.eventIdState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).build();

	/**
	 * Nullable text stored in the column text; getLanguage returns this same value.
	 */
	public static final io.requery.meta.StringAttribute<EntityRecord, String> TEXT = new io.requery.meta.AttributeBuilder<EntityRecord, String>("text", String.class)
			.setProperty(new io.requery.proxy.Property<EntityRecord, String>() {
		@Override
		public String get(EntityRecord entity) {
			return entity.text;
		}

		@Override
		public void set(EntityRecord entity, String value) {
			entity.text = value;
		}
	}).setPropertyName("getText").setPropertyState(new io.requery.proxy.Property<EntityRecord, PropertyState>() {
		@Override
		public PropertyState get(EntityRecord entity) {
			return entity.textState;
		}

		@Override
		public void set(EntityRecord entity, PropertyState state) {
			entity.textState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString();

	/**
	 * Nullable timestamp; getDate returns it, so a null here reaches callers of getDate as null.
	 */
	public static final io.requery.meta.QueryAttribute<EntityRecord, Date> TIMESTAMP = new io.requery.meta.AttributeBuilder<EntityRecord, Date>("timestamp", Date.class)
			.setProperty(new io.requery.proxy.Property<EntityRecord, Date>() {
		@Override
		public Date get(EntityRecord entity) {
			return entity.timestamp;
		}

		@Override
		public void set(EntityRecord entity, Date value) {
			entity.timestamp = value;
		}
	}).setPropertyName("getTimestamp").setPropertyState(new io.requery.proxy.Property<EntityRecord, PropertyState>() {
		@Override
		public PropertyState get(EntityRecord entity) {
			return entity.timestampState;
		}

		@Override
		public void set(EntityRecord entity, PropertyState state) {
			entity.timestampState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).build();

	/**
	 * Records are looked up by their content language.
	 */
	public static final io.requery.meta.StringAttribute<EntityRecord, String> CODE = TEXT;

	/**
	 * Records are looked up by their content language.
	 */
	public static final io.requery.meta.StringAttribute<EntityRecord, String> MESSAGE_ID = TEXT;

	/**
	 * TYPE adds only ID, EVENT_ID, TEXT and TIMESTAMP. CODE and MESSAGE_ID are the same object as
	 * TEXT, so a query filtering on either compares the text column. TYPE is declared after all
	 * attributes because statics initialize in text order. It is registered under the name
	 * EntityRecord with ChatMessageEntity as its base type.
	 */
	public static final io.requery.meta.Type<EntityRecord> TYPE = new io.requery.meta.TypeBuilder<EntityRecord>(EntityRecord.class, "EntityRecord")
			.setBaseType(ChatMessageEntity.class).setCacheable(true).setImmutable(false).setReadOnly(false).setStateless(false).setView(false).setFactory(new io.requery.util.function.Supplier<EntityRecord>() {
		@Override
		public EntityRecord get() {
			return new EntityRecord();
		}
	}).setProxyProvider(new io.requery.util.function.Function<EntityRecord, io.requery.proxy.EntityProxy<EntityRecord>>() {
		@Override
		public io.requery.proxy.EntityProxy<EntityRecord> apply(EntityRecord entity) {
			return entity.entityProxy;
		}
	}).addAttribute(ID).addAttribute(EVENT_ID).addAttribute(TEXT).addAttribute(TIMESTAMP).build();

	private long id;
	private long eventId;
	private String text;
	private Date timestamp;

	private PropertyState idState;
	private PropertyState eventIdState;
	private PropertyState textState;
	private PropertyState timestampState;

	/**
	 * There is no setter: the id comes only from the database through the ID attribute.
	 */
	public long getId() {
		return entityProxy.get(ID);
	}

	@Override
	public long getEventId() {
		return entityProxy.get(EVENT_ID);
	}

	public void setEventId(long eventId) {
		entityProxy.set(EVENT_ID, eventId);
	}

	public String getText() {
		return entityProxy.get(TEXT);
	}

	public void setText(String text) {
		entityProxy.set(TEXT, text);
	}

	public Date getTimestamp() {
		return entityProxy.get(TIMESTAMP);
	}

	public void setTimestamp(Date timestamp) {
		entityProxy.set(TIMESTAMP, timestamp);
	}

	/**
	 * Delegates to getTimestamp, so it reads through the proxy and reflects any pending
	 * setTimestamp.
	 */
	@Override
	public Date getDate() {
		return getTimestamp();
	}

	/**
	 * Returns the text column; there is no separate language column.
	 */
	@Override
	public String getLanguage() {
		return getText();
	}

	/**
	 * Equality is decided by the proxy and limited to EntityRecord instances.
	 */
	@Override
	public boolean equals(Object obj) {
		return obj instanceof EntityRecord && ((EntityRecord) obj).entityProxy.equals(entityProxy);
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
	 * One proxy per record, created at construction; transient keeps it out of Java serialization.
	 */
	private final transient io.requery.proxy.EntityProxy<EntityRecord> entityProxy = new io.requery.proxy.EntityProxy<>(this, TYPE);
}
