/*
 * Requery-mapped row registered as GlobalMap with Booking as its base type, holding a generated
 * id, an event id and a string type column. The MAP_TYPE attribute maps the column named type.
 * getType and setType pass through the per-instance proxy like the other accessors, so requery
 * records each read and write state. Equality, hashing and toString defer to that proxy.
 */
package com.allenex.eventicious.db.entities;

import io.requery.proxy.PropertyState;

/**
 * The global map of an event: its type.
 */
public class Entry implements Booking {

	// Attribute and type metadata read by requery; values are accessed through the entity proxy.
	public static final io.requery.meta.QueryAttribute<Entry, Long> ID = new io.requery.meta.AttributeBuilder<Entry, Long>("id", long.class)
			.setProperty(new io.requery.proxy.LongProperty<Entry>() {
		// Generated, read-only key: the database fills it on insert, so there is no setter and a
		// new Entry reads 0 until stored.
		@Override
		public Long get(Entry entity) {
			return entity.id;
		}

		@Override
		public void set(Entry entity, Long value) {
			entity.id = value;
		}

		@Override
		public long getLong(Entry entity) {
			return entity.id;
		}

		@Override
		public void setLong(Entry entity, long value) {
			entity.id = value;
		}
	}).setPropertyName("getId").setPropertyState(new io.requery.proxy.Property<Entry, PropertyState>() {
		@Override
		public PropertyState get(Entry entity) {
			return entity.idState;
		}

		@Override
		public void set(Entry entity, PropertyState state) {
			entity.idState = state;
		}
	}).setKey(true).setGenerated(true).setReadOnly(true).setLazy(false).setNullable(false).setUnique(false).build();

	/**
	 * Non-nullable primitive that stays 0 unless setEventId is called.
	 */
	public static final io.requery.meta.QueryAttribute<Entry, Long> EVENT_ID = new io.requery.meta.AttributeBuilder<Entry, Long>("eventId", long.class)
			.setProperty(new io.requery.proxy.LongProperty<Entry>() {
		@Override
		public Long get(Entry entity) {
			return entity.eventId;
		}

		@Override
		public void set(Entry entity, Long value) {
			entity.eventId = value;
		}

		@Override
		public long getLong(Entry entity) {
			return entity.eventId;
		}

		@Override
		public void setLong(Entry entity, long value) {
			entity.eventId = value;
		}
	}).setPropertyName("getEventId").setPropertyState(new io.requery.proxy.Property<Entry, PropertyState>() {
		@Override
		public PropertyState get(Entry entity) {
			return entity.eventIdState;
		}

		@Override
		public void set(Entry entity, PropertyState state) {
			entity.eventIdState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).build();

	/**
	 * The constant is MAP_TYPE, but the column and field are both named type. It is built as a
	 * string attribute so queries get string operators.
	 */
	public static final io.requery.meta.StringAttribute<Entry, String> MAP_TYPE = new io.requery.meta.AttributeBuilder<Entry, String>("type", String.class)
			.setProperty(new io.requery.proxy.Property<Entry, String>() {
		@Override
		public String get(Entry entity) {
			return entity.type;
		}

		@Override
		public void set(Entry entity, String value) {
			entity.type = value;
		}
	}).setPropertyName("getType").setPropertyState(new io.requery.proxy.Property<Entry, PropertyState>() {
		@Override
		public PropertyState get(Entry entity) {
			return entity.typeState;
		}

		@Override
		public void set(Entry entity, PropertyState state) {
			entity.typeState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString();

	/**
	 * Adds the three attributes declared above, so it must stay after them. Registering under
	 * GlobalMap means requery addresses this class by that entity name, not by Entry.
	 */
	public static final io.requery.meta.Type<Entry> TYPE = new io.requery.meta.TypeBuilder<Entry>(Entry.class, "GlobalMap")
			.setBaseType(Booking.class).setCacheable(true).setImmutable(false).setReadOnly(false).setStateless(false).setView(false).setFactory(new io.requery.util.function.Supplier<Entry>() {
		@Override
		public Entry get() {
			return new Entry();
		}
	}).setProxyProvider(new io.requery.util.function.Function<Entry, io.requery.proxy.EntityProxy<Entry>>() {
		@Override
		public io.requery.proxy.EntityProxy<Entry> apply(Entry entity) {
			return entity.entityProxy;
		}
	}).addAttribute(ID).addAttribute(EVENT_ID).addAttribute(MAP_TYPE).build();

	private long id;
	private long eventId;
	private String type;

	private PropertyState idState;
	private PropertyState eventIdState;
	private PropertyState typeState;

	@Override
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

	/**
	 * Reads MAP_TYPE through the proxy; it may be null because the column is nullable.
	 */
	@Override
	public String getType() {
		return entityProxy.get(MAP_TYPE);
	}

	public void setType(String type) {
		entityProxy.set(MAP_TYPE, type);
	}

	/**
	 * Only another Entry can be equal, and only when the proxies match.
	 */
	@Override
	public boolean equals(Object obj) {
		return obj instanceof Entry && ((Entry) obj).entityProxy.equals(entityProxy);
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
	 * Built at construction, with TYPE already set up by class initialization; transient excludes
	 * it from Java serialization.
	 */
	private final transient io.requery.proxy.EntityProxy<Entry> entityProxy = new io.requery.proxy.EntityProxy<>(this, TYPE);
}
