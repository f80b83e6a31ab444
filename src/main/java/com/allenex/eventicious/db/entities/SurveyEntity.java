/*
 * Maps a requery row for an event survey with its title, link and two dates, and derives a status
 * from the current time. Static descriptors pair each column with accessors for its value and
 * PropertyState fields. TYPE gathers these descriptors with a factory and a proxy provider, and
 * each instance's EntityProxy routes all reads and writes through them. Unlike the generated keys
 * elsewhere, the id here is assigned by the caller. getStatus is recomputed on every call from the
 * start date and the clock, so it is never stored.
 */
package com.allenex.eventicious.db.entities;

import io.requery.proxy.PropertyState;
import java.util.Date;

/**
 * A survey of an event; its status follows from its start and end dates.
 */
public class SurveyEntity implements Survey {

	// Attribute and type metadata read by requery; values are accessed through the entity proxy.
	public static final io.requery.meta.QueryAttribute<SurveyEntity, Long> ID = new io.requery.meta.AttributeBuilder<SurveyEntity, Long>("id", long.class)
			.setProperty(new io.requery.proxy.LongProperty<SurveyEntity>() {
		// The key is neither generated nor read-only, so callers assign it with setId before
		// saving. getLong and setLong avoid boxing.
		@Override
		public Long get(SurveyEntity entity) {
			return entity.id;
		}

		@Override
		public void set(SurveyEntity entity, Long value) {
			entity.id = value;
		}

		@Override
		public long getLong(SurveyEntity entity) {
			return entity.id;
		}

		@Override
		public void setLong(SurveyEntity entity, long value) {
			entity.id = value;
		}
	}).setPropertyName("getId").setPropertyState(new io.requery.proxy.Property<SurveyEntity, PropertyState>() {
		@Override
		public PropertyState get(SurveyEntity entity) {
			return entity.idState;
		}

		@Override
		public void set(SurveyEntity entity, PropertyState state) {
			entity.idState = state;
		}
	}).setKey(true).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).build();

	/**
	 * The owning event's id is a non-nullable plain long, with no foreign-key link or cascade
	 * declared.
	 */
	public static final io.requery.meta.QueryAttribute<SurveyEntity, Long> EVENT_ID = new io.requery.meta.AttributeBuilder<SurveyEntity, Long>("eventId", long.class)
			.setProperty(new io.requery.proxy.LongProperty<SurveyEntity>() {
		@Override
		public Long get(SurveyEntity entity) {
			return entity.eventId;
		}

		@Override
		public void set(SurveyEntity entity, Long value) {
			entity.eventId = value;
		}

		@Override
		public long getLong(SurveyEntity entity) {
			return entity.eventId;
		}

		@Override
		public void setLong(SurveyEntity entity, long value) {
			entity.eventId = value;
		}
	}).setPropertyName("getEventId").setPropertyState(new io.requery.proxy.Property<SurveyEntity, PropertyState>() {
		@Override
		public PropertyState get(SurveyEntity entity) {
			return entity.eventIdState;
		}

		@Override
		public void set(SurveyEntity entity, PropertyState state) {
			entity.eventIdState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).build();

	/**
	 * Built with buildString, so the descriptor is a StringAttribute and string-specific query
	 * operators can be used on this column.
	 */
	public static final io.requery.meta.StringAttribute<SurveyEntity, String> TITLE = new io.requery.meta.AttributeBuilder<SurveyEntity, String>("title", String.class)
			.setProperty(new io.requery.proxy.Property<SurveyEntity, String>() {
		@Override
		public String get(SurveyEntity entity) {
			return entity.title;
		}

		@Override
		public void set(SurveyEntity entity, String value) {
			entity.title = value;
		}
	}).setPropertyName("getTitle").setPropertyState(new io.requery.proxy.Property<SurveyEntity, PropertyState>() {
		@Override
		public PropertyState get(SurveyEntity entity) {
			return entity.titleState;
		}

		@Override
		public void set(SurveyEntity entity, PropertyState state) {
			entity.titleState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString();

	/**
	 * A nullable string column with the same StringAttribute setup as TITLE.
	 */
	public static final io.requery.meta.StringAttribute<SurveyEntity, String> LINK = new io.requery.meta.AttributeBuilder<SurveyEntity, String>("link", String.class)
			.setProperty(new io.requery.proxy.Property<SurveyEntity, String>() {
		@Override
		public String get(SurveyEntity entity) {
			return entity.link;
		}

		@Override
		public void set(SurveyEntity entity, String value) {
			entity.link = value;
		}
	}).setPropertyName("getLink").setPropertyState(new io.requery.proxy.Property<SurveyEntity, PropertyState>() {
		@Override
		public PropertyState get(SurveyEntity entity) {
			return entity.linkState;
		}

		@Override
		public void set(SurveyEntity entity, PropertyState state) {
			entity.linkState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString();

	/**
	 * A nullable column; getStatus treats a null start as already started.
	 */
	public static final io.requery.meta.QueryAttribute<SurveyEntity, Date> START_DATE = new io.requery.meta.AttributeBuilder<SurveyEntity, Date>("startDate", Date.class)
			.setProperty(new io.requery.proxy.Property<SurveyEntity, Date>() {
		@Override
		public Date get(SurveyEntity entity) {
			return entity.startDate;
		}

		@Override
		public void set(SurveyEntity entity, Date value) {
			entity.startDate = value;
		}
	}).setPropertyName("getStartDate").setPropertyState(new io.requery.proxy.Property<SurveyEntity, PropertyState>() {
		@Override
		public PropertyState get(SurveyEntity entity) {
			return entity.startDateState;
		}

		@Override
		public void set(SurveyEntity entity, PropertyState state) {
			entity.startDateState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).build();

	/**
	 * A nullable date read and written only through getEndDate and setEndDate here.
	 */
	public static final io.requery.meta.QueryAttribute<SurveyEntity, Date> END_DATE = new io.requery.meta.AttributeBuilder<SurveyEntity, Date>("endDate", Date.class)
			.setProperty(new io.requery.proxy.Property<SurveyEntity, Date>() {
		@Override
		public Date get(SurveyEntity entity) {
			return entity.endDate;
		}

		@Override
		public void set(SurveyEntity entity, Date value) {
			entity.endDate = value;
		}
	}).setPropertyName("getEndDate").setPropertyState(new io.requery.proxy.Property<SurveyEntity, PropertyState>() {
		@Override
		public PropertyState get(SurveyEntity entity) {
			return entity.endDateState;
		}

		@Override
		public void set(SurveyEntity entity, PropertyState state) {
			entity.endDateState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).build();

	/**
	 * Registers the entity under the name Survey with Survey as its base type. The factory creates
	 * empty instances, and the proxy provider returns each instance's own entityProxy.
	 */
	public static final io.requery.meta.Type<SurveyEntity> TYPE = new io.requery.meta.TypeBuilder<SurveyEntity>(SurveyEntity.class, "Survey")
			.setBaseType(Survey.class).setCacheable(true).setImmutable(false).setReadOnly(false).setStateless(false).setView(false).setFactory(new io.requery.util.function.Supplier<SurveyEntity>() {
		@Override
		public SurveyEntity get() {
			return new SurveyEntity();
		}
	}).setProxyProvider(new io.requery.util.function.Function<SurveyEntity, io.requery.proxy.EntityProxy<SurveyEntity>>() {
		@Override
		public io.requery.proxy.EntityProxy<SurveyEntity> apply(SurveyEntity entity) {
			return entity.entityProxy;
		}
	}).addAttribute(ID).addAttribute(EVENT_ID).addAttribute(TITLE).addAttribute(LINK).addAttribute(START_DATE).addAttribute(END_DATE).build();

	/**
	 * Backing fields reached only through the property accessors, so all changes must go through
	 * the setters for requery to track them.
	 */
	private long id;
	private long eventId;
	private String title;
	private String link;
	private Date startDate;
	private Date endDate;

	/**
	 * Per-attribute state kept by requery through the setPropertyState accessors.
	 */
	private PropertyState idState;
	private PropertyState eventIdState;
	private PropertyState titleState;
	private PropertyState linkState;
	private PropertyState startDateState;
	private PropertyState endDateState;

	@Override
	public long getId() {
		return entityProxy.get(ID);
	}

	/**
	 * Required before the first save, because requery does not generate this key. Reusing an id
	 * that is already stored makes the insert fail on the primary key.
	 */
	public void setId(long id) {
		entityProxy.set(ID, id);
	}

	@Override
	public long getEventId() {
		return entityProxy.get(EVENT_ID);
	}

	public void setEventId(long eventId) {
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
	public String getLink() {
		return entityProxy.get(LINK);
	}

	public void setLink(String link) {
		entityProxy.set(LINK, link);
	}

	@Override
	public Date getStartDate() {
		return entityProxy.get(START_DATE);
	}

	/**
	 * getStatus reads the start date on every call, so changing it alters the reported status
	 * immediately.
	 */
	public void setStartDate(Date startDate) {
		entityProxy.set(START_DATE, startDate);
	}

	@Override
	public Date getEndDate() {
		return entityProxy.get(END_DATE);
	}

	public void setEndDate(Date endDate) {
		entityProxy.set(END_DATE, endDate);
	}

	/**
	 * END_DATE holds the survey's last update (the next sync's lower bound, see SurveyMapper), not
	 * when it ends, so it takes no part in the status.
	 */
	@Override
	public Survey.Status getStatus() {
		// Taken fresh on each call, so the same entity moves from NOT_STARTED to STARTED without
		// being reloaded.
		final Date now = new Date();
		final Date start = getStartDate();
		// Example: with a start of 10:00 and a current time of 09:59 the result is NOT_STARTED. At
		// exactly 10:00, before() is false, so the result is STARTED. A null start skips this
		// check entirely.
		if (start != null && now.before(start)) {
			return Survey.Status.NOT_STARTED;
		}
		// Reached when the start is null or the current time has reached it, so this method yields
		// only NOT_STARTED or STARTED.
		return Survey.Status.STARTED;
	}

	/**
	 * Equality and hashCode both delegate to entityProxy, which keeps them consistent with each
	 * other.
	 */
	@Override
	public boolean equals(Object obj) {
		return obj instanceof SurveyEntity && ((SurveyEntity) obj).entityProxy.equals(entityProxy);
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
	 * Built per instance from the static TYPE, which is always ready before any constructor runs.
	 * Being transient, it is excluded from Java serialisation.
	 */
	private final transient io.requery.proxy.EntityProxy<SurveyEntity> entityProxy = new io.requery.proxy.EntityProxy<>(this, TYPE);
}
