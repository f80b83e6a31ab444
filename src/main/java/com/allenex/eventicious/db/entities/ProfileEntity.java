/*
 * Holds one profile row for requery with a composite key of ID and EVENT_ID. The row also has a
 * server id, contact and social text columns, two visibility flags and a list of longs that is
 * stored through LongListConverter. The static attribute constants give requery raw access to the
 * private fields, TYPE registers the class as the implementation of Advertisement2, and every
 * public accessor goes through the per-instance EntityProxy. setServerId is the only setter that
 * writes ID, so ID holds only the field default of 0 until it is called or a row is loaded. The
 * Advertisement2 methods at the end derive a user id, a photo address and a display name from the
 * stored columns.
 */
package com.allenex.eventicious.db.entities;

import com.allenex.eventicious.db.converters.LongListConverter;
import io.requery.proxy.PropertyState;
import java.util.List;

/**
 * The user's own profile in one event, keyed by the attendee's id and the event's.
 */
public class ProfileEntity implements Advertisement2 {

	// Attribute and type metadata read by requery; values are accessed through the entity proxy.
	public static final io.requery.meta.QueryAttribute<ProfileEntity, Long> ID = new io.requery.meta.AttributeBuilder<ProfileEntity, Long>("id", long.class)
			.setProperty(new io.requery.proxy.LongProperty<ProfileEntity>() {
		// ID is a key here but is neither generated nor read-only, unlike the ids of LinkRecord
		// and NoteEntity, so the value has to come from the caller. These raw accessors move it
		// between the column and the field without going through the proxy.
		@Override
		public Long get(ProfileEntity entity) {
			return entity.id;
		}

		@Override
		public void set(ProfileEntity entity, Long value) {
			entity.id = value;
		}

		@Override
		public long getLong(ProfileEntity entity) {
			return entity.id;
		}

		@Override
		public void setLong(ProfileEntity entity, long value) {
			entity.id = value;
		}
	}).setPropertyName("getId").setPropertyState(new io.requery.proxy.Property<ProfileEntity, PropertyState>() {
		// Per-column PropertyState slot that the proxy uses for ID. Each attribute below has its
		// own field and its own slot in the same way.
		@Override
		public PropertyState get(ProfileEntity entity) {
			return entity.idState;
		}

		@Override
		public void set(ProfileEntity entity, PropertyState state) {
			entity.idState = state;
		}
	}).setKey(true).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).build();

	/**
	 * Server id column. It is not a key and is non-null, and setServerId writes it together with
	 * ID.
	 */
	public static final io.requery.meta.QueryAttribute<ProfileEntity, Long> SERVER_ID = new io.requery.meta.AttributeBuilder<ProfileEntity, Long>("serverId", long.class)
			.setProperty(new io.requery.proxy.LongProperty<ProfileEntity>() {
		// Raw accessors write serverId alone. A row loaded from the database therefore keeps
		// whatever SERVER_ID and ID the stored columns held, whether or not they match.
		@Override
		public Long get(ProfileEntity entity) {
			return entity.serverId;
		}

		@Override
		public void set(ProfileEntity entity, Long value) {
			entity.serverId = value;
		}

		@Override
		public long getLong(ProfileEntity entity) {
			return entity.serverId;
		}

		@Override
		public void setLong(ProfileEntity entity, long value) {
			entity.serverId = value;
		}
	}).setPropertyName("getServerId").setPropertyState(new io.requery.proxy.Property<ProfileEntity, PropertyState>() {
		// State slot for SERVER_ID, separate from the one for ID, so the proxy tracks the two
		// columns independently even though setServerId writes both.
		@Override
		public PropertyState get(ProfileEntity entity) {
			return entity.serverIdState;
		}

		@Override
		public void set(ProfileEntity entity, PropertyState state) {
			entity.serverIdState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).build();

	/**
	 * Second key column, so the pair (ID, EVENT_ID) identifies a row. For example, (42, 1) and
	 * (42, 2) are two distinct rows for the same attendee id.
	 */
	public static final io.requery.meta.QueryAttribute<ProfileEntity, Long> EVENT_ID = new io.requery.meta.AttributeBuilder<ProfileEntity, Long>("eventId", long.class)
			.setProperty(new io.requery.proxy.LongProperty<ProfileEntity>() {
		@Override
		public Long get(ProfileEntity entity) {
			return entity.eventId;
		}

		@Override
		public void set(ProfileEntity entity, Long value) {
			entity.eventId = value;
		}

		@Override
		public long getLong(ProfileEntity entity) {
			return entity.eventId;
		}

		@Override
		public void setLong(ProfileEntity entity, long value) {
			entity.eventId = value;
		}
	}).setPropertyName("getEventId").setPropertyState(new io.requery.proxy.Property<ProfileEntity, PropertyState>() {
		@Override
		public PropertyState get(ProfileEntity entity) {
			return entity.eventIdState;
		}

		@Override
		public void set(ProfileEntity entity, PropertyState state) {
			entity.eventIdState = state;
		}
	}).setKey(true).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).build();

	/**
	 * NAME is stored and exposed, but getDisplayName does not read it. That method builds its
	 * result from FIRST_NAME and LAST_NAME only.
	 */
	public static final io.requery.meta.StringAttribute<ProfileEntity, String> NAME = new io.requery.meta.AttributeBuilder<ProfileEntity, String>("name", String.class)
			.setProperty(new io.requery.proxy.Property<ProfileEntity, String>() {
		@Override
		public String get(ProfileEntity entity) {
			return entity.name;
		}

		@Override
		public void set(ProfileEntity entity, String value) {
			entity.name = value;
		}
	}).setPropertyName("getName").setPropertyState(new io.requery.proxy.Property<ProfileEntity, PropertyState>() {
		@Override
		public PropertyState get(ProfileEntity entity) {
			return entity.nameState;
		}

		@Override
		public void set(ProfileEntity entity, PropertyState state) {
			entity.nameState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString();

	/**
	 * Nullable, like every text column here. getDisplayName turns a null first or last name into
	 * an empty string before joining them.
	 */
	public static final io.requery.meta.StringAttribute<ProfileEntity, String> FIRST_NAME = new io.requery.meta.AttributeBuilder<ProfileEntity, String>("firstName", String.class)
			.setProperty(new io.requery.proxy.Property<ProfileEntity, String>() {
		@Override
		public String get(ProfileEntity entity) {
			return entity.firstName;
		}

		@Override
		public void set(ProfileEntity entity, String value) {
			entity.firstName = value;
		}
	}).setPropertyName("getFirstName").setPropertyState(new io.requery.proxy.Property<ProfileEntity, PropertyState>() {
		@Override
		public PropertyState get(ProfileEntity entity) {
			return entity.firstNameState;
		}

		@Override
		public void set(ProfileEntity entity, PropertyState state) {
			entity.firstNameState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString();

	public static final io.requery.meta.StringAttribute<ProfileEntity, String> LAST_NAME = new io.requery.meta.AttributeBuilder<ProfileEntity, String>("lastName", String.class)
			.setProperty(new io.requery.proxy.Property<ProfileEntity, String>() {
		@Override
		public String get(ProfileEntity entity) {
			return entity.lastName;
		}

		@Override
		public void set(ProfileEntity entity, String value) {
			entity.lastName = value;
		}
	}).setPropertyName("getLastName").setPropertyState(new io.requery.proxy.Property<ProfileEntity, PropertyState>() {
		@Override
		public PropertyState get(ProfileEntity entity) {
			return entity.lastNameState;
		}

		@Override
		public void set(ProfileEntity entity, PropertyState state) {
			entity.lastNameState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString();

	/**
	 * Image address column. getPhotoUrl returns it unchanged for Advertisement2.
	 */
	public static final io.requery.meta.StringAttribute<ProfileEntity, String> IMAGE_URL = new io.requery.meta.AttributeBuilder<ProfileEntity, String>("imageUrl", String.class)
			.setProperty(new io.requery.proxy.Property<ProfileEntity, String>() {
		@Override
		public String get(ProfileEntity entity) {
			return entity.imageUrl;
		}

		@Override
		public void set(ProfileEntity entity, String value) {
			entity.imageUrl = value;
		}
	}).setPropertyName("getImageUrl").setPropertyState(new io.requery.proxy.Property<ProfileEntity, PropertyState>() {
		@Override
		public PropertyState get(ProfileEntity entity) {
			return entity.imageUrlState;
		}

		@Override
		public void set(ProfileEntity entity, PropertyState state) {
			entity.imageUrlState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString();

	/**
	 * The phone text is stored separately from the SHOW_PHONE flag that follows, and this class
	 * stores both without checking one against the other.
	 */
	public static final io.requery.meta.StringAttribute<ProfileEntity, String> PHONE = new io.requery.meta.AttributeBuilder<ProfileEntity, String>("phone", String.class)
			.setProperty(new io.requery.proxy.Property<ProfileEntity, String>() {
		@Override
		public String get(ProfileEntity entity) {
			return entity.phone;
		}

		@Override
		public void set(ProfileEntity entity, String value) {
			entity.phone = value;
		}
	}).setPropertyName("getPhone").setPropertyState(new io.requery.proxy.Property<ProfileEntity, PropertyState>() {
		@Override
		public PropertyState get(ProfileEntity entity) {
			return entity.phoneState;
		}

		@Override
		public void set(ProfileEntity entity, PropertyState state) {
			entity.phoneState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString();

	/**
	 * Non-null boolean column, recorded under the property name isShowPhone rather than a
	 * get-prefixed name. The backing field starts as false.
	 */
	public static final io.requery.meta.QueryAttribute<ProfileEntity, Boolean> SHOW_PHONE = new io.requery.meta.AttributeBuilder<ProfileEntity, Boolean>("showPhone", boolean.class)
			.setProperty(new io.requery.proxy.BooleanProperty<ProfileEntity>() {
		@Override
		public Boolean get(ProfileEntity entity) {
			return entity.showPhone;
		}

		@Override
		public void set(ProfileEntity entity, Boolean value) {
			entity.showPhone = value;
		}

		// Primitive forms of the same accessors, which let requery move the flag without a Boolean
		// wrapper.
		@Override
		public boolean getBoolean(ProfileEntity entity) {
			return entity.showPhone;
		}

		@Override
		public void setBoolean(ProfileEntity entity, boolean value) {
			entity.showPhone = value;
		}
	}).setPropertyName("isShowPhone").setPropertyState(new io.requery.proxy.Property<ProfileEntity, PropertyState>() {
		@Override
		public PropertyState get(ProfileEntity entity) {
			return entity.showPhoneState;
		}

		@Override
		public void set(ProfileEntity entity, PropertyState state) {
			entity.showPhoneState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).build();

	/**
	 * Email text, paired with the SHOW_EMAIL flag below in the same way that phone pairs with
	 * SHOW_PHONE.
	 */
	public static final io.requery.meta.StringAttribute<ProfileEntity, String> EMAIL = new io.requery.meta.AttributeBuilder<ProfileEntity, String>("email", String.class)
			.setProperty(new io.requery.proxy.Property<ProfileEntity, String>() {
		@Override
		public String get(ProfileEntity entity) {
			return entity.email;
		}

		@Override
		public void set(ProfileEntity entity, String value) {
			entity.email = value;
		}
	}).setPropertyName("getEmail").setPropertyState(new io.requery.proxy.Property<ProfileEntity, PropertyState>() {
		@Override
		public PropertyState get(ProfileEntity entity) {
			return entity.emailState;
		}

		@Override
		public void set(ProfileEntity entity, PropertyState state) {
			entity.emailState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString();

	/**
	 * Non-null flag read through isShowEmail. Like SHOW_PHONE, it is neither a key nor unique.
	 */
	public static final io.requery.meta.QueryAttribute<ProfileEntity, Boolean> SHOW_EMAIL = new io.requery.meta.AttributeBuilder<ProfileEntity, Boolean>("showEmail", boolean.class)
			.setProperty(new io.requery.proxy.BooleanProperty<ProfileEntity>() {
		@Override
		public Boolean get(ProfileEntity entity) {
			return entity.showEmail;
		}

		@Override
		public void set(ProfileEntity entity, Boolean value) {
			entity.showEmail = value;
		}

		@Override
		public boolean getBoolean(ProfileEntity entity) {
			return entity.showEmail;
		}

		@Override
		public void setBoolean(ProfileEntity entity, boolean value) {
			entity.showEmail = value;
		}
	}).setPropertyName("isShowEmail").setPropertyState(new io.requery.proxy.Property<ProfileEntity, PropertyState>() {
		@Override
		public PropertyState get(ProfileEntity entity) {
			return entity.showEmailState;
		}

		@Override
		public void set(ProfileEntity entity, PropertyState state) {
			entity.showEmailState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).build();

	/**
	 * City, company, position, interests, skills and description follow as independent nullable,
	 * non-unique text columns with no converter.
	 */
	public static final io.requery.meta.StringAttribute<ProfileEntity, String> CITY = new io.requery.meta.AttributeBuilder<ProfileEntity, String>("city", String.class)
			.setProperty(new io.requery.proxy.Property<ProfileEntity, String>() {
		@Override
		public String get(ProfileEntity entity) {
			return entity.city;
		}

		@Override
		public void set(ProfileEntity entity, String value) {
			entity.city = value;
		}
	}).setPropertyName("getCity").setPropertyState(new io.requery.proxy.Property<ProfileEntity, PropertyState>() {
		@Override
		public PropertyState get(ProfileEntity entity) {
			return entity.cityState;
		}

		@Override
		public void set(ProfileEntity entity, PropertyState state) {
			entity.cityState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString();

	public static final io.requery.meta.StringAttribute<ProfileEntity, String> COMPANY = new io.requery.meta.AttributeBuilder<ProfileEntity, String>("company", String.class)
			.setProperty(new io.requery.proxy.Property<ProfileEntity, String>() {
		@Override
		public String get(ProfileEntity entity) {
			return entity.company;
		}

		@Override
		public void set(ProfileEntity entity, String value) {
			entity.company = value;
		}
	}).setPropertyName("getCompany").setPropertyState(new io.requery.proxy.Property<ProfileEntity, PropertyState>() {
		@Override
		public PropertyState get(ProfileEntity entity) {
			return entity.companyState;
		}

		@Override
		public void set(ProfileEntity entity, PropertyState state) {
			entity.companyState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString();

	public static final io.requery.meta.StringAttribute<ProfileEntity, String> POSITION = new io.requery.meta.AttributeBuilder<ProfileEntity, String>("position", String.class)
			.setProperty(new io.requery.proxy.Property<ProfileEntity, String>() {
		@Override
		public String get(ProfileEntity entity) {
			return entity.position;
		}

		@Override
		public void set(ProfileEntity entity, String value) {
			entity.position = value;
		}
	}).setPropertyName("getPosition").setPropertyState(new io.requery.proxy.Property<ProfileEntity, PropertyState>() {
		@Override
		public PropertyState get(ProfileEntity entity) {
			return entity.positionState;
		}

		@Override
		public void set(ProfileEntity entity, PropertyState state) {
			entity.positionState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString();

	public static final io.requery.meta.StringAttribute<ProfileEntity, String> INTERESTS = new io.requery.meta.AttributeBuilder<ProfileEntity, String>("interests", String.class)
			.setProperty(new io.requery.proxy.Property<ProfileEntity, String>() {
		@Override
		public String get(ProfileEntity entity) {
			return entity.interests;
		}

		@Override
		public void set(ProfileEntity entity, String value) {
			entity.interests = value;
		}
	}).setPropertyName("getInterests").setPropertyState(new io.requery.proxy.Property<ProfileEntity, PropertyState>() {
		@Override
		public PropertyState get(ProfileEntity entity) {
			return entity.interestsState;
		}

		@Override
		public void set(ProfileEntity entity, PropertyState state) {
			entity.interestsState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString();

	public static final io.requery.meta.StringAttribute<ProfileEntity, String> SKILLS = new io.requery.meta.AttributeBuilder<ProfileEntity, String>("skills", String.class)
			.setProperty(new io.requery.proxy.Property<ProfileEntity, String>() {
		@Override
		public String get(ProfileEntity entity) {
			return entity.skills;
		}

		@Override
		public void set(ProfileEntity entity, String value) {
			entity.skills = value;
		}
	}).setPropertyName("getSkills").setPropertyState(new io.requery.proxy.Property<ProfileEntity, PropertyState>() {
		@Override
		public PropertyState get(ProfileEntity entity) {
			return entity.skillsState;
		}

		@Override
		public void set(ProfileEntity entity, PropertyState state) {
			entity.skillsState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString();

	public static final io.requery.meta.StringAttribute<ProfileEntity, String> DESCRIPTION = new io.requery.meta.AttributeBuilder<ProfileEntity, String>("description", String.class)
			.setProperty(new io.requery.proxy.Property<ProfileEntity, String>() {
		@Override
		public String get(ProfileEntity entity) {
			return entity.description;
		}

		@Override
		public void set(ProfileEntity entity, String value) {
			entity.description = value;
		}
	}).setPropertyName("getDescription").setPropertyState(new io.requery.proxy.Property<ProfileEntity, PropertyState>() {
		@Override
		public PropertyState get(ProfileEntity entity) {
			return entity.descriptionState;
		}

		@Override
		public void set(ProfileEntity entity, PropertyState state) {
			entity.descriptionState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString();

	/**
	 * The columns from VK through TWITTER share the same nullable string setup, and their values
	 * are stored and returned exactly as given.
	 */
	public static final io.requery.meta.StringAttribute<ProfileEntity, String> VK = new io.requery.meta.AttributeBuilder<ProfileEntity, String>("vk", String.class)
			.setProperty(new io.requery.proxy.Property<ProfileEntity, String>() {
		@Override
		public String get(ProfileEntity entity) {
			return entity.vk;
		}

		@Override
		public void set(ProfileEntity entity, String value) {
			entity.vk = value;
		}
	}).setPropertyName("getVk").setPropertyState(new io.requery.proxy.Property<ProfileEntity, PropertyState>() {
		@Override
		public PropertyState get(ProfileEntity entity) {
			return entity.vkState;
		}

		@Override
		public void set(ProfileEntity entity, PropertyState state) {
			entity.vkState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString();

	public static final io.requery.meta.StringAttribute<ProfileEntity, String> FACEBOOK = new io.requery.meta.AttributeBuilder<ProfileEntity, String>("facebook", String.class)
			.setProperty(new io.requery.proxy.Property<ProfileEntity, String>() {
		@Override
		public String get(ProfileEntity entity) {
			return entity.facebook;
		}

		@Override
		public void set(ProfileEntity entity, String value) {
			entity.facebook = value;
		}
	}).setPropertyName("getFacebook").setPropertyState(new io.requery.proxy.Property<ProfileEntity, PropertyState>() {
		@Override
		public PropertyState get(ProfileEntity entity) {
			return entity.facebookState;
		}

		@Override
		public void set(ProfileEntity entity, PropertyState state) {
			entity.facebookState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString();

	public static final io.requery.meta.StringAttribute<ProfileEntity, String> LINKED_IN = new io.requery.meta.AttributeBuilder<ProfileEntity, String>("linkedIn", String.class)
			.setProperty(new io.requery.proxy.Property<ProfileEntity, String>() {
		@Override
		public String get(ProfileEntity entity) {
			return entity.linkedIn;
		}

		@Override
		public void set(ProfileEntity entity, String value) {
			entity.linkedIn = value;
		}
	}).setPropertyName("getLinkedIn").setPropertyState(new io.requery.proxy.Property<ProfileEntity, PropertyState>() {
		@Override
		public PropertyState get(ProfileEntity entity) {
			return entity.linkedInState;
		}

		@Override
		public void set(ProfileEntity entity, PropertyState state) {
			entity.linkedInState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString();

	public static final io.requery.meta.StringAttribute<ProfileEntity, String> PERSONAL_INFO = new io.requery.meta.AttributeBuilder<ProfileEntity, String>("personalInfo", String.class)
			.setProperty(new io.requery.proxy.Property<ProfileEntity, String>() {
		@Override
		public String get(ProfileEntity entity) {
			return entity.personalInfo;
		}

		@Override
		public void set(ProfileEntity entity, String value) {
			entity.personalInfo = value;
		}
	}).setPropertyName("getPersonalInfo").setPropertyState(new io.requery.proxy.Property<ProfileEntity, PropertyState>() {
		@Override
		public PropertyState get(ProfileEntity entity) {
			return entity.personalInfoState;
		}

		@Override
		public void set(ProfileEntity entity, PropertyState state) {
			entity.personalInfoState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString();

	public static final io.requery.meta.StringAttribute<ProfileEntity, String> TWITTER = new io.requery.meta.AttributeBuilder<ProfileEntity, String>("twitter", String.class)
			.setProperty(new io.requery.proxy.Property<ProfileEntity, String>() {
		@Override
		public String get(ProfileEntity entity) {
			return entity.twitter;
		}

		@Override
		public void set(ProfileEntity entity, String value) {
			entity.twitter = value;
		}
	}).setPropertyName("getTwitter").setPropertyState(new io.requery.proxy.Property<ProfileEntity, PropertyState>() {
		@Override
		public PropertyState get(ProfileEntity entity) {
			return entity.twitterState;
		}

		@Override
		public void set(ProfileEntity entity, PropertyState state) {
			entity.twitterState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString();

	/**
	 * The raw (Class) cast is needed because a class literal cannot name List<Long>. Requery
	 * passes values of this nullable column through LongListConverter on their way to and from the
	 * database.
	 */
	public static final io.requery.meta.QueryAttribute<ProfileEntity, List<Long>> ACL = new io.requery.meta.AttributeBuilder<ProfileEntity, List<Long>>("acl", (Class) List.class)
			.setProperty(new io.requery.proxy.Property<ProfileEntity, List<Long>>() {
		// Returns the stored list object itself, not a copy. Changing it in place therefore does
		// not go through entityProxy.set.
		@Override
		public List<Long> get(ProfileEntity entity) {
			return entity.acl;
		}

		@Override
		public void set(ProfileEntity entity, List<Long> value) {
			entity.acl = value;
		}
	}).setPropertyName("getAcl").setPropertyState(new io.requery.proxy.Property<ProfileEntity, PropertyState>() {
		@Override
		public PropertyState get(ProfileEntity entity) {
			return entity.aclState;
		}

		@Override
		public void set(ProfileEntity entity, PropertyState state) {
			entity.aclState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).setConverter(new LongListConverter()).build();

	/**
	 * Registers the class under the name Profile with base type Advertisement2. TYPE must stay
	 * below every attribute it adds, because static fields initialise in source order and any
	 * attribute declared later would reach addAttribute as null.
	 */
	public static final io.requery.meta.Type<ProfileEntity> TYPE = new io.requery.meta.TypeBuilder<ProfileEntity>(ProfileEntity.class, "Profile")
			.setBaseType(Advertisement2.class).setCacheable(true).setImmutable(false).setReadOnly(false).setStateless(false).setView(false).setFactory(new io.requery.util.function.Supplier<ProfileEntity>() {
		// Requery calls this factory to create instances when it loads rows. Each new object
		// builds its own proxy through the field initializer at the end of the class.
		@Override
		public ProfileEntity get() {
			return new ProfileEntity();
		}
	}).setProxyProvider(new io.requery.util.function.Function<ProfileEntity, io.requery.proxy.EntityProxy<ProfileEntity>>() {
		@Override
		public io.requery.proxy.EntityProxy<ProfileEntity> apply(ProfileEntity entity) {
			return entity.entityProxy;
		}
	}).addAttribute(ID).addAttribute(SERVER_ID).addAttribute(EVENT_ID).addAttribute(NAME).addAttribute(FIRST_NAME).addAttribute(LAST_NAME).addAttribute(IMAGE_URL).addAttribute(PHONE).addAttribute(SHOW_PHONE).addAttribute(EMAIL).addAttribute(SHOW_EMAIL).addAttribute(CITY).addAttribute(COMPANY).addAttribute(POSITION).addAttribute(INTERESTS).addAttribute(SKILLS).addAttribute(DESCRIPTION).addAttribute(VK).addAttribute(FACEBOOK).addAttribute(LINKED_IN).addAttribute(PERSONAL_INFO).addAttribute(TWITTER).addAttribute(ACL).build();

	/**
	 * Backing fields written by the raw property accessors. The long fields start at 0 and the
	 * flags at false until they are set or loaded.
	 */
	private long id;
	private long serverId;
	private long eventId;
	private String name;
	private String firstName;
	private String lastName;
	private String imageUrl;
	private String phone;
	/**
	 * Primitive flags, so, unlike the text fields, they cannot hold null in the object.
	 */
	private boolean showPhone;
	private String email;
	private boolean showEmail;
	private String city;
	private String company;
	private String position;
	private String interests;
	private String skills;
	private String description;
	private String vk;
	private String facebook;
	private String linkedIn;
	private String personalInfo;
	private String twitter;
	/**
	 * Holds whatever list was last set or loaded, and is null until then.
	 */
	private List<Long> acl;

	/**
	 * PropertyState slots, one per attribute, used only by the state properties above.
	 */
	private PropertyState idState;
	private PropertyState serverIdState;
	private PropertyState eventIdState;
	private PropertyState nameState;
	private PropertyState firstNameState;
	private PropertyState lastNameState;
	private PropertyState imageUrlState;
	private PropertyState phoneState;
	private PropertyState showPhoneState;
	private PropertyState emailState;
	private PropertyState showEmailState;
	private PropertyState cityState;
	private PropertyState companyState;
	private PropertyState positionState;
	private PropertyState interestsState;
	private PropertyState skillsState;
	private PropertyState descriptionState;
	private PropertyState vkState;
	private PropertyState facebookState;
	private PropertyState linkedInState;
	private PropertyState personalInfoState;
	private PropertyState twitterState;
	private PropertyState aclState;

	/**
	 * Reads ID through the proxy. After setServerId(42), this returns 42.
	 */
	@Override
	public long getId() {
		return entityProxy.get(ID);
	}

	/**
	 * Returns the same value as getId and getUserId when both columns were written through
	 * setServerId.
	 */
	@Override
	public long getServerId() {
		return entityProxy.get(SERVER_ID);
	}

	/**
	 * The row's id is the attendee's id on the server: with the event id it keys the row, and
	 * callers take getId() as the signed-in attendee.
	 */
	public void setServerId(long serverId) {
		// SERVER_ID is written first and ID second, both through the proxy so that requery sees
		// each change. Afterwards the two columns hold the same value.
		entityProxy.set(SERVER_ID, serverId);
		// ID has no setter of its own, so this line is the class's only public path to the first
		// key column.
		entityProxy.set(ID, serverId);
	}

	/**
	 * Returns the event half of the key. Reading it does not depend on setServerId having been
	 * called.
	 */
	@Override
	public long getEventId() {
		return entityProxy.get(EVENT_ID);
	}

	/**
	 * This method and setServerId are the only setters of key columns. Together they fix which
	 * (ID, EVENT_ID) pair the object stands for.
	 */
	public void setEventId(long eventId) {
		entityProxy.set(EVENT_ID, eventId);
	}

	/**
	 * Returns the NAME column as stored, which may be null.
	 */
	@Override
	public String getName() {
		return entityProxy.get(NAME);
	}

	/**
	 * Stores the NAME column. It has no effect on getDisplayName.
	 */
	public void setName(String name) {
		entityProxy.set(NAME, name);
	}

	/**
	 * Returns the raw column value, which may be null. getDisplayName applies its own null
	 * handling on top of it.
	 */
	@Override
	public String getFirstName() {
		return entityProxy.get(FIRST_NAME);
	}

	/**
	 * A change here shows in getDisplayName on its next call, since that method reads the column
	 * afresh each time.
	 */
	public void setFirstName(String firstName) {
		entityProxy.set(FIRST_NAME, firstName);
	}

	@Override
	public String getLastName() {
		return entityProxy.get(LAST_NAME);
	}

	/**
	 * Likewise feeds the second half of getDisplayName.
	 */
	public void setLastName(String lastName) {
		entityProxy.set(LAST_NAME, lastName);
	}

	@Override
	public String getImageUrl() {
		return entityProxy.get(IMAGE_URL);
	}

	/**
	 * Also what getPhotoUrl returns, since that method reads this column with no change.
	 */
	public void setImageUrl(String imageUrl) {
		entityProxy.set(IMAGE_URL, imageUrl);
	}

	@Override
	public String getPhone() {
		return entityProxy.get(PHONE);
	}

	public void setPhone(String phone) {
		entityProxy.set(PHONE, phone);
	}

	/**
	 * Unboxes the Boolean that the proxy returns for this non-null column.
	 */
	@Override
	public boolean isShowPhone() {
		return entityProxy.get(SHOW_PHONE);
	}

	/**
	 * Writes the flag through the proxy and does not touch the phone text.
	 */
	public void setShowPhone(boolean showPhone) {
		entityProxy.set(SHOW_PHONE, showPhone);
	}

	@Override
	public String getEmail() {
		return entityProxy.get(EMAIL);
	}

	public void setEmail(String email) {
		entityProxy.set(EMAIL, email);
	}

	/**
	 * Reads the flag through the proxy and unboxes it, as isShowPhone does for the phone flag.
	 */
	@Override
	public boolean isShowEmail() {
		return entityProxy.get(SHOW_EMAIL);
	}

	/**
	 * Independent of setEmail: setting or clearing the email leaves this flag as it was.
	 */
	public void setShowEmail(boolean showEmail) {
		entityProxy.set(SHOW_EMAIL, showEmail);
	}

	@Override
	public String getCity() {
		return entityProxy.get(CITY);
	}

	public void setCity(String city) {
		entityProxy.set(CITY, city);
	}

	@Override
	public String getCompany() {
		return entityProxy.get(COMPANY);
	}

	public void setCompany(String company) {
		entityProxy.set(COMPANY, company);
	}

	@Override
	public String getPosition() {
		return entityProxy.get(POSITION);
	}

	public void setPosition(String position) {
		entityProxy.set(POSITION, position);
	}

	@Override
	public String getInterests() {
		return entityProxy.get(INTERESTS);
	}

	public void setInterests(String interests) {
		entityProxy.set(INTERESTS, interests);
	}

	@Override
	public String getSkills() {
		return entityProxy.get(SKILLS);
	}

	public void setSkills(String skills) {
		entityProxy.set(SKILLS, skills);
	}

	@Override
	public String getDescription() {
		return entityProxy.get(DESCRIPTION);
	}

	public void setDescription(String description) {
		entityProxy.set(DESCRIPTION, description);
	}

	@Override
	public String getVk() {
		return entityProxy.get(VK);
	}

	/**
	 * Stores the VK column as given, with no check on its format.
	 */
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
	public String getLinkedIn() {
		return entityProxy.get(LINKED_IN);
	}

	public void setLinkedIn(String linkedIn) {
		entityProxy.set(LINKED_IN, linkedIn);
	}

	@Override
	public String getPersonalInfo() {
		return entityProxy.get(PERSONAL_INFO);
	}

	public void setPersonalInfo(String personalInfo) {
		entityProxy.set(PERSONAL_INFO, personalInfo);
	}

	@Override
	public String getTwitter() {
		return entityProxy.get(TWITTER);
	}

	public void setTwitter(String twitter) {
		entityProxy.set(TWITTER, twitter);
	}

	/**
	 * Returns what the proxy holds for ACL. After a load, that is the list produced by
	 * LongListConverter; otherwise it is null or the list last set.
	 */
	@Override
	public List<Long> getAcl() {
		return entityProxy.get(ACL);
	}

	/**
	 * Stores the given list reference through the proxy. No copy is made, so the caller and the
	 * entity share the same list.
	 */
	public void setAcl(List<Long> acl) {
		entityProxy.set(ACL, acl);
	}

	/**
	 * Advertisement2's user id is the server id, which equals getId when setServerId filled both
	 * columns.
	 */
	@Override
	public long getUserId() {
		return getServerId();
	}

	/**
	 * Alias for the image column, null when no image address is stored.
	 */
	@Override
	public String getPhotoUrl() {
		return getImageUrl();
	}

	/**
	 * Builds the name shown through Advertisement2 from the first and last name columns only,
	 * calling each getter twice per call.
	 */
	@Override
	public String getDisplayName() {
		// A null first name counts as empty, so the concatenation below never produces the text
		// null.
		final String first = getFirstName() == null ? "" : getFirstName();
		// The last name gets the same treatment.
		final String last = getLastName() == null ? "" : getLastName();
		// Trim removes the joining space when either side is empty. First "Lee" with a null last
		// name gives "Lee " and then "Lee"; both null give " " and then an empty string, never
		// null.
		return (first + " " + last).trim();
	}

	@Override
	public boolean equals(Object obj) {
		// Two profiles are equal exactly when their proxies are equal. hashCode and toString below
		// also defer to the proxy, so equal objects share a hash.
		return obj instanceof ProfileEntity && ((ProfileEntity) obj).entityProxy.equals(entityProxy);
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
	 * Created per instance with this object and TYPE. It is what the proxy provider in TYPE
	 * returns and what every accessor above uses, and transient keeps it out of default Java
	 * serialization.
	 */
	private final transient io.requery.proxy.EntityProxy<ProfileEntity> entityProxy = new io.requery.proxy.EntityProxy<>(this, TYPE);
}
