/*
 * Maps a row of the ItemRecord table through requery. Four attributes pair column flags with
 * accessors for a private field and its PropertyState. TYPE collects them with EventEntity as the
 * base type, and public getters and setters go through the per-instance EntityProxy. UUID is the
 * same attribute object as TITLE and LOGIN the same as DESCRIPTION, so conditions on the aliases
 * compare the title and description columns.
 */
package com.allenex.eventicious.db.entities;

import io.requery.proxy.PropertyState;

/**
 * A content language available for an event (title) with the content path it was loaded from
 * (description).
 */
public class ItemRecord implements EventEntity {

	// Attribute and type metadata read by requery; values are accessed through the entity proxy.
	public static final io.requery.meta.QueryAttribute<ItemRecord, Long> ID = new io.requery.meta.AttributeBuilder<ItemRecord, Long>("id", long.class)
			.setProperty(new io.requery.proxy.LongProperty<ItemRecord>() {
		// Direct field access used only by requery; the primitive getLong and setLong pair avoids
		// boxing, and the boxed set throws NullPointerException if given null.
		@Override
		public Long get(ItemRecord entity) {
			return entity.id;
		}

		@Override
		public void set(ItemRecord entity, Long value) {
			entity.id = value;
		}

		@Override
		public long getLong(ItemRecord entity) {
			return entity.id;
		}

		@Override
		public void setLong(ItemRecord entity, long value) {
			entity.id = value;
		}
	}).setPropertyName("getId").setPropertyState(new io.requery.proxy.Property<ItemRecord, PropertyState>() {
		@Override
		public PropertyState get(ItemRecord entity) {
			return entity.idState;
		}

		@Override
		public void set(ItemRecord entity, PropertyState state) {
			entity.idState = state;
		}
	}).setKey(true).setGenerated(true).setReadOnly(true).setLazy(false).setNullable(false).setUnique(false).build();

