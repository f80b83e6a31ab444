/*
 * Maps a database row that ties a generated id to an event id, for the requery library. The static
 * attribute constants describe each column and reach the private fields directly. TYPE gathers
 * those constants with a factory and a proxy provider. Every public getter, setter and equality
 * method goes through the per-instance EntityProxy rather than the fields.
 */
package com.allenex.eventicious.db.entities;

import io.requery.proxy.PropertyState;

/**
 * A link row of an event.
 */
public class LinkRecord {

	// Attribute and type metadata read by requery; values are accessed through the entity proxy.
	public static final io.requery.meta.QueryAttribute<LinkRecord, Long> ID = new io.requery.meta.AttributeBuilder<LinkRecord, Long>("id", long.class)
			.setProperty(new io.requery.proxy.LongProperty<LinkRecord>() {
		// These are raw accessors for requery. They read and write the field itself and skip the
		// proxy, and the boxed and primitive pairs reach the same long.
		@Override
		public Long get(LinkRecord entity) {
			return entity.id;
		}

		@Override
		public void set(LinkRecord entity, Long value) {
			entity.id = value;
		}

		@Override
		public long getLong(LinkRecord entity) {
			return entity.id;
		}

		@Override
		public void setLong(LinkRecord entity, long value) {
			entity.id = value;
		}
	}).setPropertyName("getId").setPropertyState(new io.requery.proxy.Property<LinkRecord, PropertyState>() {
		// Holds the per-column PropertyState that the proxy keeps for id. Nothing else in the
		// class touches idState.
		@Override
		public PropertyState get(LinkRecord entity) {
			return entity.idState;
		}

		@Override
		public void set(LinkRecord entity, PropertyState state) {
			entity.idState = state;
		}
	}).setKey(true).setGenerated(true).setReadOnly(true).setLazy(false).setNullable(false).setUnique(false).build();

	/**
	 * A plain, non-null, non-key column that is set only through setEventId. It is not marked
	 * unique, so many link rows may carry the same event id.
	 */
	public static final io.requery.meta.QueryAttribute<LinkRecord, Long> EVENT_ID = new io.requery.meta.AttributeBuilder<LinkRecord, Long>("eventId", long.class)
			.setProperty(new io.requery.proxy.LongProperty<LinkRecord>() {
		@Override
		public Long get(LinkRecord entity) {
			return entity.eventId;
		}

		@Override
		public void set(LinkRecord entity, Long value) {
			entity.eventId = value;
		}

		@Override
		public long getLong(LinkRecord entity) {
			return entity.eventId;
		}

		@Override
		public void setLong(LinkRecord entity, long value) {
			entity.eventId = value;
		}
	}).setPropertyName("getEventId").setPropertyState(new io.requery.proxy.Property<LinkRecord, PropertyState>() {
		@Override
		public PropertyState get(LinkRecord entity) {
			return entity.eventIdState;
		}

		@Override
		public void set(LinkRecord entity, PropertyState state) {
			entity.eventIdState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).build();

	/**
	 * TYPE must stay below ID and EVENT_ID. Static fields initialise in source order, so moving it
	 * up would pass null to addAttribute.
	 */
	public static final io.requery.meta.Type<LinkRecord> TYPE = new io.requery.meta.TypeBuilder<LinkRecord>(LinkRecord.class, "LinkRecord")
			.setBaseType(LinkRecord.class).setCacheable(true).setImmutable(false).setReadOnly(false).setStateless(false).setView(false).setFactory(new io.requery.util.function.Supplier<LinkRecord>() {
		@Override
		public LinkRecord get() {
			return new LinkRecord();
		}
	}).setProxyProvider(new io.requery.util.function.Function<LinkRecord, io.requery.proxy.EntityProxy<LinkRecord>>() {
		@Override
		public io.requery.proxy.EntityProxy<LinkRecord> apply(LinkRecord entity) {
			return entity.entityProxy;
		}
	}).addAttribute(ID).addAttribute(EVENT_ID).build();

	private long id;
	private long eventId;

	private PropertyState idState;
	private PropertyState eventIdState;

	/**
	 * No setter exists because ID is generated and read-only. Its value is assigned by the
	 * database, and the Java field holds 0 until then.
	 */
	public long getId() {
		return entityProxy.get(ID);
	}

	public long getEventId() {
		return entityProxy.get(EVENT_ID);
	}

	public void setEventId(long eventId) {
		entityProxy.set(EVENT_ID, eventId);
	}

	@Override
	public boolean equals(Object obj) {
		// Equality and the hash below both defer to the proxy, which keeps the two consistent with
		// each other.
		return obj instanceof LinkRecord && ((LinkRecord) obj).entityProxy.equals(entityProxy);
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
	 * One proxy per instance, bound to this object and TYPE. The proxy provider in TYPE returns
	 * it, and transient keeps it out of default Java serialization.
	 */
	private final transient io.requery.proxy.EntityProxy<LinkRecord> entityProxy = new io.requery.proxy.EntityProxy<>(this, TYPE);
}
