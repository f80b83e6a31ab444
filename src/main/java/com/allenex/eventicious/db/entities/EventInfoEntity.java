package com.allenex.eventicious.db.entities;

import com.allenex.eventicious.Color;
import com.allenex.eventicious.db.converters.ColorConverter;
import com.allenex.eventicious.db.converters.DateConverter;

import io.requery.proxy.PropertyState;

import java.util.Date;

/**
 * EventInfo
 */
public class EventInfoEntity implements EventInfo {
    /**
     * This accessor pair reads and writes the uuid field directly, without going through the
     * proxy. Every attribute below follows the same pattern: one accessor pair for the value and
     * one for its PropertyState.
     */
    public static final io.requery.meta.l<EventInfoEntity, String> UUID = new io.requery.meta.b<>("uuid", String.class).a(new io.requery.proxy.v<EventInfoEntity, String>() {
                @Override
                public String a(EventInfoEntity eventInfoEntity) {
                    return eventInfoEntity.uuid;
                }

                @Override
                public void a(EventInfoEntity eventInfoEntity, String str) {
                    eventInfoEntity.uuid = str;
                }
            }).b("getUuid").b(new io.requery.proxy.v<EventInfoEntity, PropertyState>() {
                @Override
                public PropertyState a(EventInfoEntity eventInfoEntity) {
                    return eventInfoEntity.uuidState;
                }

                @Override
                public void a(EventInfoEntity eventInfoEntity, PropertyState propertyState) {
                    eventInfoEntity.uuidState = propertyState;
                }
            }).e(true).b(false).d(false).f(false).g(true).h(false).I();
    /**
     * The KEY attribute, column name "key", is what getTitle returns. It is written through
     * setKey.
     */
    public static final io.requery.meta.l<EventInfoEntity, String> KEY = new io.requery.meta.b<>("key", String.class).a(new io.requery.proxy.v<EventInfoEntity, String>() {
                @Override
                public String a(EventInfoEntity eventInfoEntity) {
                    return eventInfoEntity.key;
                }

                @Override
                public void a(EventInfoEntity eventInfoEntity, String str) {
                    eventInfoEntity.key = str;
                }
            }).b("getKey").b(new io.requery.proxy.v<EventInfoEntity, PropertyState>() {
                @Override
                public PropertyState a(EventInfoEntity eventInfoEntity) {
                    return eventInfoEntity.keyState;
                }

                @Override
                public void a(EventInfoEntity eventInfoEntity, PropertyState propertyState) {
                    eventInfoEntity.keyState = propertyState;
                }
            }).b(false).d(false).f(false).g(true).h(false).c(true).a(new String[]{""}).I();
    /**
     * Color values go through ColorConverter, and MENU_COLOR uses one too. The String and enum
     * attributes are given no converter here.
     */
    public static final io.requery.meta.l<EventInfoEntity, Color> COLOR = new io.requery.meta.b<>("color", Color.class).a(new io.requery.proxy.v<EventInfoEntity, Color>() {
                @Override
                public Color a(EventInfoEntity eventInfoEntity) {
                    return eventInfoEntity.color;
                }

                @Override
                public void a(EventInfoEntity eventInfoEntity, Color color) {
                    eventInfoEntity.color = color;
                }
            })
            .b("getColor").b(new io.requery.proxy.v<EventInfoEntity, PropertyState>() {
                @Override
                public PropertyState a(EventInfoEntity eventInfoEntity) {
                    return eventInfoEntity.colorState;
                }

                @Override
                public void a(EventInfoEntity eventInfoEntity, PropertyState propertyState) {
                    eventInfoEntity.colorState = propertyState;
                }
            }).b(false).d(false).f(false).g(true).h(false).a(new ColorConverter()).I();
    public static final io.requery.meta.l<EventInfoEntity, Color> MENU_COLOR = new io.requery.meta.b<>("menuColor", Color.class).a(new io.requery.proxy.v<EventInfoEntity, Color>() {
                @Override
                public Color a(EventInfoEntity eventInfoEntity) {
                    return eventInfoEntity.menuColor;
                }

                @Override
                public void a(EventInfoEntity eventInfoEntity, Color color) {
                    eventInfoEntity.menuColor = color;
                }
            })
            .b("getMenuColor").b(new io.requery.proxy.v<EventInfoEntity, PropertyState>() {
                @Override
                public PropertyState a(EventInfoEntity eventInfoEntity) {
                    return eventInfoEntity.menuColorState;
                }

                @Override
                public void a(EventInfoEntity eventInfoEntity, PropertyState propertyState) {
                    eventInfoEntity.menuColorState = propertyState;
                }
            })
            .b(false).d(false).f(false).g(true).h(false).a(new ColorConverter()).I();
    /**
     * Date values go through DateConverter, and END_TIME uses one too.
     */
    public static final io.requery.meta.l<EventInfoEntity, Date> START_TIME = new io.requery.meta.b<>("startTime", Date.class).a(new io.requery.proxy.v<EventInfoEntity, Date>() {
                @Override
                public Date a(EventInfoEntity eventInfoEntity) {
                    return eventInfoEntity.startTime;
                }

                @Override
                public void a(EventInfoEntity eventInfoEntity, Date date) {
                    eventInfoEntity.startTime = date;
                }
            })
            .b("getStartTime").b(new io.requery.proxy.v<EventInfoEntity, PropertyState>() {
                @Override
                public PropertyState a(EventInfoEntity eventInfoEntity) {
                    return eventInfoEntity.startTimeState;
                }

                @Override
                public void a(EventInfoEntity eventInfoEntity, PropertyState propertyState) {
                    eventInfoEntity.startTimeState = propertyState;
                }
            })
            .b(false).d(false).f(false).g(true).h(false).a(new DateConverter()).I();
    public static final io.requery.meta.l<EventInfoEntity, Date> END_TIME = new io.requery.meta.b<>("endTime", Date.class).a(new io.requery.proxy.v<EventInfoEntity, Date>() {
                @Override
                public Date a(EventInfoEntity eventInfoEntity) {
                    return eventInfoEntity.endTime;
                }

                @Override
                public void a(EventInfoEntity eventInfoEntity, Date date) {
                    eventInfoEntity.endTime = date;
                }
            })
            .b("getEndTime").b(new io.requery.proxy.v<EventInfoEntity, PropertyState>() {
                @Override
                public PropertyState a(EventInfoEntity eventInfoEntity) {
                    return eventInfoEntity.endTimeState;
                }

                @Override
                public void a(EventInfoEntity eventInfoEntity, PropertyState propertyState) {
                    eventInfoEntity.endTimeState = propertyState;
                }
            })
            .b(false).d(false).f(false).g(true).h(false).a(new DateConverter()).I();
    public static final io.requery.meta.l<EventInfoEntity, String> LOCALE = new io.requery.meta.b<>("locale", String.class).a(new io.requery.proxy.v<EventInfoEntity, String>() {
                @Override
                public String a(EventInfoEntity eventInfoEntity) {
                    return eventInfoEntity.locale;
                }

                @Override
                public void a(EventInfoEntity eventInfoEntity, String str) {
                    eventInfoEntity.locale = str;
                }
            }).b("getLocale").b(new io.requery.proxy.v<EventInfoEntity, PropertyState>() {
                @Override
                public PropertyState a(EventInfoEntity eventInfoEntity) {
                    return eventInfoEntity.localeState;
                }

                @Override
                public void a(EventInfoEntity eventInfoEntity, PropertyState propertyState) {
                    eventInfoEntity.localeState = propertyState;
                }
            })
            .b(false).d(false).f(false).g(true).h(false).I();
    public static final io.requery.meta.l<EventInfoEntity, String> ICON = new io.requery.meta.b<>("icon", String.class).a(new io.requery.proxy.v<EventInfoEntity, String>() {
                @Override
                public String a(EventInfoEntity eventInfoEntity) {
                    return eventInfoEntity.icon;
                }

                @Override
                public void a(EventInfoEntity eventInfoEntity, String str) {
                    eventInfoEntity.icon = str;
                }
            }).b("getIcon").b(new io.requery.proxy.v<EventInfoEntity, PropertyState>() {
                @Override
                public PropertyState a(EventInfoEntity eventInfoEntity) {
                    return eventInfoEntity.iconState;
                }

                @Override
                public void a(EventInfoEntity eventInfoEntity, PropertyState propertyState) {
                    eventInfoEntity.iconState = propertyState;
                }
            })
            .b(false).d(false).f(false).g(true).h(false).I();
    public static final io.requery.meta.l<EventInfoEntity, String> BACKGROUND = new io.requery.meta.b<>("background", String.class).a(new io.requery.proxy.v<EventInfoEntity, String>() {
                @Override
                public String a(EventInfoEntity eventInfoEntity) {
                    return eventInfoEntity.background;
                }

                @Override
                public void a(EventInfoEntity eventInfoEntity, String str) {
                    eventInfoEntity.background = str;
                }
            }).b("getBackground").b(new io.requery.proxy.v<EventInfoEntity, PropertyState>() {
                @Override
                public PropertyState a(EventInfoEntity eventInfoEntity) {
                    return eventInfoEntity.backgroundState;
                }

                @Override
                public void a(EventInfoEntity eventInfoEntity, PropertyState propertyState) {
                    eventInfoEntity.backgroundState = propertyState;
                }
            })
            .b(false).d(false).f(false).g(true).h(false).I();
    public static final io.requery.meta.l<EventInfoEntity, String> THUMBNAIL = new io.requery.meta.b<>("thumbnail", String.class).a(new io.requery.proxy.v<EventInfoEntity, String>() {
                @Override
                public String a(EventInfoEntity eventInfoEntity) {
                    return eventInfoEntity.thumbnail;
                }

                @Override
                public void a(EventInfoEntity eventInfoEntity, String str) {
                    eventInfoEntity.thumbnail = str;
                }
            }).b("getThumbnail").b(new io.requery.proxy.v<EventInfoEntity, PropertyState>() {
                @Override
                public PropertyState a(EventInfoEntity eventInfoEntity) {
                    return eventInfoEntity.thumbnailState;
                }

                @Override
                public void a(EventInfoEntity eventInfoEntity, PropertyState propertyState) {
                    eventInfoEntity.thumbnailState = propertyState;
                }
            })
            .b(false).d(false).f(false).g(true).h(false).I();
    public static final io.requery.meta.l<EventInfoEntity, String> PLACE = new io.requery.meta.b<>("place", String.class).a(new io.requery.proxy.v<EventInfoEntity, String>() {
                @Override
                public String a(EventInfoEntity eventInfoEntity) {
                    return eventInfoEntity.place;
                }

                @Override
                public void a(EventInfoEntity eventInfoEntity, String str) {
                    eventInfoEntity.place = str;
                }
            }).b("getPlace").b(new io.requery.proxy.v<EventInfoEntity, PropertyState>() {
                @Override
                public PropertyState a(EventInfoEntity eventInfoEntity) {
                    return eventInfoEntity.placeState;
                }

                @Override
                public void a(EventInfoEntity eventInfoEntity, PropertyState propertyState) {
                    eventInfoEntity.placeState = propertyState;
                }
            })
            .b(false).d(false).f(false).g(true).h(false).I();
    /**
     * The TITLE attribute, column name "title", feeds getLogoUrl, not getTitle.
     */
    public static final io.requery.meta.l<EventInfoEntity, String> TITLE = new io.requery.meta.b<>("title", String.class).a(new io.requery.proxy.v<EventInfoEntity, String>() {
                @Override
                public String a(EventInfoEntity eventInfoEntity) {
                    return eventInfoEntity.title;
                }

                @Override
                public void a(EventInfoEntity eventInfoEntity, String str) {
                    eventInfoEntity.title = str;
                }
            }).b("getTitle").b(new io.requery.proxy.v<EventInfoEntity, PropertyState>() {
                @Override
                public PropertyState a(EventInfoEntity eventInfoEntity) {
                    return eventInfoEntity.titleState;
                }

                @Override
                public void a(EventInfoEntity eventInfoEntity, PropertyState propertyState) {
                    eventInfoEntity.titleState = propertyState;
                }
            })
            .b(false).d(false).f(false).g(true).h(false).I();
    public static final io.requery.meta.l<EventInfoEntity, String> HTML_DESCRIPTION = new io.requery.meta.b<>("htmlDescription", String.class).a(new io.requery.proxy.v<EventInfoEntity, String>() {
                @Override
                public String a(EventInfoEntity eventInfoEntity) {
                    return eventInfoEntity.htmlDescription;
                }

                @Override
                public void a(EventInfoEntity eventInfoEntity, String str) {
                    eventInfoEntity.htmlDescription = str;
                }
            }).b("getHtmlDescription").b(new io.requery.proxy.v<EventInfoEntity, PropertyState>() {
                @Override
                public PropertyState a(EventInfoEntity eventInfoEntity) {
                    return eventInfoEntity.htmlDescriptionState;
                }

                @Override
                public void a(EventInfoEntity eventInfoEntity, PropertyState propertyState) {
                    eventInfoEntity.htmlDescriptionState = propertyState;
                }
            })
            .b(false).d(false).f(false).g(true).h(false).I();
    public static final io.requery.meta.l<EventInfoEntity, String> PLAIN_TEXT_DESCRIPTION = new io.requery.meta.b<>("plainTextDescription", String.class).a(new io.requery.proxy.v<EventInfoEntity, String>() {
                @Override
                public String a(EventInfoEntity eventInfoEntity) {
                    return eventInfoEntity.plainTextDescription;
                }

                @Override
                public void a(EventInfoEntity eventInfoEntity, String str) {
                    eventInfoEntity.plainTextDescription = str;
                }
            }).b("getPlainTextDescription").b(new io.requery.proxy.v<EventInfoEntity, PropertyState>() {
                @Override
                public PropertyState a(EventInfoEntity eventInfoEntity) {
                    return eventInfoEntity.plainTextDescriptionState;
                }

                @Override
                public void a(EventInfoEntity eventInfoEntity, PropertyState propertyState) {
                    eventInfoEntity.plainTextDescriptionState = propertyState;
                }
            })
            .b(false).d(false).f(false).g(true).h(false).I();
    public static final io.requery.meta.l<EventInfoEntity, String> STATUS = new io.requery.meta.b<>("status", String.class).a(new io.requery.proxy.v<EventInfoEntity, String>() {
                @Override
                public String a(EventInfoEntity eventInfoEntity) {
                    return eventInfoEntity.status;
                }

                @Override
                public void a(EventInfoEntity eventInfoEntity, String str) {
                    eventInfoEntity.status = str;
                }
            }).b("getStatus").b(new io.requery.proxy.v<EventInfoEntity, PropertyState>() {
                @Override
                public PropertyState a(EventInfoEntity eventInfoEntity) {
                    return eventInfoEntity.statusState;
                }

                @Override
                public void a(EventInfoEntity eventInfoEntity, PropertyState propertyState) {
                    eventInfoEntity.statusState = propertyState;
                }
            })
            .b(false).d(false).f(false).g(true).h(false).I();
    public static final io.requery.meta.l<EventInfoEntity, String> REGISTRATION_LINK = new io.requery.meta.b<>("registrationLink", String.class).a(new io.requery.proxy.v<EventInfoEntity, String>() {
                @Override
                public String a(EventInfoEntity eventInfoEntity) {
                    return eventInfoEntity.registrationLink;
                }

                @Override
                public void a(EventInfoEntity eventInfoEntity, String str) {
                    eventInfoEntity.registrationLink = str;
                }
            }).b("getRegistrationLink").b(new io.requery.proxy.v<EventInfoEntity, PropertyState>() {
                @Override
                public PropertyState a(EventInfoEntity eventInfoEntity) {
                    return eventInfoEntity.registrationLinkState;
                }

                @Override
                public void a(EventInfoEntity eventInfoEntity, PropertyState propertyState) {
                    eventInfoEntity.registrationLinkState = propertyState;
                }
            })
            .b(false).d(false).f(false).g(true).h(false).I();
    public static final io.requery.meta.l<EventInfoEntity, String> URL = new io.requery.meta.b<>("url", String.class).a(new io.requery.proxy.v<EventInfoEntity, String>() {
                @Override
                public String a(EventInfoEntity eventInfoEntity) {
                    return eventInfoEntity.url;
                }

                @Override
                public void a(EventInfoEntity eventInfoEntity, String str) {
                    eventInfoEntity.url = str;
                }
            }).b("getUrl").b(new io.requery.proxy.v<EventInfoEntity, PropertyState>() {
                @Override
                public PropertyState a(EventInfoEntity eventInfoEntity) {
                    return eventInfoEntity.urlState;
                }

                @Override
                public void a(EventInfoEntity eventInfoEntity, PropertyState propertyState) {
                    eventInfoEntity.urlState = propertyState;
                }
            })
            .b(false).d(false).f(false).g(true).h(false).I();
    /**
     * The enum-typed attributes REGISTRATION_STATUS, READY_STATUS and VISIBILITY are given no
     * converter here.
     */
    public static final io.requery.meta.l<EventInfoEntity, EventInfo.RegistrationStatus> REGISTRATION_STATUS = new io.requery.meta.b<>("registrationStatus", EventInfo.RegistrationStatus.class).a(new io.requery.proxy.v<EventInfoEntity, EventInfo.RegistrationStatus>() {
                @Override
                public EventInfo.RegistrationStatus a(EventInfoEntity eventInfoEntity) {
                    return eventInfoEntity.registrationStatus;
                }

                @Override
                public void a(EventInfoEntity eventInfoEntity, EventInfo.RegistrationStatus registrationStatus) {
                    eventInfoEntity.registrationStatus = registrationStatus;
                }
            }).b("getRegistrationStatus").b(new io.requery.proxy.v<EventInfoEntity, PropertyState>() {
                @Override
                public PropertyState a(EventInfoEntity eventInfoEntity) {
                    return eventInfoEntity.registrationStatusState;
                }

                @Override
                public void a(EventInfoEntity eventInfoEntity, PropertyState propertyState) {
                    eventInfoEntity.registrationStatusState = propertyState;
                }
            })
            .b(false).d(false).f(false).g(true).h(false).I();
    public static final io.requery.meta.l<EventInfoEntity, EventInfo.ReadyStatus> READY_STATUS = new io.requery.meta.b<>("readyStatus", EventInfo.ReadyStatus.class).a(new io.requery.proxy.v<EventInfoEntity, EventInfo.ReadyStatus>() {
                @Override
                public EventInfo.ReadyStatus a(EventInfoEntity eventInfoEntity) {
                    return eventInfoEntity.readyStatus;
                }

                @Override
                public void a(EventInfoEntity eventInfoEntity, EventInfo.ReadyStatus readyStatus) {
                    eventInfoEntity.readyStatus = readyStatus;
                }
            }).b("getReadyStatus").b(new io.requery.proxy.v<EventInfoEntity, PropertyState>() {
                @Override
                public PropertyState a(EventInfoEntity eventInfoEntity) {
                    return eventInfoEntity.readyStatusState;
                }

                @Override
                public void a(EventInfoEntity eventInfoEntity, PropertyState propertyState) {
                    eventInfoEntity.readyStatusState = propertyState;
                }
            })
            .b(false).d(false).f(false).g(true).h(false).I();
    public static final io.requery.meta.l<EventInfoEntity, EventInfo.Visibility> VISIBILITY = new io.requery.meta.b<>("visibility", EventInfo.Visibility.class).a(new io.requery.proxy.v<EventInfoEntity, EventInfo.Visibility>() {
                @Override
                public EventInfo.Visibility a(EventInfoEntity eventInfoEntity) {
                    return eventInfoEntity.visibility;
                }

                @Override
                public void a(EventInfoEntity eventInfoEntity, EventInfo.Visibility visibility) {
                    eventInfoEntity.visibility = visibility;
                }
            }).b("getVisibility").b(new io.requery.proxy.v<EventInfoEntity, PropertyState>() {
                @Override
                public PropertyState a(EventInfoEntity eventInfoEntity) {
                    return eventInfoEntity.visibilityState;
                }

                @Override
                public void a(EventInfoEntity eventInfoEntity, PropertyState propertyState) {
                    eventInfoEntity.visibilityState = propertyState;
                }
            })
            .b(false).d(false).f(false).g(true).h(false).I();
    /**
     * ENTITY_TYPE registers this class under the name "EventInfo" and links it to the EventInfo
     * interface. It names every attribute by its simple name, so it must stay declared after all
     * of them. Moving it above any of them is an illegal forward reference, which javac rejects.
     */
    public static final io.requery.meta.o<EventInfoEntity> ENTITY_TYPE = new io.requery.meta.p<>(EventInfoEntity.class, "EventInfo").a(EventInfo.class).a(true).b(false).c(false).d(false).e(false).a(new io.requery.util.a.d() {
                @Override
                public Object a() {
                    return create();
                }

                // Each call yields a fresh instance, and each instance builds its own proxy field
                // against ENTITY_TYPE.
                public EventInfoEntity create() {
                    return new EventInfoEntity();
                }
            }).a(new io.requery.util.a.b<EventInfoEntity, io.requery.proxy.h<EventInfoEntity>>() {
                // Hands back the instance's own proxy, the same object that equals, hashCode and
                // toString delegate to.
                @Override
                public io.requery.proxy.h<EventInfoEntity> a(EventInfoEntity eventInfoEntity) {
                    return eventInfoEntity.proxy;
                }
            }).a((io.requery.meta.a) START_TIME).a((io.requery.meta.a) MENU_COLOR).a((io.requery.meta.a) REGISTRATION_STATUS).a((io.requery.meta.a) THUMBNAIL).a((io.requery.meta.a) BACKGROUND).a((io.requery.meta.a) PLACE).a((io.requery.meta.a) REGISTRATION_LINK).a((io.requery.meta.a) URL).a((io.requery.meta.a) PLAIN_TEXT_DESCRIPTION).a((io.requery.meta.a) STATUS).a((io.requery.meta.a) VISIBILITY).a((io.requery.meta.a) END_TIME).a((io.requery.meta.a) LOCALE).a((io.requery.meta.a) COLOR).a((io.requery.meta.a) READY_STATUS).a((io.requery.meta.a) TITLE).a((io.requery.meta.a) ICON).a((io.requery.meta.a) UUID).a((io.requery.meta.a) KEY).a((io.requery.meta.a) HTML_DESCRIPTION).t();
    /**
     * Each attribute keeps a PropertyState field beside its value field. Only the anonymous state
     * accessors in the attribute definitions read or write these. To add an attribute, add a value
     * field, a state field, both accessor pairs and an entry in ENTITY_TYPE.
     */
    private PropertyState endTimeState;
    private PropertyState localeState;
    private PropertyState iconState;
    private PropertyState backgroundState;
    private PropertyState thumbnailState;
    private PropertyState placeState;
    private PropertyState titleState;
    private PropertyState htmlDescriptionState;
    private PropertyState plainTextDescriptionState;
    private PropertyState statusState;
    private PropertyState registrationLinkState;
    private PropertyState urlState;
    private PropertyState registrationStatusState;
    private PropertyState readyStatusState;
    private PropertyState visibilityState;
    /**
     * These value fields are assigned only inside the anonymous value accessors above. The public
     * setters never write them directly.
     */
    private String uuid;
    private String key;
    private Color color;
    private Color menuColor;
    private Date startTime;
    private Date endTime;
    private String locale;
    private String icon;
    private String background;
    private String thumbnail;
    private String place;
    private String title;
    private String htmlDescription;
    private String plainTextDescription;
    private String status;
    private String registrationLink;
    private String url;
    private EventInfo.RegistrationStatus registrationStatus;
    private EventInfo.ReadyStatus readyStatus;
    private EventInfo.Visibility visibility;
    private PropertyState uuidState;
    private PropertyState keyState;
    private PropertyState colorState;
    private PropertyState menuColorState;
    private PropertyState startTimeState;
    /**
     * This is built once per instance from this and ENTITY_TYPE, so ENTITY_TYPE has to be
     * initialised before the first instance exists. Every public getter and setter below goes
     * through it, and none of them touches the value fields directly. Being transient, it is left
     * out of default Java serialization.
     */
    private final transient io.requery.proxy.h<EventInfoEntity> proxy = new io.requery.proxy.h<>(this, ENTITY_TYPE);