	/**
	 * Non-null primitive column, so a record never given an event id is stored with 0.
	 */
	public static final io.requery.meta.QueryAttribute<ItemRecord, Long> EVENT_ID = new io.requery.meta.AttributeBuilder<ItemRecord, Long>("eventId", long.class)
			.setProperty(new io.requery.proxy.LongProperty<ItemRecord>() {
		@Override
		public Long get(ItemRecord entity) {
			return entity.eventId;
		}

		@Override
		public void set(ItemRecord entity, Long value) {
			entity.eventId = value;
		}

		@Override
		public long getLong(ItemRecord entity) {
			return entity.eventId;
		}

		@Override
		public void setLong(ItemRecord entity, long value) {
			entity.eventId = value;
		}
	}).setPropertyName("getEventId").setPropertyState(new io.requery.proxy.Property<ItemRecord, PropertyState>() {
		@Override
		public PropertyState get(ItemRecord entity) {
			return entity.eventIdState;
		}

		@Override
		public void set(ItemRecord entity, PropertyState state) {
			entity.eventIdState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).build();

	/**
	 * Nullable string; UUID refers to this same object, so changing its flags or name changes the
	 * alias too.
	 */
	public static final io.requery.meta.StringAttribute<ItemRecord, String> TITLE = new io.requery.meta.AttributeBuilder<ItemRecord, String>("title", String.class)
			.setProperty(new io.requery.proxy.Property<ItemRecord, String>() {
		@Override
		public String get(ItemRecord entity) {
			return entity.title;
		}

		@Override
		public void set(ItemRecord entity, String value) {
			entity.title = value;
		}
	}).setPropertyName("getTitle").setPropertyState(new io.requery.proxy.Property<ItemRecord, PropertyState>() {
		@Override
		public PropertyState get(ItemRecord entity) {
			return entity.titleState;
		}

		@Override
		public void set(ItemRecord entity, PropertyState state) {
			entity.titleState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString();

	/**
	 * Nullable string attribute; LOGIN refers to this same object, so a query on LOGIN compares
	 * the description column.
	 */
	public static final io.requery.meta.StringAttribute<ItemRecord, String> DESCRIPTION = new io.requery.meta.AttributeBuilder<ItemRecord, String>("description", String.class)
			.setProperty(new io.requery.proxy.Property<ItemRecord, String>() {
		@Override
		public String get(ItemRecord entity) {
			return entity.description;
		}

		@Override
		public void set(ItemRecord entity, String value) {
			entity.description = value;
		}
	}).setPropertyName("getDescription").setPropertyState(new io.requery.proxy.Property<ItemRecord, PropertyState>() {
		@Override
		public PropertyState get(ItemRecord entity) {
			return entity.descriptionState;
		}

		@Override
		public void set(ItemRecord entity, PropertyState state) {
			entity.descriptionState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString();

	/**
	 * Rows are found by their content language.
	 */
	public static final io.requery.meta.StringAttribute<ItemRecord, String> UUID = TITLE;

	/**
	 * Rows are found by the content path they were loaded from.
	 */
	public static final io.requery.meta.StringAttribute<ItemRecord, String> LOGIN = DESCRIPTION;

	/**
	 * TYPE must stay below the attributes it adds, and UUID and LOGIN must stay below their
	 * sources, because static fields initialise in textual order. The aliases are left out of
	 * addAttribute, so the table keeps four columns. The factory and provider give requery a fresh
	 * record and its own proxy.
	 */
	public static final io.requery.meta.Type<ItemRecord> TYPE = new io.requery.meta.TypeBuilder<ItemRecord>(ItemRecord.class, "ItemRecord")
			.setBaseType(EventEntity.class).setCacheable(true).setImmutable(false).setReadOnly(false).setStateless(false).setView(false).setFactory(new io.requery.util.function.Supplier<ItemRecord>() {
		@Override
		public ItemRecord get() {
			return new ItemRecord();
		}
	}).setProxyProvider(new io.requery.util.function.Function<ItemRecord, io.requery.proxy.EntityProxy<ItemRecord>>() {
		@Override
		public io.requery.proxy.EntityProxy<ItemRecord> apply(ItemRecord entity) {
			return entity.entityProxy;
		}
	}).addAttribute(ID).addAttribute(EVENT_ID).addAttribute(TITLE).addAttribute(DESCRIPTION).build();

	/**
	 * Raw column values, reached only through the attribute accessors; title and description start
	 * null, and id and eventId start 0.
	 */
	private long id;
	private long eventId;
	private String title;
	private String description;

	/**
	 * Per-column state slots, null until the proxy first writes them.
	 */
	private PropertyState idState;
	private PropertyState eventIdState;
	private PropertyState titleState;
	private PropertyState descriptionState;

	/**
	 * The id is the generated, read-only key, so there is no setter; it reads 0 until the database
	 * assigns a value on insert.
	 */
	public long getId() {
		return entityProxy.get(ID);
	}

	@Override
	public long getEventId() {
		return entityProxy.get(EVENT_ID);
	}

	public void setEventId(long eventId) {
		// Routed through the proxy, which marks the column modified so the next update writes it.
		entityProxy.set(EVENT_ID, eventId);
	}

	@Override
	public String getTitle() {
		return entityProxy.get(TITLE);
	}

	public void setTitle(String title) {
		entityProxy.set(TITLE, title);
	}

	@Override
	public String getDescription() {
		return entityProxy.get(DESCRIPTION);
	}

	public void setDescription(String description) {
		entityProxy.set(DESCRIPTION, description);
	}

	@Override
	public boolean equals(Object obj) {
		// null and other classes fail instanceof and give false; otherwise equality and hashCode
		// both come from the proxies, which keeps them consistent.
		return obj instanceof ItemRecord && ((ItemRecord) obj).entityProxy.equals(entityProxy);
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
	 * Created per instance once the static TYPE exists; final so every accessor and TYPE's
	 * provider share one proxy, and transient so Java serialisation skips it.
	 */
	private final transient io.requery.proxy.EntityProxy<ItemRecord> entityProxy = new io.requery.proxy.EntityProxy<>(this, TYPE);
}
