/*
 * Maps an advertisement row onto requery. Each static attribute constant describes one column
 * through two accessor pairs: one for the raw field and one for that field's PropertyState. TYPE
 * gathers all the constants together with a factory and a proxy provider. The public getters and
 * setters go through the per-instance entityProxy rather than the fields, so requery sees every
 * read and write. The many-to-many locations list is joined through
 * LocationEntity_AdvertisementEntity and mirrored by LocationEntity.ADVERTISEMENTS.
 */
package com.allenex.eventicious.db.entities;

import com.allenex.eventicious.Color;
import com.allenex.eventicious.db.converters.ColorConverter;
import com.allenex.eventicious.db.converters.LongListConverter;
import io.requery.CascadeAction;
import io.requery.ReferentialAction;
import io.requery.meta.Cardinality;
import io.requery.proxy.PropertyState;
import java.util.Date;
import java.util.List;

/**
 * An advertisement of an event, shown at the locations it is linked to.
 */
public class AdvertisementEntity implements Advertisement {

	// Attribute and type metadata read by requery; values are accessed through the entity proxy.
	public static final io.requery.meta.StringAttribute<AdvertisementEntity, String> ID = new io.requery.meta.AttributeBuilder<AdvertisementEntity, String>("id", String.class)
			.setProperty(new io.requery.proxy.Property<AdvertisementEntity, String>() {
		// This pair reads and writes the id field directly, bypassing the proxy, and requery uses
		// it to fill and read the key. The key is marked not generated, so its value comes only
		// from setId and must be set before the row is saved.
		@Override
		public String get(AdvertisementEntity entity) {
			return entity.id;
		}

		@Override
		public void set(AdvertisementEntity entity, String value) {
			entity.id = value;
		}
	}).setPropertyName("getId").setPropertyState(new io.requery.proxy.Property<AdvertisementEntity, PropertyState>() {
		// The state accessor lets requery keep, per attribute, whether the value was loaded,
		// modified or still to fetch. Every attribute below has its own state field wired in the
		// same way.
		@Override
		public PropertyState get(AdvertisementEntity entity) {
			return entity.idState;
		}

		@Override
		public void set(AdvertisementEntity entity, PropertyState state) {
			entity.idState = state;
		}
	}).setKey(true).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString();