    /**
     * The id is the UUID attribute, column "uuid", and setUuid writes it.
     */
    @Override
    public String getId() {
        return this.proxy.a(UUID);
    }

    public void setUuid(String str) {
        this.proxy.a(UUID, str);
    }

    /**
     * The title is read from the KEY attribute, so setKey changes it. setTitle writes TITLE, which
     * getLogoUrl returns instead.
     */
    @Override
    public String getTitle() {
        return this.proxy.a(KEY);
    }

    public void setKey(String str) {
        this.proxy.a(KEY, str);
    }

    /**
     * The primary color is the COLOR attribute, which setColor writes.
     */
    @Override
    public Color getPrimaryColor() {
        return this.proxy.a(COLOR);
    }

    public void setColor(Color color) {
        this.proxy.a(COLOR, color);
    }

    /**
     * The secondary color is the MENU_COLOR attribute, which setMenuColor writes.
     */
    @Override
    public Color getSecondaryColor() {
        return this.proxy.a(MENU_COLOR);
    }

    public void setMenuColor(Color color) {
        this.proxy.a(MENU_COLOR, color);
    }

    /**
     * The start date is the START_TIME attribute, which setStartTime writes.
     */
    @Override
    public Date getStartDate() {
        return this.proxy.a(START_TIME);
    }

