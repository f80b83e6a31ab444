/*
 * Maps one attendee row into requery: each static attribute binds a column name to its backing
 * field, a per-field PropertyState slot and column flags, and TYPE gathers them with a factory and
 * a proxy provider. The public getters and setters go through entityProxy, which consults and
 * updates those states, while the anonymous Property objects touch the raw fields directly on
 * requery's behalf. A row is keyed only by the server-issued id, which is never generated and so
 * must be set before storing. Extra constants reuse existing attributes under other names, and the
 * speakers list is filled only from the session side.
 */
package com.allenex.eventicious.db.entities;

import io.requery.proxy.PropertyState;

/**
 * Persisted attendee or speaker of one event, in one content language (locale).
 */
public class AttendeeEntity implements Attendee {

	// Attribute and type metadata read by requery; values are accessed through the entity proxy.
	public static final io.requery.meta.QueryAttribute<AttendeeEntity, Long> ID = new io.requery.meta.AttributeBuilder<AttendeeEntity, Long>("id", long.class)
			.setProperty(new io.requery.proxy.LongProperty<AttendeeEntity>() {
		// Key attribute for the id column: setKey(true) with setGenerated(false) means requery
		// never fills it in, so the caller must set the server id before the row is inserted. Both
		// getter pairs below read the same primitive field.
		@Override
		public Long get(AttendeeEntity entity) {
			return entity.id;
		}

		@Override
		public void set(AttendeeEntity entity, Long value) {
			entity.id = value;
		}

		// getLong and setLong are the unboxed path; the Long overloads above box the same field,
		// and passing null through set(Long) would throw on unboxing into the primitive.
		@Override
		public long getLong(AttendeeEntity entity) {
			return entity.id;
		}

		@Override
		public void setLong(AttendeeEntity entity, long value) {
			entity.id = value;
		}
	}).setPropertyName("getId").setPropertyState(new io.requery.proxy.Property<AttendeeEntity, PropertyState>() {
		// State slot for id; the proxy reads and writes it through this accessor pair, and the
		// entity's own methods never touch it directly.
		@Override
		public PropertyState get(AttendeeEntity entity) {
			return entity.idState;
		}

		@Override
		public void set(AttendeeEntity entity, PropertyState state) {
			entity.idState = state;
		}
	}).setKey(true).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).build();

	/**
	 * Nullable text column built with buildString, so queries on it get the string operators of
	 * StringAttribute; it is not marked unique, so two rows may carry the same uuid.
	 */
	public static final io.requery.meta.StringAttribute<AttendeeEntity, String> UUID = new io.requery.meta.AttributeBuilder<AttendeeEntity, String>("uuid", String.class)
			.setProperty(new io.requery.proxy.Property<AttendeeEntity, String>() {
		@Override
		public String get(AttendeeEntity entity) {
			return entity.uuid;
		}

		@Override
		public void set(AttendeeEntity entity, String value) {
			entity.uuid = value;
		}
	}).setPropertyName("getUuid").setPropertyState(new io.requery.proxy.Property<AttendeeEntity, PropertyState>() {
		@Override
		public PropertyState get(AttendeeEntity entity) {
			return entity.uuidState;
		}

		@Override
		public void set(AttendeeEntity entity, PropertyState state) {
			entity.uuidState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString();

	/**
	 * Non-null long column for the owning event; like id it uses a LongProperty so the primitive
	 * field is moved without boxing.
	 */
	public static final io.requery.meta.QueryAttribute<AttendeeEntity, Long> EVENT_ID = new io.requery.meta.AttributeBuilder<AttendeeEntity, Long>("eventId", long.class)
			.setProperty(new io.requery.proxy.LongProperty<AttendeeEntity>() {
		@Override
		public Long get(AttendeeEntity entity) {
			return entity.eventId;
		}

		@Override
		public void set(AttendeeEntity entity, Long value) {
			entity.eventId = value;
		}

		@Override
		public long getLong(AttendeeEntity entity) {
			return entity.eventId;
		}

		@Override
		public void setLong(AttendeeEntity entity, long value) {
			entity.eventId = value;
		}
	}).setPropertyName("getEventId").setPropertyState(new io.requery.proxy.Property<AttendeeEntity, PropertyState>() {
		@Override
		public PropertyState get(AttendeeEntity entity) {
			return entity.eventIdState;
		}

		@Override
		public void set(AttendeeEntity entity, PropertyState state) {
			entity.eventIdState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).build();

	/**
	 * Content language of the row, nullable; because the key is id alone, a given id holds one row
	 * and therefore one locale at a time.
	 */
	public static final io.requery.meta.StringAttribute<AttendeeEntity, String> LOCALE = new io.requery.meta.AttributeBuilder<AttendeeEntity, String>("locale", String.class)
			.setProperty(new io.requery.proxy.Property<AttendeeEntity, String>() {
		@Override
		public String get(AttendeeEntity entity) {
			return entity.locale;
		}

		@Override
		public void set(AttendeeEntity entity, String value) {
			entity.locale = value;
		}
	}).setPropertyName("getLocale").setPropertyState(new io.requery.proxy.Property<AttendeeEntity, PropertyState>() {
		@Override
		public PropertyState get(AttendeeEntity entity) {
			return entity.localeState;
		}

		@Override
		public void set(AttendeeEntity entity, PropertyState state) {
			entity.localeState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString();

	/**
	 * First name column, nullable; the interface's getName returns this value.
	 */
	public static final io.requery.meta.StringAttribute<AttendeeEntity, String> FIRST_NAME = new io.requery.meta.AttributeBuilder<AttendeeEntity, String>("firstName", String.class)
			.setProperty(new io.requery.proxy.Property<AttendeeEntity, String>() {
		@Override
		public String get(AttendeeEntity entity) {
			return entity.firstName;
		}

		@Override
		public void set(AttendeeEntity entity, String value) {
			entity.firstName = value;
		}
	}).setPropertyName("getFirstName").setPropertyState(new io.requery.proxy.Property<AttendeeEntity, PropertyState>() {
		@Override
		public PropertyState get(AttendeeEntity entity) {
			return entity.firstNameState;
		}

		@Override
		public void set(AttendeeEntity entity, PropertyState state) {
			entity.firstNameState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString();

	/**
	 * Last name column; the TITLE constant below is this same attribute, and the interface's
	 * getTitle returns it.
	 */
	public static final io.requery.meta.StringAttribute<AttendeeEntity, String> LAST_NAME = new io.requery.meta.AttributeBuilder<AttendeeEntity, String>("lastName", String.class)
			.setProperty(new io.requery.proxy.Property<AttendeeEntity, String>() {
		@Override
		public String get(AttendeeEntity entity) {
			return entity.lastName;
		}

		@Override
		public void set(AttendeeEntity entity, String value) {
			entity.lastName = value;
		}
	}).setPropertyName("getLastName").setPropertyState(new io.requery.proxy.Property<AttendeeEntity, PropertyState>() {
		@Override
		public PropertyState get(AttendeeEntity entity) {
			return entity.lastNameState;
		}

		@Override
		public void set(AttendeeEntity entity, PropertyState state) {
			entity.lastNameState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString();

	/**
	 * Free-text description, nullable, which the interface's getBio returns.
	 */
	public static final io.requery.meta.StringAttribute<AttendeeEntity, String> DESCRIPTION = new io.requery.meta.AttributeBuilder<AttendeeEntity, String>("description", String.class)
			.setProperty(new io.requery.proxy.Property<AttendeeEntity, String>() {
		@Override
		public String get(AttendeeEntity entity) {
			return entity.description;
		}

		@Override
		public void set(AttendeeEntity entity, String value) {
			entity.description = value;
		}
	}).setPropertyName("getDescription").setPropertyState(new io.requery.proxy.Property<AttendeeEntity, PropertyState>() {
		@Override
		public PropertyState get(AttendeeEntity entity) {
			return entity.descriptionState;
		}

		@Override
		public void set(AttendeeEntity entity, PropertyState state) {
			entity.descriptionState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString();

	/**
	 * The string columns from here through interests share one pattern: nullable, not unique,
	 * loaded eagerly and built with buildString.
	 */
	public static final io.requery.meta.StringAttribute<AttendeeEntity, String> COMPANY = new io.requery.meta.AttributeBuilder<AttendeeEntity, String>("company", String.class)
			.setProperty(new io.requery.proxy.Property<AttendeeEntity, String>() {
		@Override
		public String get(AttendeeEntity entity) {
			return entity.company;
		}

		@Override
		public void set(AttendeeEntity entity, String value) {
			entity.company = value;
		}
	}).setPropertyName("getCompany").setPropertyState(new io.requery.proxy.Property<AttendeeEntity, PropertyState>() {
		@Override
		public PropertyState get(AttendeeEntity entity) {
			return entity.companyState;
		}

		@Override
		public void set(AttendeeEntity entity, PropertyState state) {
			entity.companyState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString();

	/**
	 * The city column is also what the interface's getNickname returns.
	 */
	public static final io.requery.meta.StringAttribute<AttendeeEntity, String> CITY = new io.requery.meta.AttributeBuilder<AttendeeEntity, String>("city", String.class)
			.setProperty(new io.requery.proxy.Property<AttendeeEntity, String>() {
		@Override
		public String get(AttendeeEntity entity) {
			return entity.city;
		}

		@Override
		public void set(AttendeeEntity entity, String value) {
			entity.city = value;
		}
	}).setPropertyName("getCity").setPropertyState(new io.requery.proxy.Property<AttendeeEntity, PropertyState>() {
		@Override
		public PropertyState get(AttendeeEntity entity) {
			return entity.cityState;
		}

		@Override
		public void set(AttendeeEntity entity, PropertyState state) {
			entity.cityState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString();

	public static final io.requery.meta.StringAttribute<AttendeeEntity, String> EMAIL = new io.requery.meta.AttributeBuilder<AttendeeEntity, String>("email", String.class)
			.setProperty(new io.requery.proxy.Property<AttendeeEntity, String>() {
		@Override
		public String get(AttendeeEntity entity) {
			return entity.email;
		}

		@Override
		public void set(AttendeeEntity entity, String value) {
			entity.email = value;
		}
	}).setPropertyName("getEmail").setPropertyState(new io.requery.proxy.Property<AttendeeEntity, PropertyState>() {
		@Override
		public PropertyState get(AttendeeEntity entity) {
			return entity.emailState;
		}

		@Override
		public void set(AttendeeEntity entity, PropertyState state) {
			entity.emailState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString();

	/**
	 * The column is named image while the attribute records getPhotoUrl as its property name; the
	 * entity reads it back through getPhotoUrl and writes it through setImage.
	 */
	public static final io.requery.meta.StringAttribute<AttendeeEntity, String> IMAGE = new io.requery.meta.AttributeBuilder<AttendeeEntity, String>("image", String.class)
			.setProperty(new io.requery.proxy.Property<AttendeeEntity, String>() {
		@Override
		public String get(AttendeeEntity entity) {
			return entity.image;
		}

		@Override
		public void set(AttendeeEntity entity, String value) {
			entity.image = value;
		}
	}).setPropertyName("getPhotoUrl").setPropertyState(new io.requery.proxy.Property<AttendeeEntity, PropertyState>() {
		@Override
		public PropertyState get(AttendeeEntity entity) {
			return entity.imageState;
		}

		@Override
		public void set(AttendeeEntity entity, PropertyState state) {
			entity.imageState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString();

	public static final io.requery.meta.StringAttribute<AttendeeEntity, String> PHONE = new io.requery.meta.AttributeBuilder<AttendeeEntity, String>("phone", String.class)
			.setProperty(new io.requery.proxy.Property<AttendeeEntity, String>() {
		@Override
		public String get(AttendeeEntity entity) {
			return entity.phone;
		}

		@Override
		public void set(AttendeeEntity entity, String value) {
			entity.phone = value;
		}
	}).setPropertyName("getPhone").setPropertyState(new io.requery.proxy.Property<AttendeeEntity, PropertyState>() {
		@Override
		public PropertyState get(AttendeeEntity entity) {
			return entity.phoneState;
		}

		@Override
		public void set(AttendeeEntity entity, PropertyState state) {
			entity.phoneState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString();

	/**
	 * Position feeds both getOccupation and getJobTitle in the interface, so those two always
	 * return the same value.
	 */
	public static final io.requery.meta.StringAttribute<AttendeeEntity, String> POSITION = new io.requery.meta.AttributeBuilder<AttendeeEntity, String>("position", String.class)
			.setProperty(new io.requery.proxy.Property<AttendeeEntity, String>() {
		@Override
		public String get(AttendeeEntity entity) {
			return entity.position;
		}

		@Override
		public void set(AttendeeEntity entity, String value) {
			entity.position = value;
		}
	}).setPropertyName("getPosition").setPropertyState(new io.requery.proxy.Property<AttendeeEntity, PropertyState>() {
		@Override
		public PropertyState get(AttendeeEntity entity) {
			return entity.positionState;
		}

		@Override
		public void set(AttendeeEntity entity, PropertyState state) {
			entity.positionState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString();

	/**
	 * Kept apart from image; each is read and written on its own and neither is derived from the
	 * other.
	 */
	public static final io.requery.meta.StringAttribute<AttendeeEntity, String> THUMBNAIL = new io.requery.meta.AttributeBuilder<AttendeeEntity, String>("thumbnail", String.class)
			.setProperty(new io.requery.proxy.Property<AttendeeEntity, String>() {
		@Override
		public String get(AttendeeEntity entity) {
			return entity.thumbnail;
		}

		@Override
		public void set(AttendeeEntity entity, String value) {
			entity.thumbnail = value;
		}
	}).setPropertyName("getThumbnail").setPropertyState(new io.requery.proxy.Property<AttendeeEntity, PropertyState>() {
		@Override
		public PropertyState get(AttendeeEntity entity) {
			return entity.thumbnailState;
		}

		@Override
		public void set(AttendeeEntity entity, PropertyState state) {
			entity.thumbnailState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString();

	/**
	 * Non-null long column; the TIMESTAMP constant below is this same attribute, so queries on
	 * either touch one column.
	 */
	public static final io.requery.meta.QueryAttribute<AttendeeEntity, Long> UPDATED_AT = new io.requery.meta.AttributeBuilder<AttendeeEntity, Long>("updatedAt", long.class)
			.setProperty(new io.requery.proxy.LongProperty<AttendeeEntity>() {
		@Override
		public Long get(AttendeeEntity entity) {
			return entity.updatedAt;
		}

		@Override
		public void set(AttendeeEntity entity, Long value) {
			entity.updatedAt = value;
		}

		@Override
		public long getLong(AttendeeEntity entity) {
			return entity.updatedAt;
		}

		@Override
		public void setLong(AttendeeEntity entity, long value) {
			entity.updatedAt = value;
		}
	}).setPropertyName("getUpdatedAt").setPropertyState(new io.requery.proxy.Property<AttendeeEntity, PropertyState>() {
		@Override
		public PropertyState get(AttendeeEntity entity) {
			return entity.updatedAtState;
		}

		@Override
		public void set(AttendeeEntity entity, PropertyState state) {
			entity.updatedAtState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).build();

	/**
	 * The social profile columns vk, facebook, twitter and linkedIn are independent nullable
	 * strings; the interface's getLinkedin returns the same value as getLinkedIn.
	 */
	public static final io.requery.meta.StringAttribute<AttendeeEntity, String> VK = new io.requery.meta.AttributeBuilder<AttendeeEntity, String>("vk", String.class)
			.setProperty(new io.requery.proxy.Property<AttendeeEntity, String>() {
		@Override
		public String get(AttendeeEntity entity) {
			return entity.vk;
		}

		@Override
		public void set(AttendeeEntity entity, String value) {
			entity.vk = value;
		}
	}).setPropertyName("getVk").setPropertyState(new io.requery.proxy.Property<AttendeeEntity, PropertyState>() {
		@Override
		public PropertyState get(AttendeeEntity entity) {
			return entity.vkState;
		}

		@Override
		public void set(AttendeeEntity entity, PropertyState state) {
			entity.vkState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString();

	public static final io.requery.meta.StringAttribute<AttendeeEntity, String> FACEBOOK = new io.requery.meta.AttributeBuilder<AttendeeEntity, String>("facebook", String.class)
			.setProperty(new io.requery.proxy.Property<AttendeeEntity, String>() {
		@Override
		public String get(AttendeeEntity entity) {
			return entity.facebook;
		}

		@Override
		public void set(AttendeeEntity entity, String value) {
			entity.facebook = value;
		}
	}).setPropertyName("getFacebook").setPropertyState(new io.requery.proxy.Property<AttendeeEntity, PropertyState>() {
		@Override
		public PropertyState get(AttendeeEntity entity) {
			return entity.facebookState;
		}

		@Override
		public void set(AttendeeEntity entity, PropertyState state) {
			entity.facebookState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString();

	public static final io.requery.meta.StringAttribute<AttendeeEntity, String> TWITTER = new io.requery.meta.AttributeBuilder<AttendeeEntity, String>("twitter", String.class)
			.setProperty(new io.requery.proxy.Property<AttendeeEntity, String>() {
		@Override
		public String get(AttendeeEntity entity) {
			return entity.twitter;
		}

		@Override
		public void set(AttendeeEntity entity, String value) {
			entity.twitter = value;
		}
	}).setPropertyName("getTwitter").setPropertyState(new io.requery.proxy.Property<AttendeeEntity, PropertyState>() {
		@Override
		public PropertyState get(AttendeeEntity entity) {
			return entity.twitterState;
		}

		@Override
		public void set(AttendeeEntity entity, PropertyState state) {
			entity.twitterState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString();

	public static final io.requery.meta.StringAttribute<AttendeeEntity, String> LINKED_IN = new io.requery.meta.AttributeBuilder<AttendeeEntity, String>("linkedIn", String.class)
			.setProperty(new io.requery.proxy.Property<AttendeeEntity, String>() {
		@Override
		public String get(AttendeeEntity entity) {
			return entity.linkedIn;
		}

		@Override
		public void set(AttendeeEntity entity, String value) {
			entity.linkedIn = value;
		}
	}).setPropertyName("getLinkedIn").setPropertyState(new io.requery.proxy.Property<AttendeeEntity, PropertyState>() {
		@Override
		public PropertyState get(AttendeeEntity entity) {
			return entity.linkedInState;
		}

		@Override
		public void set(AttendeeEntity entity, PropertyState state) {
			entity.linkedInState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString();

	/**
	 * The TAGS constant below refers to this attribute, so a query built on TAGS filters the
	 * skills column.
	 */
	public static final io.requery.meta.StringAttribute<AttendeeEntity, String> SKILLS = new io.requery.meta.AttributeBuilder<AttendeeEntity, String>("skills", String.class)
			.setProperty(new io.requery.proxy.Property<AttendeeEntity, String>() {
		@Override
		public String get(AttendeeEntity entity) {
			return entity.skills;
		}

		@Override
		public void set(AttendeeEntity entity, String value) {
			entity.skills = value;
		}
	}).setPropertyName("getSkills").setPropertyState(new io.requery.proxy.Property<AttendeeEntity, PropertyState>() {
		@Override
		public PropertyState get(AttendeeEntity entity) {
			return entity.skillsState;
		}

		@Override
		public void set(AttendeeEntity entity, PropertyState state) {
			entity.skillsState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString();

	public static final io.requery.meta.StringAttribute<AttendeeEntity, String> INTERESTS = new io.requery.meta.AttributeBuilder<AttendeeEntity, String>("interests", String.class)
			.setProperty(new io.requery.proxy.Property<AttendeeEntity, String>() {
		@Override
		public String get(AttendeeEntity entity) {
			return entity.interests;
		}

		@Override
		public void set(AttendeeEntity entity, String value) {
			entity.interests = value;
		}
	}).setPropertyName("getInterests").setPropertyState(new io.requery.proxy.Property<AttendeeEntity, PropertyState>() {
		@Override
		public PropertyState get(AttendeeEntity entity) {
			return entity.interestsState;
		}

		@Override
		public void set(AttendeeEntity entity, PropertyState state) {
			entity.interestsState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString();

	/**
	 * Non-null flag held in a primitive field through BooleanProperty, so an instance that never
	 * had it set holds false rather than null. The interface's isAttending and
	 * isInteractionDisabled are both derived from it.
	 */
	public static final io.requery.meta.QueryAttribute<AttendeeEntity, Boolean> REFUSED = new io.requery.meta.AttributeBuilder<AttendeeEntity, Boolean>("refused", boolean.class)
			.setProperty(new io.requery.proxy.BooleanProperty<AttendeeEntity>() {
		@Override
		public Boolean get(AttendeeEntity entity) {
			return entity.refused;
		}

		@Override
		public void set(AttendeeEntity entity, Boolean value) {
			entity.refused = value;
		}

		@Override
		public boolean getBoolean(AttendeeEntity entity) {
			return entity.refused;
		}

		@Override
		public void setBoolean(AttendeeEntity entity, boolean value) {
			entity.refused = value;
		}
	}).setPropertyName("isRefused").setPropertyState(new io.requery.proxy.Property<AttendeeEntity, PropertyState>() {
		@Override
		public PropertyState get(AttendeeEntity entity) {
			return entity.refusedState;
		}

		@Override
		public void set(AttendeeEntity entity, PropertyState state) {
			entity.refusedState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).build();

	/**
	 * Same shape as refused: a primitive, non-null flag; the interface's isFavorite returns it.
	 */
	public static final io.requery.meta.QueryAttribute<AttendeeEntity, Boolean> AUTHORIZED = new io.requery.meta.AttributeBuilder<AttendeeEntity, Boolean>("authorized", boolean.class)
			.setProperty(new io.requery.proxy.BooleanProperty<AttendeeEntity>() {
		@Override
		public Boolean get(AttendeeEntity entity) {
			return entity.authorized;
		}

		@Override
		public void set(AttendeeEntity entity, Boolean value) {
			entity.authorized = value;
		}

		@Override
		public boolean getBoolean(AttendeeEntity entity) {
			return entity.authorized;
		}

		@Override
		public void setBoolean(AttendeeEntity entity, boolean value) {
			entity.authorized = value;
		}
	}).setPropertyName("isAuthorized").setPropertyState(new io.requery.proxy.Property<AttendeeEntity, PropertyState>() {
		@Override
		public PropertyState get(AttendeeEntity entity) {
			return entity.authorizedState;
		}

		@Override
		public void set(AttendeeEntity entity, PropertyState state) {
			entity.authorizedState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).build();

	/**
	 * Enum column over a plain Property and nullable, so a row may have no role; a switch on
	 * getRole throws if the value is null, so callers must check first.
	 */
	public static final io.requery.meta.QueryAttribute<AttendeeEntity, Attendee.Role> ROLE = new io.requery.meta.AttributeBuilder<AttendeeEntity, Attendee.Role>("role", Attendee.Role.class)
			.setProperty(new io.requery.proxy.Property<AttendeeEntity, Attendee.Role>() {
		@Override
		public Attendee.Role get(AttendeeEntity entity) {
			return entity.role;
		}

		@Override
		public void set(AttendeeEntity entity, Attendee.Role value) {
			entity.role = value;
		}
	}).setPropertyName("getRole").setPropertyState(new io.requery.proxy.Property<AttendeeEntity, PropertyState>() {
		@Override
		public PropertyState get(AttendeeEntity entity) {
			return entity.roleState;
		}

		@Override
		public void set(AttendeeEntity entity, PropertyState state) {
			entity.roleState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).build();

	/**
	 * Declared with Boolean.class and a plain Property over a Boolean field, unlike the other
	 * flags, so it has three values: true, false and null. It is not part of the Attendee
	 * interface and is reached only through getCheckedIn and setCheckedIn on this class.
	 */
	public static final io.requery.meta.QueryAttribute<AttendeeEntity, Boolean> CHECKED_IN = new io.requery.meta.AttributeBuilder<AttendeeEntity, Boolean>("checkedIn", Boolean.class)
			.setProperty(new io.requery.proxy.Property<AttendeeEntity, Boolean>() {
		@Override
		public Boolean get(AttendeeEntity entity) {
			return entity.checkedIn;
		}

		@Override
		public void set(AttendeeEntity entity, Boolean value) {
			entity.checkedIn = value;
		}
	}).setPropertyName("getCheckedIn").setPropertyState(new io.requery.proxy.Property<AttendeeEntity, PropertyState>() {
		@Override
		public PropertyState get(AttendeeEntity entity) {
			return entity.checkedInState;
		}

		@Override
		public void set(AttendeeEntity entity, PropertyState state) {
			entity.checkedInState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).build();

	/**
	 * Non-null primitive flag outside the Attendee interface; its property name follows the
	 * boolean getter form isAttendeeOnly.
	 */
	public static final io.requery.meta.QueryAttribute<AttendeeEntity, Boolean> ATTENDEE_ONLY = new io.requery.meta.AttributeBuilder<AttendeeEntity, Boolean>("attendeeOnly", boolean.class)
			.setProperty(new io.requery.proxy.BooleanProperty<AttendeeEntity>() {
		@Override
		public Boolean get(AttendeeEntity entity) {
			return entity.attendeeOnly;
		}

		@Override
		public void set(AttendeeEntity entity, Boolean value) {
			entity.attendeeOnly = value;
		}

		@Override
		public boolean getBoolean(AttendeeEntity entity) {
			return entity.attendeeOnly;
		}

		@Override
		public void setBoolean(AttendeeEntity entity, boolean value) {
			entity.attendeeOnly = value;
		}
	}).setPropertyName("isAttendeeOnly").setPropertyState(new io.requery.proxy.Property<AttendeeEntity, PropertyState>() {
		@Override
		public PropertyState get(AttendeeEntity entity) {
			return entity.attendeeOnlyState;
		}

		@Override
		public void set(AttendeeEntity entity, PropertyState state) {
			entity.attendeeOnlyState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).build();

	/**
	 * The speaker links (session, position) of this attendee, read through
	 * SessionAttendeeEntity.ATTENDEE when first asked for. Written only from the session side.
	 */
	public static final io.requery.meta.Attribute<AttendeeEntity, java.util.List<Speaker>> SPEAKERS = new io.requery.meta.ListAttributeBuilder<AttendeeEntity, java.util.List<Speaker>, Speaker>("speakers", (Class) java.util.List.class, Speaker.class)
			.setProperty(new io.requery.proxy.Property<AttendeeEntity, java.util.List<Speaker>>() {
		// The attribute is read-only, lazy and one-to-many, with cascade NONE, so saving or
		// deleting an attendee never writes or removes the linked rows; the list is only what
		// requery loads through the mapped attribute.
		@Override
		public java.util.List<Speaker> get(AttendeeEntity entity) {
			return entity.speakers;
		}

		@Override
		public void set(AttendeeEntity entity, java.util.List<Speaker> value) {
			entity.speakers = value;
		}
	}).setPropertyName("getSpeakers").setPropertyState(new io.requery.proxy.Property<AttendeeEntity, PropertyState>() {
		@Override
		public PropertyState get(AttendeeEntity entity) {
			return entity.speakersState;
		}

		@Override
		public void set(AttendeeEntity entity, PropertyState state) {
			entity.speakersState = state;
		}
	}).setGenerated(false).setReadOnly(true).setLazy(true).setNullable(true).setUnique(false)
			.setCascadeAction(io.requery.CascadeAction.NONE).setCardinality(io.requery.meta.Cardinality.ONE_TO_MANY)
			.setMappedAttribute(new io.requery.util.function.Supplier<io.requery.meta.Attribute>() {
		// Handing the mapped attribute over through a Supplier means
		// SessionAttendeeEntity.ATTENDEE is read only when requery calls get, not while this
		// class's static fields are being built.
		@Override
		public io.requery.meta.Attribute get() {
			return SessionAttendeeEntity.ATTENDEE;
		}
	}).build();

	/**
	 * The server id is the row key.
	 */
	public static final io.requery.meta.QueryAttribute<AttendeeEntity, Long> SERVER_ID = ID;

	/**
	 * Chat users and room members are keyed by this attendee id.
	 */
	public static final io.requery.meta.QueryAttribute<AttendeeEntity, Long> USER_ID = ID;

	/**
	 * The uuid the server names attendees by (deleted attendees come back as uuids).
	 */
	public static final io.requery.meta.StringAttribute<AttendeeEntity, String> UNIQUE_KEY = UUID;

	/**
	 * The content language the row was loaded for.
	 */
	public static final io.requery.meta.StringAttribute<AttendeeEntity, String> EVENT_KEY = LOCALE;

	/**
	 * Server update time in milliseconds.
	 */
	public static final io.requery.meta.QueryAttribute<AttendeeEntity, Long> TIMESTAMP = UPDATED_AT;

	/**
	 * Sort and index name: the last name.
	 */
	public static final io.requery.meta.StringAttribute<AttendeeEntity, String> TITLE = LAST_NAME;

	/**
	 * Searched together with the name, job and description columns.
	 */
	public static final io.requery.meta.StringAttribute<AttendeeEntity, String> TAGS = SKILLS;

	/**
	 * Assembles the entity type named Attendee from the attributes listed at its end; the alias
	 * constants are the same objects as listed attributes, so they add no columns. Cacheable lets
	 * requery keep loaded instances in its entity cache.
	 */
	public static final io.requery.meta.Type<AttendeeEntity> TYPE = new io.requery.meta.TypeBuilder<AttendeeEntity>(AttendeeEntity.class, "Attendee")
			.setBaseType(Attendee.class).setCacheable(true).setImmutable(false).setReadOnly(false).setStateless(false).setView(false).setFactory(new io.requery.util.function.Supplier<AttendeeEntity>() {
		// The factory gives requery a blank instance to fill when it reads a row; all fields then
		// start at Java defaults until the Property setters assign them.
		@Override
		public AttendeeEntity get() {
			return new AttendeeEntity();
		}
	}).setProxyProvider(new io.requery.util.function.Function<AttendeeEntity, io.requery.proxy.EntityProxy<AttendeeEntity>>() {
		@Override
		public io.requery.proxy.EntityProxy<AttendeeEntity> apply(AttendeeEntity entity) {
			// Returning the instance's own field rather than a new proxy means requery and the
			// public getters share one proxy and one set of states.
			return entity.entityProxy;
		}
	}).addAttribute(ID).addAttribute(UUID).addAttribute(EVENT_ID).addAttribute(LOCALE).addAttribute(FIRST_NAME).addAttribute(LAST_NAME).addAttribute(DESCRIPTION).addAttribute(COMPANY).addAttribute(CITY).addAttribute(EMAIL).addAttribute(IMAGE).addAttribute(PHONE).addAttribute(POSITION).addAttribute(THUMBNAIL).addAttribute(UPDATED_AT).addAttribute(VK).addAttribute(FACEBOOK).addAttribute(TWITTER).addAttribute(LINKED_IN).addAttribute(SKILLS).addAttribute(INTERESTS).addAttribute(REFUSED).addAttribute(AUTHORIZED).addAttribute(ROLE).addAttribute(CHECKED_IN).addAttribute(ATTENDEE_ONLY).addAttribute(SPEAKERS).build();

	/**
	 * Private backing fields; only the Property objects above read or write them, so every change
	 * made through a public setter passes through the proxy first.
	 */
	private long id;
	private String uuid;
	private long eventId;
	private String locale;
	private String firstName;
	private String lastName;
	private String description;
	private String company;
	private String city;
	private String email;
	private String image;
	private String phone;
	private String position;
	private String thumbnail;
	private long updatedAt;
	private String vk;
	private String facebook;
	private String twitter;
	private String linkedIn;
	private String skills;
	private String interests;
	private boolean refused;
	private boolean authorized;
	private Attendee.Role role;
	/**
	 * The only boxed flag field, matching the nullable CHECKED_IN column; its default is null, not
	 * false.
	 */
	private Boolean checkedIn;
	private boolean attendeeOnly;
	/**
	 * Null on a fresh instance; requery assigns the list through the SPEAKERS property when it
	 * loads it.
	 */
	private java.util.List<Speaker> speakers;

	/**
	 * One PropertyState per attribute, kept by requery through each attribute's state accessor to
	 * record whether the field is loaded, still to be fetched or modified.
	 */
	private PropertyState idState;
	private PropertyState uuidState;
	private PropertyState eventIdState;
	private PropertyState localeState;
	private PropertyState firstNameState;
	private PropertyState lastNameState;
	private PropertyState descriptionState;
	private PropertyState companyState;
	private PropertyState cityState;
	private PropertyState emailState;
	private PropertyState imageState;
	private PropertyState phoneState;
	private PropertyState positionState;
	private PropertyState thumbnailState;
	private PropertyState updatedAtState;
	private PropertyState vkState;
	private PropertyState facebookState;
	private PropertyState twitterState;
	private PropertyState linkedInState;
	private PropertyState skillsState;
	private PropertyState interestsState;
	private PropertyState refusedState;
	private PropertyState authorizedState;
	private PropertyState roleState;
	private PropertyState checkedInState;
	private PropertyState attendeeOnlyState;
	private PropertyState speakersState;

	/**
	 * Getters ask the proxy rather than the field, so a value that is still to be fetched can be
	 * loaded first; setters likewise go through the proxy so requery records the change for the
	 * next update.
	 */
	@Override
	public long getId() {
		return entityProxy.get(ID);
	}

	/**
	 * Takes a primitive, so no null id can be passed in from this side.
	 */
	public void setId(long id) {
		entityProxy.set(ID, id);
	}

	@Override
	public String getUuid() {
		return entityProxy.get(UUID);
	}

	/**
	 * Second name for setUuid; both end in the same proxy write to UUID.
	 */
	public void setUid(String uid) {
		setUuid(uid);
	}

	public void setUuid(String uuid) {
		entityProxy.set(UUID, uuid);
	}

	@Override
	public long getEventId() {
		return entityProxy.get(EVENT_ID);
	}

	public void setEventId(long eventId) {
		entityProxy.set(EVENT_ID, eventId);
	}

	@Override
	public String getLocale() {
		return entityProxy.get(LOCALE);
	}

	public void setLocale(String locale) {
		entityProxy.set(LOCALE, locale);
	}

	@Override
	public String getFirstName() {
		return entityProxy.get(FIRST_NAME);
	}

	public void setFirstName(String firstName) {
		entityProxy.set(FIRST_NAME, firstName);
	}

	@Override
	public String getLastName() {
		return entityProxy.get(LAST_NAME);
	}

	public void setLastName(String lastName) {
		entityProxy.set(LAST_NAME, lastName);
	}

	@Override
	public String getDescription() {
		return entityProxy.get(DESCRIPTION);
	}

	public void setDescription(String description) {
		entityProxy.set(DESCRIPTION, description);
	}

	@Override
	public String getCompany() {
		return entityProxy.get(COMPANY);
	}

	public void setCompany(String company) {
		entityProxy.set(COMPANY, company);
	}

	@Override
	public String getCity() {
		return entityProxy.get(CITY);
	}

	public void setCity(String city) {
		entityProxy.set(CITY, city);
	}

	@Override
	public String getEmail() {
		return entityProxy.get(EMAIL);
	}

	public void setEmail(String email) {
		entityProxy.set(EMAIL, email);
	}

	/**
	 * Reads the image column; getPhotoUrl and setImage are the only accessors for it.
	 */
	@Override
	public String getPhotoUrl() {
		return entityProxy.get(IMAGE);
	}

	public void setImage(String image) {
		entityProxy.set(IMAGE, image);
	}

	@Override
	public String getPhone() {
		return entityProxy.get(PHONE);
	}

	public void setPhone(String phone) {
		entityProxy.set(PHONE, phone);
	}

	@Override
	public String getPosition() {
		return entityProxy.get(POSITION);
	}

	public void setPosition(String position) {
		entityProxy.set(POSITION, position);
	}

	@Override
	public String getThumbnail() {
		return entityProxy.get(THUMBNAIL);
	}

	public void setThumbnail(String thumbnail) {
		entityProxy.set(THUMBNAIL, thumbnail);
	}

	@Override
	public long getUpdatedAt() {
		return entityProxy.get(UPDATED_AT);
	}

	public void setUpdatedAt(long updatedAt) {
		entityProxy.set(UPDATED_AT, updatedAt);
	}

	@Override
	public String getVk() {
		return entityProxy.get(VK);
	}

	public void setVk(String vk) {
		entityProxy.set(VK, vk);
	}

	@Override
	public String getFacebook() {
		return entityProxy.get(FACEBOOK);
	}

	public void setFacebook(String facebook) {
		entityProxy.set(FACEBOOK, facebook);
	}

	@Override
	public String getTwitter() {
		return entityProxy.get(TWITTER);
	}

	public void setTwitter(String twitter) {
		entityProxy.set(TWITTER, twitter);
	}

	@Override
	public String getLinkedIn() {
		return entityProxy.get(LINKED_IN);
	}

	public void setLinkedIn(String linkedIn) {
		entityProxy.set(LINKED_IN, linkedIn);
	}

	@Override
	public String getSkills() {
		return entityProxy.get(SKILLS);
	}

	public void setSkills(String skills) {
		entityProxy.set(SKILLS, skills);
	}

	@Override
	public String getInterests() {
		return entityProxy.get(INTERESTS);
	}

	public void setInterests(String interests) {
		entityProxy.set(INTERESTS, interests);
	}

	/**
	 * Unboxes the proxy's Boolean into the primitive the interface declares; for a freshly built
	 * instance the field holds false, so this returns false.
	 */
	@Override
	public boolean isRefused() {
		return entityProxy.get(REFUSED);
	}

	public void setRefused(boolean refused) {
		entityProxy.set(REFUSED, refused);
	}

	@Override
	public boolean isAuthorized() {
		return entityProxy.get(AUTHORIZED);
	}

	public void setAuthorized(boolean authorized) {
		entityProxy.set(AUTHORIZED, authorized);
	}

	@Override
	public Attendee.Role getRole() {
		return entityProxy.get(ROLE);
	}

	public void setRole(Attendee.Role role) {
		entityProxy.set(ROLE, role);
	}

	/**
	 * Returns the boxed value as stored, so callers see null when check-in was never set; unboxing
	 * the result directly into a boolean would throw in that case.
	 */
	public Boolean getCheckedIn() {
		return entityProxy.get(CHECKED_IN);
	}

	public void setCheckedIn(Boolean checkedIn) {
		entityProxy.set(CHECKED_IN, checkedIn);
	}

	public boolean isAttendeeOnly() {
		return entityProxy.get(ATTENDEE_ONLY);
	}

	public void setAttendeeOnly(boolean attendeeOnly) {
		entityProxy.set(ATTENDEE_ONLY, attendeeOnly);
	}

	/**
	 * The first call triggers the lazy load set up on SPEAKERS; there is no setter because the
	 * attribute is read-only.
	 */
	@Override
	public java.util.List<Speaker> getSpeakers() {
		return entityProxy.get(SPEAKERS);
	}

	/**
	 * Server id and row id are one value: setServerId and getServerId only forward to the id
	 * accessors, so changing one changes the other.
	 */
	public void setServerId(long serverId) {
		setId(serverId);
	}

	@Override
	public long getServerId() {
		return getId();
	}

	/**
	 * Equality and hash code both come from the proxy, so they stay consistent with each other; an
	 * object of another Attendee implementation is never equal, whatever its id.
	 */
	@Override
	public boolean equals(Object obj) {
		return obj instanceof AttendeeEntity && ((AttendeeEntity) obj).entityProxy.equals(entityProxy);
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
	 * Created per instance from the static TYPE, which is already built because static fields are
	 * initialised before any instance exists; transient keeps it out of Java serialization. Every
	 * accessor above depends on it, and since the other instance fields have no initialisers,
	 * nothing reads it before it is assigned.
	 */
	private final transient io.requery.proxy.EntityProxy<AttendeeEntity> entityProxy = new io.requery.proxy.EntityProxy<>(this, TYPE);
}