	/**
	 * Primitive long column. LongProperty adds getLong and setLong so the value can move without
	 * boxing. The boxed set unboxes its argument, so a null Long throws NullPointerException,
	 * which matches setNullable(false).
	 */
	public static final io.requery.meta.QueryAttribute<AdvertisementEntity, Long> SERVER_ID = new io.requery.meta.AttributeBuilder<AdvertisementEntity, Long>("serverId", long.class)
			.setProperty(new io.requery.proxy.LongProperty<AdvertisementEntity>() {
		@Override
		public Long get(AdvertisementEntity entity) {
			return entity.serverId;
		}

		@Override
		public void set(AdvertisementEntity entity, Long value) {
			entity.serverId = value;
		}

		// The primitive path returns the same field as the boxed get above, so both routes always
		// agree.
		@Override
		public long getLong(AdvertisementEntity entity) {
			return entity.serverId;
		}

		@Override
		public void setLong(AdvertisementEntity entity, long value) {
			entity.serverId = value;
		}
	}).setPropertyName("getServerId").setPropertyState(new io.requery.proxy.Property<AdvertisementEntity, PropertyState>() {
		@Override
		public PropertyState get(AdvertisementEntity entity) {
			return entity.serverIdState;
		}

		@Override
		public void set(AdvertisementEntity entity, PropertyState state) {
			entity.serverIdState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).build();

	/**
	 * Same primitive pattern as SERVER_ID. A fresh entity holds 0 here until setEventId runs,
	 * because a long field defaults to zero.
	 */
	public static final io.requery.meta.QueryAttribute<AdvertisementEntity, Long> EVENT_ID = new io.requery.meta.AttributeBuilder<AdvertisementEntity, Long>("eventId", long.class)
			.setProperty(new io.requery.proxy.LongProperty<AdvertisementEntity>() {
		@Override
		public Long get(AdvertisementEntity entity) {
			return entity.eventId;
		}

		@Override
		public void set(AdvertisementEntity entity, Long value) {
			entity.eventId = value;
		}

		@Override
		public long getLong(AdvertisementEntity entity) {
			return entity.eventId;
		}

		@Override
		public void setLong(AdvertisementEntity entity, long value) {
			entity.eventId = value;
		}
	}).setPropertyName("getEventId").setPropertyState(new io.requery.proxy.Property<AdvertisementEntity, PropertyState>() {
		@Override
		public PropertyState get(AdvertisementEntity entity) {
			return entity.eventIdState;
		}

		@Override
		public void set(AdvertisementEntity entity, PropertyState state) {
			entity.eventIdState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).build();

	/**
	 * Locale the stored content belongs to. EVENT_KEY below is this very attribute object rather
	 * than a copy, so conditions built from either name are identical.
	 */
	public static final io.requery.meta.StringAttribute<AdvertisementEntity, String> CONTENT_LOCALE = new io.requery.meta.AttributeBuilder<AdvertisementEntity, String>("contentLocale", String.class)
			.setProperty(new io.requery.proxy.Property<AdvertisementEntity, String>() {
		@Override
		public String get(AdvertisementEntity entity) {
			return entity.contentLocale;
		}

		@Override
		public void set(AdvertisementEntity entity, String value) {
			entity.contentLocale = value;
		}
	}).setPropertyName("getContentLocale").setPropertyState(new io.requery.proxy.Property<AdvertisementEntity, PropertyState>() {
		@Override
		public PropertyState get(AdvertisementEntity entity) {
			return entity.contentLocaleState;
		}

		@Override
		public void set(AdvertisementEntity entity, PropertyState state) {
			entity.contentLocaleState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString();

	/**
	 * Int column moved through getInt and setInt. Like the other primitives it is non-nullable,
	 * and an unset priority holds 0, the int field default.
	 */
	public static final io.requery.meta.QueryAttribute<AdvertisementEntity, Integer> PRIORITY = new io.requery.meta.AttributeBuilder<AdvertisementEntity, Integer>("priority", int.class)
			.setProperty(new io.requery.proxy.IntProperty<AdvertisementEntity>() {
		@Override
		public Integer get(AdvertisementEntity entity) {
			return entity.priority;
		}

		@Override
		public void set(AdvertisementEntity entity, Integer value) {
			entity.priority = value;
		}

		@Override
		public int getInt(AdvertisementEntity entity) {
			return entity.priority;
		}

		@Override
		public void setInt(AdvertisementEntity entity, int value) {
			entity.priority = value;
		}
	}).setPropertyName("getPriority").setPropertyState(new io.requery.proxy.Property<AdvertisementEntity, PropertyState>() {
		@Override
		public PropertyState get(AdvertisementEntity entity) {
			return entity.priorityState;
		}

		@Override
		public void set(AdvertisementEntity entity, PropertyState state) {
			entity.priorityState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).build();

	/**
	 * No converter is set, so the Date goes to requery as is. Null is allowed, so an advertisement
	 * may have no start.
	 */
	public static final io.requery.meta.QueryAttribute<AdvertisementEntity, Date> START_DATE = new io.requery.meta.AttributeBuilder<AdvertisementEntity, Date>("startDate", Date.class)
			.setProperty(new io.requery.proxy.Property<AdvertisementEntity, Date>() {
		@Override
		public Date get(AdvertisementEntity entity) {
			return entity.startDate;
		}

		@Override
		public void set(AdvertisementEntity entity, Date value) {
			entity.startDate = value;
		}
	}).setPropertyName("getStartDate").setPropertyState(new io.requery.proxy.Property<AdvertisementEntity, PropertyState>() {
		@Override
		public PropertyState get(AdvertisementEntity entity) {
			return entity.startDateState;
		}

		@Override
		public void set(AdvertisementEntity entity, PropertyState state) {
			entity.startDateState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).build();

	/**
	 * Nullable like START_DATE, and nothing here checks that the end falls after the start.
	 */
	public static final io.requery.meta.QueryAttribute<AdvertisementEntity, Date> END_DATE = new io.requery.meta.AttributeBuilder<AdvertisementEntity, Date>("endDate", Date.class)
			.setProperty(new io.requery.proxy.Property<AdvertisementEntity, Date>() {
		@Override
		public Date get(AdvertisementEntity entity) {
			return entity.endDate;
		}

		@Override
		public void set(AdvertisementEntity entity, Date value) {
			entity.endDate = value;
		}
	}).setPropertyName("getEndDate").setPropertyState(new io.requery.proxy.Property<AdvertisementEntity, PropertyState>() {
		@Override
		public PropertyState get(AdvertisementEntity entity) {
			return entity.endDateState;
		}

		@Override
		public void set(AdvertisementEntity entity, PropertyState state) {
			entity.endDateState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).build();

	/**
	 * Free-text column. Nullable strings such as this one are built with buildString, which gives
	 * a StringAttribute for string conditions in queries.
	 */
	public static final io.requery.meta.StringAttribute<AdvertisementEntity, String> DESCRIPTION = new io.requery.meta.AttributeBuilder<AdvertisementEntity, String>("description", String.class)
			.setProperty(new io.requery.proxy.Property<AdvertisementEntity, String>() {
		@Override
		public String get(AdvertisementEntity entity) {
			return entity.description;
		}

		@Override
		public void set(AdvertisementEntity entity, String value) {
			entity.description = value;
		}
	}).setPropertyName("getDescription").setPropertyState(new io.requery.proxy.Property<AdvertisementEntity, PropertyState>() {
		@Override
		public PropertyState get(AdvertisementEntity entity) {
			return entity.descriptionState;
		}

		@Override
		public void set(AdvertisementEntity entity, PropertyState state) {
			entity.descriptionState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString();

	/**
	 * The column is image, but setPropertyName ties it to the interface getter getImageUrl, while
	 * the setter keeps the column's name, setImage. Renaming the getter means changing this string
	 * too.
	 */
	public static final io.requery.meta.StringAttribute<AdvertisementEntity, String> IMAGE = new io.requery.meta.AttributeBuilder<AdvertisementEntity, String>("image", String.class)
			.setProperty(new io.requery.proxy.Property<AdvertisementEntity, String>() {
		@Override
		public String get(AdvertisementEntity entity) {
			return entity.image;
		}

		@Override
		public void set(AdvertisementEntity entity, String value) {
			entity.image = value;
		}
	}).setPropertyName("getImageUrl").setPropertyState(new io.requery.proxy.Property<AdvertisementEntity, PropertyState>() {
		@Override
		public PropertyState get(AdvertisementEntity entity) {
			return entity.imageState;
		}

		@Override
		public void set(AdvertisementEntity entity, PropertyState state) {
			entity.imageState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString();

	public static final io.requery.meta.StringAttribute<AdvertisementEntity, String> THUMBNAIL = new io.requery.meta.AttributeBuilder<AdvertisementEntity, String>("thumbnail", String.class)
			.setProperty(new io.requery.proxy.Property<AdvertisementEntity, String>() {
		@Override
		public String get(AdvertisementEntity entity) {
			return entity.thumbnail;
		}

		@Override
		public void set(AdvertisementEntity entity, String value) {
			entity.thumbnail = value;
		}
	}).setPropertyName("getThumbnail").setPropertyState(new io.requery.proxy.Property<AdvertisementEntity, PropertyState>() {
		@Override
		public PropertyState get(AdvertisementEntity entity) {
			return entity.thumbnailState;
		}

		@Override
		public void set(AdvertisementEntity entity, PropertyState state) {
			entity.thumbnailState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString();

	/**
	 * Stored as showTitle yet exposed as isActive. A query filtering on SHOW_TITLE therefore
	 * filters on exactly what isActive returns. Being a primitive boolean, it holds false until
	 * set.
	 */
	public static final io.requery.meta.QueryAttribute<AdvertisementEntity, Boolean> SHOW_TITLE = new io.requery.meta.AttributeBuilder<AdvertisementEntity, Boolean>("showTitle", boolean.class)
			.setProperty(new io.requery.proxy.BooleanProperty<AdvertisementEntity>() {
		@Override
		public Boolean get(AdvertisementEntity entity) {
			return entity.showTitle;
		}

		@Override
		public void set(AdvertisementEntity entity, Boolean value) {
			entity.showTitle = value;
		}

		@Override
		public boolean getBoolean(AdvertisementEntity entity) {
			return entity.showTitle;
		}

		@Override
		public void setBoolean(AdvertisementEntity entity, boolean value) {
			entity.showTitle = value;
		}
	}).setPropertyName("isActive").setPropertyState(new io.requery.proxy.Property<AdvertisementEntity, PropertyState>() {
		@Override
		public PropertyState get(AdvertisementEntity entity) {
			return entity.showTitleState;
		}

		@Override
		public void set(AdvertisementEntity entity, PropertyState state) {
			entity.showTitleState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).build();

	/**
	 * Column titleColor is returned by getBackgroundColor. ColorConverter turns a Color into the
	 * stored column value and back whenever requery writes or reads it.
	 */
	public static final io.requery.meta.QueryAttribute<AdvertisementEntity, Color> TITLE_COLOR = new io.requery.meta.AttributeBuilder<AdvertisementEntity, Color>("titleColor", Color.class)
			.setProperty(new io.requery.proxy.Property<AdvertisementEntity, Color>() {
		@Override
		public Color get(AdvertisementEntity entity) {
			return entity.titleColor;
		}

		@Override
		public void set(AdvertisementEntity entity, Color value) {
			entity.titleColor = value;
		}
	}).setPropertyName("getBackgroundColor").setPropertyState(new io.requery.proxy.Property<AdvertisementEntity, PropertyState>() {
		@Override
		public PropertyState get(AdvertisementEntity entity) {
			return entity.titleColorState;
		}

		@Override
		public void set(AdvertisementEntity entity, PropertyState state) {
			entity.titleColorState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).setConverter(new ColorConverter()).build();

	/**
	 * Enum column with no converter set. It is nullable, so an advertisement may have no tap
	 * action.
	 */
	public static final io.requery.meta.QueryAttribute<AdvertisementEntity, Advertisement.ActionOnTap> ACTION_ON_TAP = new io.requery.meta.AttributeBuilder<AdvertisementEntity, Advertisement.ActionOnTap>("actionOnTap", Advertisement.ActionOnTap.class)
			.setProperty(new io.requery.proxy.Property<AdvertisementEntity, Advertisement.ActionOnTap>() {
		@Override
		public Advertisement.ActionOnTap get(AdvertisementEntity entity) {
			return entity.actionOnTap;
		}

		@Override
		public void set(AdvertisementEntity entity, Advertisement.ActionOnTap value) {
			entity.actionOnTap = value;
		}
	}).setPropertyName("getActionOnTap").setPropertyState(new io.requery.proxy.Property<AdvertisementEntity, PropertyState>() {
		@Override
		public PropertyState get(AdvertisementEntity entity) {
			return entity.actionOnTapState;
		}

		@Override
		public void set(AdvertisementEntity entity, PropertyState state) {
			entity.actionOnTapState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).build();

	/**
	 * Logo link. getExtendedImage also returns this column.
	 */
	public static final io.requery.meta.StringAttribute<AdvertisementEntity, String> LOGO = new io.requery.meta.AttributeBuilder<AdvertisementEntity, String>("logo", String.class)
			.setProperty(new io.requery.proxy.Property<AdvertisementEntity, String>() {
		@Override
		public String get(AdvertisementEntity entity) {
			return entity.logo;
		}

		@Override
		public void set(AdvertisementEntity entity, String value) {
			entity.logo = value;
		}
	}).setPropertyName("getLogo").setPropertyState(new io.requery.proxy.Property<AdvertisementEntity, PropertyState>() {
		@Override
		public PropertyState get(AdvertisementEntity entity) {
			return entity.logoState;
		}

		@Override
		public void set(AdvertisementEntity entity, PropertyState state) {
			entity.logoState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString();

	/**
	 * Title text read by getTitle, which overrides the interface method.
	 */
	public static final io.requery.meta.StringAttribute<AdvertisementEntity, String> TITLE = new io.requery.meta.AttributeBuilder<AdvertisementEntity, String>("title", String.class)
			.setProperty(new io.requery.proxy.Property<AdvertisementEntity, String>() {
		@Override
		public String get(AdvertisementEntity entity) {
			return entity.title;
		}

		@Override
		public void set(AdvertisementEntity entity, String value) {
			entity.title = value;
		}
	}).setPropertyName("getTitle").setPropertyState(new io.requery.proxy.Property<AdvertisementEntity, PropertyState>() {
		@Override
		public PropertyState get(AdvertisementEntity entity) {
			return entity.titleState;
		}

		@Override
		public void set(AdvertisementEntity entity, PropertyState state) {
			entity.titleState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString();

	/**
	 * The contact columns from here down to EMAIL are plain nullable strings. None of them is part
	 * of the key or unique.
	 */
	public static final io.requery.meta.StringAttribute<AdvertisementEntity, String> ADDRESS = new io.requery.meta.AttributeBuilder<AdvertisementEntity, String>("address", String.class)
			.setProperty(new io.requery.proxy.Property<AdvertisementEntity, String>() {
		@Override
		public String get(AdvertisementEntity entity) {
			return entity.address;
		}

		@Override
		public void set(AdvertisementEntity entity, String value) {
			entity.address = value;
		}
	}).setPropertyName("getAddress").setPropertyState(new io.requery.proxy.Property<AdvertisementEntity, PropertyState>() {
		@Override
		public PropertyState get(AdvertisementEntity entity) {
			return entity.addressState;
		}

		@Override
		public void set(AdvertisementEntity entity, PropertyState state) {
			entity.addressState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString();

	public static final io.requery.meta.StringAttribute<AdvertisementEntity, String> FAX = new io.requery.meta.AttributeBuilder<AdvertisementEntity, String>("fax", String.class)
			.setProperty(new io.requery.proxy.Property<AdvertisementEntity, String>() {
		@Override
		public String get(AdvertisementEntity entity) {
			return entity.fax;
		}

		@Override
		public void set(AdvertisementEntity entity, String value) {
			entity.fax = value;
		}
	}).setPropertyName("getFax").setPropertyState(new io.requery.proxy.Property<AdvertisementEntity, PropertyState>() {
		@Override
		public PropertyState get(AdvertisementEntity entity) {
			return entity.faxState;
		}

		@Override
		public void set(AdvertisementEntity entity, PropertyState state) {
			entity.faxState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString();

	/**
	 * Phone column, like FAX only on this class.
	 */
	public static final io.requery.meta.StringAttribute<AdvertisementEntity, String> PHONE = new io.requery.meta.AttributeBuilder<AdvertisementEntity, String>("phone", String.class)
			.setProperty(new io.requery.proxy.Property<AdvertisementEntity, String>() {
		@Override
		public String get(AdvertisementEntity entity) {
			return entity.phone;
		}

		@Override
		public void set(AdvertisementEntity entity, String value) {
			entity.phone = value;
		}
	}).setPropertyName("getPhone").setPropertyState(new io.requery.proxy.Property<AdvertisementEntity, PropertyState>() {
		@Override
		public PropertyState get(AdvertisementEntity entity) {
			return entity.phoneState;
		}

		@Override
		public void set(AdvertisementEntity entity, PropertyState state) {
			entity.phoneState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString();

	/**
	 * Column site backs the interface getter getUrl, while the setter keeps the column's name,
	 * setSite.
	 */
	public static final io.requery.meta.StringAttribute<AdvertisementEntity, String> SITE = new io.requery.meta.AttributeBuilder<AdvertisementEntity, String>("site", String.class)
			.setProperty(new io.requery.proxy.Property<AdvertisementEntity, String>() {
		@Override
		public String get(AdvertisementEntity entity) {
			return entity.site;
		}

		@Override
		public void set(AdvertisementEntity entity, String value) {
			entity.site = value;
		}
	}).setPropertyName("getUrl").setPropertyState(new io.requery.proxy.Property<AdvertisementEntity, PropertyState>() {
		@Override
		public PropertyState get(AdvertisementEntity entity) {
			return entity.siteState;
		}

		@Override
		public void set(AdvertisementEntity entity, PropertyState state) {
			entity.siteState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString();

	/**
	 * Email column. Like the other contact fields, it has no interface getter.
	 */
	public static final io.requery.meta.StringAttribute<AdvertisementEntity, String> EMAIL = new io.requery.meta.AttributeBuilder<AdvertisementEntity, String>("email", String.class)
			.setProperty(new io.requery.proxy.Property<AdvertisementEntity, String>() {
		@Override
		public String get(AdvertisementEntity entity) {
			return entity.email;
		}

		@Override
		public void set(AdvertisementEntity entity, String value) {
			entity.email = value;
		}
	}).setPropertyName("getEmail").setPropertyState(new io.requery.proxy.Property<AdvertisementEntity, PropertyState>() {
		@Override
		public PropertyState get(AdvertisementEntity entity) {
			return entity.emailState;
		}

		@Override
		public void set(AdvertisementEntity entity, PropertyState state) {
			entity.emailState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString();

	/**
	 * Enum column read by getBackgroundStyle. Null is allowed when no style is stored.
	 */
	public static final io.requery.meta.QueryAttribute<AdvertisementEntity, Advertisement.BackgroundStyle> BACKGROUND_STYLE = new io.requery.meta.AttributeBuilder<AdvertisementEntity, Advertisement.BackgroundStyle>("backgroundStyle", Advertisement.BackgroundStyle.class)
			.setProperty(new io.requery.proxy.Property<AdvertisementEntity, Advertisement.BackgroundStyle>() {
		@Override
		public Advertisement.BackgroundStyle get(AdvertisementEntity entity) {
			return entity.backgroundStyle;
		}

		@Override
		public void set(AdvertisementEntity entity, Advertisement.BackgroundStyle value) {
			entity.backgroundStyle = value;
		}
	}).setPropertyName("getBackgroundStyle").setPropertyState(new io.requery.proxy.Property<AdvertisementEntity, PropertyState>() {
		@Override
		public PropertyState get(AdvertisementEntity entity) {
			return entity.backgroundStyleState;
		}

		@Override
		public void set(AdvertisementEntity entity, PropertyState state) {
			entity.backgroundStyleState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).build();

	/**
	 * startColor is read through getTextColor and goes through ColorConverter just as TITLE_COLOR
	 * does.
	 */
	public static final io.requery.meta.QueryAttribute<AdvertisementEntity, Color> START_COLOR = new io.requery.meta.AttributeBuilder<AdvertisementEntity, Color>("startColor", Color.class)
			.setProperty(new io.requery.proxy.Property<AdvertisementEntity, Color>() {
		@Override
		public Color get(AdvertisementEntity entity) {
			return entity.startColor;
		}

		@Override
		public void set(AdvertisementEntity entity, Color value) {
			entity.startColor = value;
		}
	}).setPropertyName("getTextColor").setPropertyState(new io.requery.proxy.Property<AdvertisementEntity, PropertyState>() {
		@Override
		public PropertyState get(AdvertisementEntity entity) {
			return entity.startColorState;
		}

		@Override
		public void set(AdvertisementEntity entity, PropertyState state) {
			entity.startColorState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).setConverter(new ColorConverter()).build();

	/**
	 * endColor is read through getButtonColor, with the same ColorConverter step.
	 */
	public static final io.requery.meta.QueryAttribute<AdvertisementEntity, Color> END_COLOR = new io.requery.meta.AttributeBuilder<AdvertisementEntity, Color>("endColor", Color.class)
			.setProperty(new io.requery.proxy.Property<AdvertisementEntity, Color>() {
		@Override
		public Color get(AdvertisementEntity entity) {
			return entity.endColor;
		}

		@Override
		public void set(AdvertisementEntity entity, Color value) {
			entity.endColor = value;
		}
	}).setPropertyName("getButtonColor").setPropertyState(new io.requery.proxy.Property<AdvertisementEntity, PropertyState>() {
		@Override
		public PropertyState get(AdvertisementEntity entity) {
			return entity.endColorState;
		}

		@Override
		public void set(AdvertisementEntity entity, PropertyState state) {
			entity.endColorState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).setConverter(new ColorConverter()).build();

	/**
	 * The raw (Class) List.class cast is needed because a class literal cannot carry List<Long>.
	 * LongListConverter packs the whole list into one column, and getTrackIds returns it.
	 */
	public static final io.requery.meta.QueryAttribute<AdvertisementEntity, List<Long>> ACL_GROUPS = new io.requery.meta.AttributeBuilder<AdvertisementEntity, List<Long>>("aclGroups", (Class) List.class)
			.setProperty(new io.requery.proxy.Property<AdvertisementEntity, List<Long>>() {
		@Override
		public List<Long> get(AdvertisementEntity entity) {
			return entity.aclGroups;
		}

		@Override
		public void set(AdvertisementEntity entity, List<Long> value) {
			entity.aclGroups = value;
		}
	}).setPropertyName("getTrackIds").setPropertyState(new io.requery.proxy.Property<AdvertisementEntity, PropertyState>() {
		@Override
		public PropertyState get(AdvertisementEntity entity) {
			return entity.aclGroupsState;
		}

		@Override
		public void set(AdvertisementEntity entity, PropertyState state) {
			entity.aclGroupsState = state;
		}
	}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).setConverter(new LongListConverter()).build();

	/**
	 * Relationship rather than column. ListAttributeBuilder adds SessionLocation as the element
	 * type. Because the attribute is read-only, the class has no setter and requery fills the list
	 * through the join type. CascadeAction.SAVE saves the linked locations when this entity is
	 * saved.
	 */
	public static final io.requery.meta.Attribute<AdvertisementEntity, List<SessionLocation>> LOCATIONS = new io.requery.meta.ListAttributeBuilder<AdvertisementEntity, List<SessionLocation>, SessionLocation>("locations", (Class) List.class, SessionLocation.class)
			.setProperty(new io.requery.proxy.Property<AdvertisementEntity, List<SessionLocation>>() {
		@Override
		public List<SessionLocation> get(AdvertisementEntity entity) {
			return entity.locations;
		}

		@Override
		public void set(AdvertisementEntity entity, List<SessionLocation> value) {
			entity.locations = value;
		}
	}).setPropertyName("getLocations").setPropertyState(new io.requery.proxy.Property<AdvertisementEntity, PropertyState>() {
		@Override
		public PropertyState get(AdvertisementEntity entity) {
			return entity.locationsState;
		}

		@Override
		public void set(AdvertisementEntity entity, PropertyState state) {
			entity.locationsState = state;
		}
	}).setGenerated(false).setReadOnly(true).setLazy(false).setNullable(true).setUnique(false).setCascadeAction(CascadeAction.SAVE).setCardinality(Cardinality.MANY_TO_MANY).setReferencedClass(LocationEntity_AdvertisementEntity.class).setMappedAttribute(new io.requery.util.function.Supplier<io.requery.meta.Attribute>() {
		// The Supplier defers reading LocationEntity.ADVERTISEMENTS until requery asks for it.
		// That way this class's static initialization does not need LocationEntity's constants to
		// exist yet.
		@Override
		public io.requery.meta.Attribute get() {
			return LocationEntity.ADVERTISEMENTS;
		}
	}).build();

	/**
	 * The content language the row was loaded for.
	 */
	public static final io.requery.meta.StringAttribute<AdvertisementEntity, String> EVENT_KEY = CONTENT_LOCALE;

	/**
	 * Builds the type named Advertisement from the constants above. Static initializers run top to
	 * bottom, so each attribute passed to addAttribute must be declared earlier, or it would still
	 * be null here. A declared attribute left out of this chain is not part of the type.
	 */
	public static final io.requery.meta.Type<AdvertisementEntity> TYPE = new io.requery.meta.TypeBuilder<AdvertisementEntity>(AdvertisementEntity.class, "Advertisement")
			.setBaseType(Advertisement.class).setCacheable(true).setImmutable(false).setReadOnly(false).setStateless(false).setView(false).setFactory(new io.requery.util.function.Supplier<AdvertisementEntity>() {
		// Factory requery calls to make an empty instance when it needs one, for example to hold a
		// loaded row. The entityProxy field initializer runs as part of this construction.
		@Override
		public AdvertisementEntity get() {
			return new AdvertisementEntity();
		}
	}).setProxyProvider(new io.requery.util.function.Function<AdvertisementEntity, io.requery.proxy.EntityProxy<AdvertisementEntity>>() {
		// Hands requery the proxy held by each instance, the same object that the getters and
		// setters use.
		@Override
		public io.requery.proxy.EntityProxy<AdvertisementEntity> apply(AdvertisementEntity entity) {
			return entity.entityProxy;
		}
	}).addAttribute(ID).addAttribute(SERVER_ID).addAttribute(EVENT_ID).addAttribute(CONTENT_LOCALE).addAttribute(PRIORITY).addAttribute(START_DATE).addAttribute(END_DATE).addAttribute(DESCRIPTION).addAttribute(IMAGE).addAttribute(THUMBNAIL).addAttribute(SHOW_TITLE).addAttribute(TITLE_COLOR).addAttribute(ACTION_ON_TAP).addAttribute(LOGO).addAttribute(TITLE).addAttribute(ADDRESS).addAttribute(FAX).addAttribute(PHONE).addAttribute(SITE).addAttribute(EMAIL).addAttribute(BACKGROUND_STYLE).addAttribute(START_COLOR).addAttribute(END_COLOR).addAttribute(ACL_GROUPS).addAttribute(LOCATIONS).build();

	/**
	 * Raw column values. The Property objects above are the only code here that reads or assigns
	 * them; the public accessors never touch them directly.
	 */
	private String id;
	private long serverId;
	private long eventId;
	private String contentLocale;
	private int priority;
	private Date startDate;
	private Date endDate;
	private String description;
	private String image;
	private String thumbnail;
	private boolean showTitle;
	private Color titleColor;
	private Advertisement.ActionOnTap actionOnTap;
	private String logo;
	private String title;
	private String address;
	private String fax;
	private String phone;
	private String site;
	private String email;
	private Advertisement.BackgroundStyle backgroundStyle;
	private Color startColor;
	private Color endColor;
	/**
	 * Filled with whatever list the setter or requery supplies through ACL_GROUPS.
	 */
	private List<Long> aclGroups;
	/**
	 * Filled by requery through the join type, since no public setter exists.
	 */
	private List<SessionLocation> locations;

	/**
	 * One state per attribute, reached only through the setPropertyState accessors. Each starts as
	 * null, the reference default, until requery assigns it.
	 */
	private PropertyState idState;
	private PropertyState serverIdState;
	private PropertyState eventIdState;
	private PropertyState contentLocaleState;
	private PropertyState priorityState;
	private PropertyState startDateState;
	private PropertyState endDateState;
	private PropertyState descriptionState;
	private PropertyState imageState;
	private PropertyState thumbnailState;
	private PropertyState showTitleState;
	private PropertyState titleColorState;
	private PropertyState actionOnTapState;
	private PropertyState logoState;
	private PropertyState titleState;
	private PropertyState addressState;
	private PropertyState faxState;
	private PropertyState phoneState;
	private PropertyState siteState;
	private PropertyState emailState;
	private PropertyState backgroundStyleState;
	private PropertyState startColorState;
	private PropertyState endColorState;
	private PropertyState aclGroupsState;
	private PropertyState locationsState;

	@Override
	public String getId() {
		// Like every getter here, this reads through entityProxy instead of the field, so requery
		// can consult idState first.
		return entityProxy.get(ID);
	}

	public void setId(String id) {
		// Setting through the proxy lets requery mark idState as changed. Assigning the field
		// directly would skip that bookkeeping.
		entityProxy.set(ID, id);
	}

	@Override
	public long getServerId() {
		// entityProxy.get yields a boxed Long, which is unboxed to long here.
		return entityProxy.get(SERVER_ID);
	}

	public void setServerId(long serverId) {
		// The long is boxed for the proxy and unboxed again by SERVER_ID's Property. For example,
		// setServerId(42) ends with the field holding 42.
		entityProxy.set(SERVER_ID, serverId);
	}

	@Override
	public long getEventId() {
		return entityProxy.get(EVENT_ID);
	}

	public void setEventId(long eventId) {
		entityProxy.set(EVENT_ID, eventId);
	}

	public String getContentLocale() {
		return entityProxy.get(CONTENT_LOCALE);
	}

	public void setContentLocale(String contentLocale) {
		entityProxy.set(CONTENT_LOCALE, contentLocale);
	}

	public int getPriority() {
		// Unboxes the Integer from the proxy. For example, after setPriority(5) this returns 5.
		return entityProxy.get(PRIORITY);
	}

	public void setPriority(int priority) {
		entityProxy.set(PRIORITY, priority);
	}

	@Override
	public Date getStartDate() {
		return entityProxy.get(START_DATE);
	}

	public void setStartDate(Date startDate) {
		// A null Date is accepted because START_DATE is nullable.
		entityProxy.set(START_DATE, startDate);
	}

	@Override
	public Date getEndDate() {
		return entityProxy.get(END_DATE);
	}

	public void setEndDate(Date endDate) {
		entityProxy.set(END_DATE, endDate);
	}

	@Override
	public String getDescription() {
		return entityProxy.get(DESCRIPTION);
	}

	public void setDescription(String description) {
		entityProxy.set(DESCRIPTION, description);
	}

	@Override
	public String getImageUrl() {
		return entityProxy.get(IMAGE);
	}

	public void setImage(String image) {
		// Named after the column, while the matching getter is getImageUrl.
		entityProxy.set(IMAGE, image);
	}

	public String getThumbnail() {
		return entityProxy.get(THUMBNAIL);
	}

	public void setThumbnail(String thumbnail) {
		entityProxy.set(THUMBNAIL, thumbnail);
	}

	@Override
	public boolean isActive() {
		// Returns the showTitle column; see SHOW_TITLE for the naming.
		return entityProxy.get(SHOW_TITLE);
	}

	public void setShowTitle(boolean showTitle) {
		entityProxy.set(SHOW_TITLE, showTitle);
	}

	@Override
	public Color getBackgroundColor() {
		return entityProxy.get(TITLE_COLOR);
	}

	public void setTitleColor(Color titleColor) {
		// Named after the column, while the matching getter is getBackgroundColor.
		entityProxy.set(TITLE_COLOR, titleColor);
	}

	@Override
	public Advertisement.ActionOnTap getActionOnTap() {
		return entityProxy.get(ACTION_ON_TAP);
	}

	public void setActionOnTap(Advertisement.ActionOnTap actionOnTap) {
		entityProxy.set(ACTION_ON_TAP, actionOnTap);
	}

	public String getLogo() {
		return entityProxy.get(LOGO);
	}

	@Override
	public String getExtendedImage() {
		// Delegates to getLogo, so the interface's extended image and the logo are always the same
		// value.
		return getLogo();
	}

	public void setLogo(String logo) {
		entityProxy.set(LOGO, logo);
	}

	@Override
	public String getTitle() {
		return entityProxy.get(TITLE);
	}

	public void setTitle(String title) {
		entityProxy.set(TITLE, title);
	}

	public String getAddress() {
		return entityProxy.get(ADDRESS);
	}

	public void setAddress(String address) {
		// Like the other contact setters, this goes through the proxy so the change is tracked in
		// addressState.
		entityProxy.set(ADDRESS, address);
	}

	public String getFax() {
		return entityProxy.get(FAX);
	}

	public void setFax(String fax) {
		entityProxy.set(FAX, fax);
	}

	public String getPhone() {
		return entityProxy.get(PHONE);
	}

	public void setPhone(String phone) {
		entityProxy.set(PHONE, phone);
	}

	@Override
	public String getUrl() {
		return entityProxy.get(SITE);
	}

	public void setSite(String site) {
		// Named after the column, while the matching getter is getUrl.
		entityProxy.set(SITE, site);
	}

	public String getEmail() {
		return entityProxy.get(EMAIL);
	}

	public void setEmail(String email) {
		entityProxy.set(EMAIL, email);
	}

	@Override
	public Advertisement.BackgroundStyle getBackgroundStyle() {
		return entityProxy.get(BACKGROUND_STYLE);
	}

	public void setBackgroundStyle(Advertisement.BackgroundStyle backgroundStyle) {
		entityProxy.set(BACKGROUND_STYLE, backgroundStyle);
	}

	@Override
	public Color getTextColor() {
		return entityProxy.get(START_COLOR);
	}

	public void setStartColor(Color startColor) {
		// Named after the column, while the matching getter is getTextColor.
		entityProxy.set(START_COLOR, startColor);
	}

	@Override
	public Color getButtonColor() {
		return entityProxy.get(END_COLOR);
	}

	public void setEndColor(Color endColor) {
		// Named after the column, while the matching getter is getButtonColor.
		entityProxy.set(END_COLOR, endColor);
	}

	@Override
	public List<Long> getTrackIds() {
		// Returns the list restored by LongListConverter from the aclGroups column.
		return entityProxy.get(ACL_GROUPS);
	}

	public void setAclGroups(List<Long> aclGroups) {
		// Named after the column, while the matching getter is getTrackIds.
		entityProxy.set(ACL_GROUPS, aclGroups);
	}

	@Override
	public List<SessionLocation> getLocations() {
		// This getter has no matching setter because LOCATIONS is read-only.
		return entityProxy.get(LOCATIONS);
	}

	@Override
	public boolean equals(Object obj) {
		// Equality rests on the proxies. An object of any other class, including another
		// Advertisement implementation, is never equal.
		return obj instanceof AdvertisementEntity && ((AdvertisementEntity) obj).entityProxy.equals(entityProxy);
	}

	@Override
	public int hashCode() {
		// Uses the proxy's hash so it stays consistent with equals.
		return entityProxy.hashCode();
	}

	@Override
	public String toString() {
		// The text comes from the proxy, not from the fields.
		return entityProxy.toString();
	}

	/**
	 * Declared last, yet it is initialized before any constructor code runs. TYPE is already built
	 * by then, since static initialization comes before any instance. transient keeps the proxy
	 * out of Java serialization.
	 */
	private final transient io.requery.proxy.EntityProxy<AdvertisementEntity> entityProxy = new io.requery.proxy.EntityProxy<>(this, TYPE);
}