    public void setStartTime(Date date) {
        this.proxy.a(START_TIME, date);
    }

    /**
     * The end date is the END_TIME attribute, which setEndTime writes.
     */
    @Override
    public Date getEndDate() {
        return this.proxy.a(END_TIME);
    }

    public void setEndTime(Date date) {
        this.proxy.a(END_TIME, date);
    }

    /**
     * The subtitle is read from the ICON attribute, so setIcon changes it.
     */
    @Override
    public String getSubtitle() {
        return this.proxy.a(ICON);
    }

    public void setIcon(String str) {
        this.proxy.a(ICON, str);
    }

    /**
     * The website is read from the BACKGROUND attribute, so setBackground changes it.
     */
    @Override
    public String getWebsite() {
        return this.proxy.a(BACKGROUND);
    }

    public void setBackground(String str) {
        this.proxy.a(BACKGROUND, str);
    }

    /**
     * The email is read from the THUMBNAIL attribute, so setThumbnail changes it.
     */
    @Override
    public String getEmail() {
        return this.proxy.a(THUMBNAIL);
    }

    public void setThumbnail(String str) {
        this.proxy.a(THUMBNAIL, str);
    }

    /**
     * The phone is read from the PLACE attribute, so setPlace changes it.
     */
    @Override
    public String getPhone() {
        return this.proxy.a(PLACE);
    }

