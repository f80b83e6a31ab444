/*
 * Maps a requery row holding an id and the date it was recorded. There is no interface, so the
 * class serves as its own base type. Static descriptors pair each column with accessors for its
 * value and PropertyState fields. TYPE gathers them, and each instance's EntityProxy routes every
 * getter and setter through them. The caller supplies the key, and the date may be null.
 */
package com.allenex.eventicious.db.entities;

import io.requery.proxy.PropertyState;
import java.util.Date;

/**
 * A visit of an event id and the time it was recorded.
 */
public class VisitRecord {

	// Attribute and type metadata read by requery; values are accessed through the entity proxy.
	public static final io.requery.meta.QueryAttribute<VisitRecord, Long> ID = new io.requery.meta.AttributeBuilder<VisitRecord, Long>("id", long.class)
			.setProperty(new io.requery.proxy.LongProperty<VisitRecord>() {
		// getLong and setLong let requery read and write the long id without boxing.
		@Override
		public Long get(VisitRecord entity) {
			return entity.id;
		}

		@Override
		public void set(VisitRecord entity, Long value) {
			entity.id = value;
		}

		@Override
		public long getLong(VisitRecord entity) {
			return entity.id;
		}

		@Override
		public void setLong(VisitRecord entity, long value) {
			entity.id = value;
		}
	}).setPropertyName("getId").setPropertyState(new io.requery.proxy.Property<VisitRecord, PropertyState>() {
		@Override
		public PropertyState get(VisitRecord entity) {
			return entity.idState;
		}

		@Override
		public void set(VisitRecord entity, PropertyState state) {
			entity.idState = state;
		}
	}).setKey(true).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).build();

	/**
	 * A nullable date column, so a record can be stored without a time.
	 */
	public static final io.requery.meta.QueryAttribute<VisitRecord, Date> DATE = new io.requery.meta.AttributeBuilder<VisitRecord, Date>("date", Date.class)
			.setProperty(new io.requery.proxy.Property<VisitRecord, Date>() {
		@Override
		public Date get(VisitRecord entity) {
			return entity.date;
		}

		@Override
		public void set(VisitRecord entity, Date value) {
			entity.date = value;
		}
	}).setPropertyName("getDate").setPropertyState(new io.requery.proxy.Property<VisitRecord, PropertyState>() {
		@Override
		public PropertyState get(VisitRecord entity) {
			return entity.dateState;
		}

		@Override
		public void set(VisitRecord entity, PropertyState state) {
			entity.dateState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).build();

	/**
	 * Registered under the name Visit with this class itself as the base type. The factory creates
	 * empty instances, and the proxy provider returns each instance's own entityProxy.
	 */
	public static final io.requery.meta.Type<VisitRecord> TYPE = new io.requery.meta.TypeBuilder<VisitRecord>(VisitRecord.class, "Visit")
			.setBaseType(VisitRecord.class).setCacheable(true).setImmutable(false).setReadOnly(false).setStateless(false).setView(false).setFactory(new io.requery.util.function.Supplier<VisitRecord>() {
		@Override
		public VisitRecord get() {
			return new VisitRecord();
		}
	}).setProxyProvider(new io.requery.util.function.Function<VisitRecord, io.requery.proxy.EntityProxy<VisitRecord>>() {
		@Override
		public io.requery.proxy.EntityProxy<VisitRecord> apply(VisitRecord entity) {
			return entity.entityProxy;
		}
	}).addAttribute(ID).addAttribute(DATE).build();

	/**
	 * Backing fields written only by the property accessors above.
	 */
	private long id;
	private Date date;

	/**
	 * Load and modification state per attribute, kept by requery.
	 */
	private PropertyState idState;
	private PropertyState dateState;

	public long getId() {
		return entityProxy.get(ID);
	}

	/**
	 * The key is neither generated nor read-only, so it must be set before saving. Storing two
	 * records under the same id fails on the primary key.
	 */
	public void setId(long id) {
		entityProxy.set(ID, id);
	}

	public Date getDate() {
		return entityProxy.get(DATE);
	}

	/**
	 * Written through the proxy so the change is tracked and saved. A null value is accepted
	 * because the column is nullable.
	 */
	public void setDate(Date date) {
		entityProxy.set(DATE, date);
	}

	/**
	 * Equality and hashCode both delegate to entityProxy, which keeps them consistent with each
	 * other.
	 */
	@Override
	public boolean equals(Object obj) {
		return obj instanceof VisitRecord && ((VisitRecord) obj).entityProxy.equals(entityProxy);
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
	 * Built per instance from the static TYPE. Being transient, it is excluded from Java
	 * serialisation.
	 */
	private final transient io.requery.proxy.EntityProxy<VisitRecord> entityProxy = new io.requery.proxy.EntityProxy<>(this, TYPE);
}
