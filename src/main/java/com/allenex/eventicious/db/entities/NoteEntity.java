/*
 * Maps a row with a generated id and one nullable text column, and registers it with requery as
 * the implementation of Event. The attribute constants reach the private fields for requery, while
 * the public methods read and write through the EntityProxy. The Event methods getKey and
 * getContentLocale both return whatever getText returns.
 */
package com.allenex.eventicious.db.entities;

import io.requery.proxy.PropertyState;

/**
 * The current event record. Its text is the content language chosen for the event; the key and
 * content locale read that same text.
 */
public class NoteEntity implements Event {

	// Attribute and type metadata read by requery; values are accessed through the entity proxy.
	public static final io.requery.meta.QueryAttribute<NoteEntity, Long> ID = new io.requery.meta.AttributeBuilder<NoteEntity, Long>("id", long.class)
			.setProperty(new io.requery.proxy.LongProperty<NoteEntity>() {
		// Raw field accessors for requery that bypass the proxy. The boxed and primitive forms
		// reach the same long.
		@Override
		public Long get(NoteEntity entity) {
			return entity.id;
		}

		@Override
		public void set(NoteEntity entity, Long value) {
			entity.id = value;
		}

		@Override
		public long getLong(NoteEntity entity) {
			return entity.id;
		}

		@Override
		public void setLong(NoteEntity entity, long value) {
			entity.id = value;
		}
	}).setPropertyName("getId").setPropertyState(new io.requery.proxy.Property<NoteEntity, PropertyState>() {
		// PropertyState slot for ID, which the proxy uses to track this column on its own.
		@Override
		public PropertyState get(NoteEntity entity) {
			return entity.idState;
		}

		@Override
		public void set(NoteEntity entity, PropertyState state) {
			entity.idState = state;
		}
	}).setKey(true).setGenerated(true).setReadOnly(true).setLazy(false).setNullable(false).setUnique(false).build();

	/**
	 * Nullable text column, so getText and the two Event methods derived from it may return null.
	 */
	public static final io.requery.meta.StringAttribute<NoteEntity, String> TEXT = new io.requery.meta.AttributeBuilder<NoteEntity, String>("text", String.class)
			.setProperty(new io.requery.proxy.Property<NoteEntity, String>() {
		@Override
		public String get(NoteEntity entity) {
			return entity.text;
		}

		@Override
		public void set(NoteEntity entity, String value) {
			entity.text = value;
		}
	}).setPropertyName("getText").setPropertyState(new io.requery.proxy.Property<NoteEntity, PropertyState>() {
		@Override
		public PropertyState get(NoteEntity entity) {
			return entity.textState;
		}

		@Override
		public void set(NoteEntity entity, PropertyState state) {
			entity.textState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString();

	/**
	 * Base type Event ties that interface to this class in the model. TYPE must follow ID and
	 * TEXT, because static fields initialise in source order and addAttribute would otherwise get
	 * null.
	 */
	public static final io.requery.meta.Type<NoteEntity> TYPE = new io.requery.meta.TypeBuilder<NoteEntity>(NoteEntity.class, "Note")
			.setBaseType(Event.class).setCacheable(true).setImmutable(false).setReadOnly(false).setStateless(false).setView(false).setFactory(new io.requery.util.function.Supplier<NoteEntity>() {
		@Override
		public NoteEntity get() {
			return new NoteEntity();
		}
	}).setProxyProvider(new io.requery.util.function.Function<NoteEntity, io.requery.proxy.EntityProxy<NoteEntity>>() {
		@Override
		public io.requery.proxy.EntityProxy<NoteEntity> apply(NoteEntity entity) {
			return entity.entityProxy;
		}
	}).addAttribute(ID).addAttribute(TEXT).build();

	private long id;
	private String text;

	private PropertyState idState;
	private PropertyState textState;

	/**
	 * Read-only and generated, so there is no setter. The database assigns the value on insert.
	 */
	public long getId() {
		return entityProxy.get(ID);
	}

	@Override
	public String getText() {
		return entityProxy.get(TEXT);
	}

	public void setText(String text) {
		entityProxy.set(TEXT, text);
	}

	/**
	 * Returns the text unchanged, so setText alters the locale and the key together. After
	 * setText(s), both getContentLocale() and getKey() return s, and both return null when the
	 * text is null.
	 */
	@Override
	public String getContentLocale() {
		return getText();
	}

	@Override
	public String getKey() {
		return getText();
	}

	@Override
	public boolean equals(Object obj) {
		// Equality compares proxies, not the raw fields, and hashCode follows the same proxy.
		return obj instanceof NoteEntity && ((NoteEntity) obj).entityProxy.equals(entityProxy);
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
	 * One proxy per instance, bound to this object and TYPE. Transient keeps it out of default
	 * Java serialization.
	 */
	private final transient io.requery.proxy.EntityProxy<NoteEntity> entityProxy = new io.requery.proxy.EntityProxy<>(this, TYPE);
}