    public void setPlace(String str) {
        this.proxy.a(PLACE, str);
    }

    /**
     * The logo URL is read from the TITLE attribute, so setTitle changes it.
     */
    @Override
    public String getLogoUrl() {
        return this.proxy.a(TITLE);
    }

    public void setTitle(String str) {
        this.proxy.a(TITLE, str);
    }

    /**
     * The cover URL is read from the HTML_DESCRIPTION attribute, so setHtmlDescription changes it.
     */
    @Override
    public String getCoverUrl() {
        return this.proxy.a(HTML_DESCRIPTION);
    }

    public void setHtmlDescription(String str) {
        this.proxy.a(HTML_DESCRIPTION, str);
    }

    /**
     * The time zone is read from the PLAIN_TEXT_DESCRIPTION attribute, so setPlainTextDescription
     * changes it.
     */
    @Override
    public String getTimeZone() {
        return this.proxy.a(PLAIN_TEXT_DESCRIPTION);
    }

    public void setPlainTextDescription(String str) {
        this.proxy.a(PLAIN_TEXT_DESCRIPTION, str);
    }

    /**
     * The venue is read from the STATUS attribute, so setStatus changes it.
     */
    @Override
    public String getVenue() {
        return this.proxy.a(STATUS);
    }

    public void setStatus(String str) {
        this.proxy.a(STATUS, str);
    }

