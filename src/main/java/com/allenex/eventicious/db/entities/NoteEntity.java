package com.allenex.eventicious.db.entities;

import io.requery.proxy.PropertyState;
import java.util.Date;

/**
 * The current event record: its key and content language scope most other queries.
 */
public class NoteEntity implements Event {

	// Attribute and type metadata read by requery; values are accessed through the entity proxy.
	public static final io.requery.meta.QueryAttribute<NoteEntity, Long> ID = new io.requery.meta.AttributeBuilder<NoteEntity, Long>("id", long.class)
			.setProperty(new io.requery.proxy.LongProperty<NoteEntity>() {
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
		@Override
		public PropertyState get(NoteEntity entity) {
			return entity.idState;
		}

		@Override
		public void set(NoteEntity entity, PropertyState state) {
			entity.idState = state;
		}
	}).setKey(true).setGenerated(true).setReadOnly(true).setLazy(false).setNullable(false).setUnique(false).build();

	public static final io.requery.meta.QueryAttribute<NoteEntity, Long> EVENT_ID = new io.requery.meta.AttributeBuilder<NoteEntity, Long>("eventId", long.class)
			.setProperty(new io.requery.proxy.LongProperty<NoteEntity>() {
		@Override
		public Long get(NoteEntity entity) {
			return entity.eventId;
		}

		@Override
		public void set(NoteEntity entity, Long value) {
			entity.eventId = value;
		}

		@Override
		public long getLong(NoteEntity entity) {
			return entity.eventId;
		}

		@Override
		public void setLong(NoteEntity entity, long value) {
			entity.eventId = value;
		}
	}).setPropertyName("getEventId").setPropertyState(new io.requery.proxy.Property<NoteEntity, PropertyState>() {
		@Override
		public PropertyState get(NoteEntity entity) {
			return entity.eventIdState;
		}

		@Override
		public void set(NoteEntity entity, PropertyState state) {
			entity.eventIdState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).build();

	public static final io.requery.meta.StringAttribute<NoteEntity, String> KEY = new io.requery.meta.AttributeBuilder<NoteEntity, String>("key", String.class)
			.setProperty(new io.requery.proxy.Property<NoteEntity, String>() {
		@Override
		public String get(NoteEntity entity) {
			return entity.key;
		}

		@Override
		public void set(NoteEntity entity, String value) {
			entity.key = value;
		}
	}).setPropertyName("getKey").setPropertyState(new io.requery.proxy.Property<NoteEntity, PropertyState>() {
		@Override
		public PropertyState get(NoteEntity entity) {
			return entity.keyState;
		}

		@Override
		public void set(NoteEntity entity, PropertyState state) {
			entity.keyState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString();

	public static final io.requery.meta.StringAttribute<NoteEntity, String> CONTENT_LOCALE = new io.requery.meta.AttributeBuilder<NoteEntity, String>("contentLocale", String.class)
			.setProperty(new io.requery.proxy.Property<NoteEntity, String>() {
		@Override
		public String get(NoteEntity entity) {
			return entity.contentLocale;
		}

		@Override
		public void set(NoteEntity entity, String value) {
			entity.contentLocale = value;
		}
	}).setPropertyName("getContentLocale").setPropertyState(new io.requery.proxy.Property<NoteEntity, PropertyState>() {
		@Override
		public PropertyState get(NoteEntity entity) {
			return entity.contentLocaleState;
		}

		@Override
		public void set(NoteEntity entity, PropertyState state) {
			entity.contentLocaleState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString();

	public static final io.requery.meta.StringAttribute<NoteEntity, String> TITLE = new io.requery.meta.AttributeBuilder<NoteEntity, String>("title", String.class)
			.setProperty(new io.requery.proxy.Property<NoteEntity, String>() {
		@Override
		public String get(NoteEntity entity) {
			return entity.title;
		}

		@Override
		public void set(NoteEntity entity, String value) {
			entity.title = value;
		}
	}).setPropertyName("getTitle").setPropertyState(new io.requery.proxy.Property<NoteEntity, PropertyState>() {
		@Override
		public PropertyState get(NoteEntity entity) {
			return entity.titleState;
		}

		@Override
		public void set(NoteEntity entity, PropertyState state) {
			entity.titleState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString();

	public static final io.requery.meta.StringAttribute<NoteEntity, String> DESCRIPTION = new io.requery.meta.AttributeBuilder<NoteEntity, String>("description", String.class)
			.setProperty(new io.requery.proxy.Property<NoteEntity, String>() {
		@Override
		public String get(NoteEntity entity) {
			return entity.description;
		}

		@Override
		public void set(NoteEntity entity, String value) {
			entity.description = value;
		}
	}).setPropertyName("getDescription").setPropertyState(new io.requery.proxy.Property<NoteEntity, PropertyState>() {
		@Override
		public PropertyState get(NoteEntity entity) {
			return entity.descriptionState;
		}

		@Override
		public void set(NoteEntity entity, PropertyState state) {
			entity.descriptionState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString();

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

	public static final io.requery.meta.QueryAttribute<NoteEntity, Date> TIMESTAMP = new io.requery.meta.AttributeBuilder<NoteEntity, Date>("timestamp", Date.class)
			.setProperty(new io.requery.proxy.Property<NoteEntity, Date>() {
		@Override
		public Date get(NoteEntity entity) {
			return entity.timestamp;
		}

		@Override
		public void set(NoteEntity entity, Date value) {
			entity.timestamp = value;
		}
	}).setPropertyName("getTimestamp").setPropertyState(new io.requery.proxy.Property<NoteEntity, PropertyState>() {
		@Override
		public PropertyState get(NoteEntity entity) {
			return entity.timestampState;
		}

		@Override
		public void set(NoteEntity entity, PropertyState state) {
			entity.timestampState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).build();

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
	}).addAttribute(ID).addAttribute(EVENT_ID).addAttribute(KEY).addAttribute(CONTENT_LOCALE).addAttribute(TITLE).addAttribute(DESCRIPTION).addAttribute(TEXT).addAttribute(TIMESTAMP).build();

	private long id;
	private long eventId;
	private String key;
	private String contentLocale;
	private String title;
	private String description;
	private String text;
	private Date timestamp;

	private PropertyState idState;
	private PropertyState eventIdState;
	private PropertyState keyState;
	private PropertyState contentLocaleState;
	private PropertyState titleState;
	private PropertyState descriptionState;
	private PropertyState textState;
	private PropertyState timestampState;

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

	@Override
	public String getKey() {
		return entityProxy.get(KEY);
	}

	public void setKey(String key) {
		entityProxy.set(KEY, key);
	}

	@Override
	public String getContentLocale() {
		return entityProxy.get(CONTENT_LOCALE);
	}

	public void setContentLocale(String contentLocale) {
		entityProxy.set(CONTENT_LOCALE, contentLocale);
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
	public String getText() {
		return entityProxy.get(TEXT);
	}

	public void setText(String text) {
		entityProxy.set(TEXT, text);
	}

	@Override
	public Date getTimestamp() {
		return entityProxy.get(TIMESTAMP);
	}

	public void setTimestamp(Date timestamp) {
		entityProxy.set(TIMESTAMP, timestamp);
	}

	@Override
	public boolean equals(Object obj) {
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

	private final transient io.requery.proxy.EntityProxy<NoteEntity> entityProxy = new io.requery.proxy.EntityProxy<>(this, TYPE);
}
