/*
 * Maps a requery row that links a survey id to a session id, exposed through the Vote interface.
 * Static descriptors pair the id, surveyId and sessionId columns with accessors for their value
 * and PropertyState fields. TYPE gathers these descriptors with a factory and a proxy provider.
 * Each instance owns an EntityProxy built from TYPE, and all getters and setters route through it.
 * Both links are plain long columns, so no foreign-key constraint or cascade is declared here.
 */
package com.allenex.eventicious.db.entities;

import io.requery.proxy.PropertyState;

/**
 * Links a survey to a session it is asked for.
 */
public class SurveyAnswer implements Vote {

	// Attribute and type metadata read by requery; values are accessed through the entity proxy.
	public static final io.requery.meta.QueryAttribute<SurveyAnswer, Long> ID = new io.requery.meta.AttributeBuilder<SurveyAnswer, Long>("id", long.class)
			.setProperty(new io.requery.proxy.LongProperty<SurveyAnswer>() {
		// Primitive getLong and setLong let requery move the long id without boxing, while get and
		// set cover boxed access.
		@Override
		public Long get(SurveyAnswer entity) {
			return entity.id;
		}

		@Override
		public void set(SurveyAnswer entity, Long value) {
			entity.id = value;
		}

		@Override
		public long getLong(SurveyAnswer entity) {
			return entity.id;
		}

		@Override
		public void setLong(SurveyAnswer entity, long value) {
			entity.id = value;
		}
	}).setPropertyName("getId").setPropertyState(new io.requery.proxy.Property<SurveyAnswer, PropertyState>() {
		@Override
		public PropertyState get(SurveyAnswer entity) {
			return entity.idState;
		}

		@Override
		public void set(SurveyAnswer entity, PropertyState state) {
			entity.idState = state;
		}
	}).setKey(true).setGenerated(true).setReadOnly(true).setLazy(false).setNullable(false).setUnique(false).build();

	/**
	 * The survey is stored as a non-nullable plain long, not a foreign key, so nothing declared
	 * here removes this row when its survey goes away.
	 */
	public static final io.requery.meta.QueryAttribute<SurveyAnswer, Long> SURVEY_ID = new io.requery.meta.AttributeBuilder<SurveyAnswer, Long>("surveyId", long.class)
			.setProperty(new io.requery.proxy.LongProperty<SurveyAnswer>() {
		@Override
		public Long get(SurveyAnswer entity) {
			return entity.surveyId;
		}

		@Override
		public void set(SurveyAnswer entity, Long value) {
			entity.surveyId = value;
		}

		@Override
		public long getLong(SurveyAnswer entity) {
			return entity.surveyId;
		}

		@Override
		public void setLong(SurveyAnswer entity, long value) {
			entity.surveyId = value;
		}
	}).setPropertyName("getSurveyId").setPropertyState(new io.requery.proxy.Property<SurveyAnswer, PropertyState>() {
		@Override
		public PropertyState get(SurveyAnswer entity) {
			return entity.surveyIdState;
		}

		@Override
		public void set(SurveyAnswer entity, PropertyState state) {
			entity.surveyIdState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).build();

	/**
	 * The session link is also a plain non-nullable long with no referenced class, so queries must
	 * join on it explicitly.
	 */
	public static final io.requery.meta.QueryAttribute<SurveyAnswer, Long> SESSION_ID = new io.requery.meta.AttributeBuilder<SurveyAnswer, Long>("sessionId", long.class)
			.setProperty(new io.requery.proxy.LongProperty<SurveyAnswer>() {
		@Override
		public Long get(SurveyAnswer entity) {
			return entity.sessionId;
		}

		@Override
		public void set(SurveyAnswer entity, Long value) {
			entity.sessionId = value;
		}

		@Override
		public long getLong(SurveyAnswer entity) {
			return entity.sessionId;
		}

		@Override
		public void setLong(SurveyAnswer entity, long value) {
			entity.sessionId = value;
		}
	}).setPropertyName("getSessionId").setPropertyState(new io.requery.proxy.Property<SurveyAnswer, PropertyState>() {
		@Override
		public PropertyState get(SurveyAnswer entity) {
			return entity.sessionIdState;
		}

		@Override
		public void set(SurveyAnswer entity, PropertyState state) {
			entity.sessionIdState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).build();

	/**
	 * Registers the entity under the name SurveyAnswer with Vote as its base type. The factory
	 * creates empty instances, and the proxy provider returns each instance's own entityProxy.
	 */
	public static final io.requery.meta.Type<SurveyAnswer> TYPE = new io.requery.meta.TypeBuilder<SurveyAnswer>(SurveyAnswer.class, "SurveyAnswer")
			.setBaseType(Vote.class).setCacheable(true).setImmutable(false).setReadOnly(false).setStateless(false).setView(false).setFactory(new io.requery.util.function.Supplier<SurveyAnswer>() {
		@Override
		public SurveyAnswer get() {
			return new SurveyAnswer();
		}
	}).setProxyProvider(new io.requery.util.function.Function<SurveyAnswer, io.requery.proxy.EntityProxy<SurveyAnswer>>() {
		@Override
		public io.requery.proxy.EntityProxy<SurveyAnswer> apply(SurveyAnswer entity) {
			return entity.entityProxy;
		}
	}).addAttribute(ID).addAttribute(SURVEY_ID).addAttribute(SESSION_ID).build();

	/**
	 * Backing fields reached only through the property accessors, so changes must pass through the
	 * setters for requery to track them.
	 */
	private long id;
	private long surveyId;
	private long sessionId;

	/**
	 * Per-attribute load and modification state, stored here by requery through the
	 * setPropertyState accessors.
	 */
	private PropertyState idState;
	private PropertyState surveyIdState;
	private PropertyState sessionIdState;

	/**
	 * The id is generated and read-only, so it has no setter and is filled in when the row is
	 * inserted.
	 */
	public long getId() {
		return entityProxy.get(ID);
	}

	@Override
	public long getSurveyId() {
		return entityProxy.get(SURVEY_ID);
	}

	/**
	 * Setting through the proxy marks the attribute as modified. Until it is set, the long field
	 * holds Java's default of 0.
	 */
	public void setSurveyId(long surveyId) {
		entityProxy.set(SURVEY_ID, surveyId);
	}

	@Override
	public long getSessionId() {
		return entityProxy.get(SESSION_ID);
	}

	/**
	 * Same tracking as setSurveyId: the write goes through the proxy, so the next save includes
	 * it.
	 */
	public void setSessionId(long sessionId) {
		entityProxy.set(SESSION_ID, sessionId);
	}

	/**
	 * Equality and hashCode both delegate to entityProxy, which keeps them consistent with each
	 * other.
	 */
	@Override
	public boolean equals(Object obj) {
		return obj instanceof SurveyAnswer && ((SurveyAnswer) obj).entityProxy.equals(entityProxy);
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
	 * Built per instance from the static TYPE, which is already initialised. Being transient, it
	 * is not part of Java serialisation.
	 */
	private final transient io.requery.proxy.EntityProxy<SurveyAnswer> entityProxy = new io.requery.proxy.EntityProxy<>(this, TYPE);
}