    /**
     * The city is read from the REGISTRATION_LINK attribute, so setRegistrationLink changes it.
     */
    @Override
    public String getCity() {
        return this.proxy.a(REGISTRATION_LINK);
    }

    public void setRegistrationLink(String str) {
        this.proxy.a(REGISTRATION_LINK, str);
    }

    @Override
    public EventInfo.RegistrationStatus getRegistrationStatus() {
        return this.proxy.a(REGISTRATION_STATUS);
    }

    public void setRegistrationStatus(EventInfo.RegistrationStatus registrationStatus) {
        this.proxy.a(REGISTRATION_STATUS, registrationStatus);
    }

    @Override
    public EventInfo.ReadyStatus getReadyStatus() {
        return this.proxy.a(READY_STATUS);
    }

    public void setReadyStatus(EventInfo.ReadyStatus readyStatus) {
        this.proxy.a(READY_STATUS, readyStatus);
    }

    @Override
    public EventInfo.Visibility getVisibility() {
        return this.proxy.a(VISIBILITY);
    }

    public void setVisibility(EventInfo.Visibility visibility) {
        this.proxy.a(VISIBILITY, visibility);
    }

    /**
     * Only another EventInfoEntity can be equal, so another EventInfo implementation with the same
     * data never is. Equality is decided by the two proxies.
     */
    @Override
    public boolean equals(Object obj) {
        return (obj instanceof EventInfoEntity) && ((EventInfoEntity) obj).proxy.equals(this.proxy);
    }

    /**
     * This delegates to the same proxy as equals, which keeps the two consistent with each other.
     */
    @Override
    public int hashCode() {
        return this.proxy.hashCode();
    }

    /**
     * The text comes from the proxy, not from the fields of this class.
     */
    @Override
    public String toString() {
        return this.proxy.toString();
    }
}
