/*
 * Reads the bundled settings file into five typed, immutable sections each time an AppConfig is
 * constructed. The constructor first calls load, which parses the file as UTF-8 and lets a JVM
 * system property with the same key replace a value. It then reads each key through required, or
 * with a default for the two optional ones, and parses enums, colours and numbers. Any missing,
 * blank or unparsable setting throws out of the constructor, so an AppConfig either holds every
 * section or is never created.
 */
package com.allenex.eventicious.config;

import com.allenex.eventicious.Color;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

/**
 * Settings of this application build, read from the settings file app-config.properties that
 * ships next to this class.
 */
public final class AppConfig {

    private static final String SETTINGS_FILE = "app-config.properties";

    private final General general;
    private final LocaleConfig locale;
    private final ServerConfig server;
    private final Analytics analytics;
    private final ApiVersion apiVersion;

    public AppConfig() {
        final Properties properties = load();

        // Enum names are upper-cased with Locale.US, so "info" becomes INFO on every device; under
        // a Turkish default locale, plain toUpperCase would produce a dotted capital I, and
        // valueOf would throw. An unknown name still throws IllegalArgumentException, and a
        // non-numeric id throws NumberFormatException.
        general = new General(
                ApplicationType.valueOf(required(properties, "general.applicationType").toUpperCase(Locale.US)),
                LogLevel.valueOf(required(properties, "general.logLevel").toUpperCase(Locale.US)),
                Color.parse(required(properties, "general.color")),
                new Colors(Color.parse(required(properties, "general.colors.primary")).getColor()),
                Long.parseLong(required(properties, "general.eventKey")),
                Long.parseLong(required(properties, "general.id")));

        // Boolean.parseBoolean never throws: any value other than "true" (in any case), such as
        // "yes", turns the language choice off.
        locale = new LocaleConfig(
                Boolean.parseBoolean(required(properties, "locale.enabled")),
                required(properties, "locale.default"),
                list(required(properties, "locale.locales")));

        // Arguments follow ServerConfig's constructor order, and since all are Strings a swap
        // would still compile. Only the mobile-service key may be absent; it then becomes "" and,
        // unlike required values, is not trimmed.
        server = new ServerConfig(
                required(properties, "server.api.scheme"),
                required(properties, "server.api.host"),
                required(properties, "server.mobileService.host"),
                properties.getProperty("server.mobileService.key", ""),
                required(properties, "server.mobileService.deviceId"),
                required(properties, "server.content.locale"),
                required(properties, "server.chat.scheme"),
                required(properties, "server.chat.host"));

        // The tracking id is optional and becomes "" when unset, never null.
        analytics = new Analytics(properties.getProperty("analytics.trackingId", ""));
        // Integer.parseInt throws NumberFormatException for a non-numeric apiVersion, after
        // required has trimmed it.
        apiVersion = new ApiVersion(Integer.parseInt(required(properties, "apiVersion")));
    }

    public General getGeneral() {
        return general;
    }

    public LocaleConfig getLocale() {
        return locale;
    }

    public ServerConfig getServer() {
        return server;
    }

    public Analytics getAnalytics() {
        return analytics;
    }

    public ApiVersion getApiVersion() {
        return apiVersion;
    }

    /**
     * The file name is relative, so getResourceAsStream looks for it in this class's package; a
     * null stream means it was not packaged. A UTF-8 Reader is used because
     * Properties.load(InputStream) reads ISO-8859-1. IOExceptions are wrapped so the constructor
     * declares no checked exception.
     */
    private static Properties load() {
        final Properties properties = new Properties();
        try (InputStream stream = AppConfig.class.getResourceAsStream(SETTINGS_FILE)) {
            if (stream == null) {
                throw new IllegalStateException("Settings file " + SETTINGS_FILE + " is missing");
            }
            try (Reader reader = new InputStreamReader(stream, StandardCharsets.UTF_8)) {
                properties.load(reader);
            }
        } catch (IOException e) {
            throw new IllegalStateException("Unable to read settings file " + SETTINGS_FILE, e);
        }
        // A system property of the same name overrides a setting (e.g. a stand-in server's port).
        for (String key : properties.stringPropertyNames()) {
            // Only keys already in the file can be overridden; a system property for a key the
            // file lacks is ignored. Because only existing keys get new values, the key set stays
            // the same while it is iterated.
            properties.setProperty(key, System.getProperty(key, properties.getProperty(key)));
        }
        return properties;
    }

    /**
     * Returns the trimmed value, so " 42 " reaches Long.parseLong as "42". A key that is absent,
     * empty or only spaces throws IllegalStateException naming the key.
     */
    private static String required(Properties properties, String key) {
        final String value = properties.getProperty(key);
        if (value == null || value.trim().isEmpty()) {
            throw new IllegalStateException("Setting " + key + " is missing in " + SETTINGS_FILE);
        }
        return value.trim();
    }

    /**
     * Splits on commas, trims each item and drops empty ones, keeping order and duplicates. For
     * example, "en-US, ,ru-RU," gives [en-US, ru-RU], and a value of only commas gives an empty
     * list.
     */
    private static List<String> list(String value) {
        final List<String> items = new ArrayList<>();
        for (String item : value.split(",")) {
            if (!item.trim().isEmpty()) {
                items.add(item.trim());
            }
        }
        return items;
    }

    /**
     * The package-private constructors here and in the other sections mean only AppConfig builds
     * them.
     */
    public static final class General {
        private final ApplicationType applicationType;
        private final LogLevel logLevel;
        private final Color color;
        private final Colors colors;
        private final long eventKey;
        private final long id;

        General(ApplicationType applicationType, LogLevel logLevel, Color color, Colors colors, long eventKey, long id) {
            this.applicationType = applicationType;
            this.logLevel = logLevel;
            this.color = color;
            this.colors = colors;
            this.eventKey = eventKey;
            this.id = id;
        }

        public ApplicationType getApplicationType() {
            return applicationType;
        }

        public LogLevel getLogLevel() {
            return logLevel;
        }

        /**
         * Theme colour of the application screens.
         */
        public Color getColor() {
            return color;
        }

        public Colors getColors() {
            return colors;
        }

        /**
         * Id of the event list (multi-event) the application shows.
         */
        public long getEventKey() {
            return eventKey;
        }

        /**
         * Id of the application.
         */
        public long getId() {
            return id;
        }
    }

    public static final class Colors {
        private final int primary;

        Colors(int primary) {
            this.primary = primary;
        }

        /**
         * Primary colour in 0xAARRGGBB form.
         */
        public int getPrimary() {
            return primary;
        }
    }

    public static final class Analytics {
        private final String trackingId;

        Analytics(String trackingId) {
            this.trackingId = trackingId;
        }

        /**
         * Empty when the build sends no analytics.
         */
        public String getTrackingId() {
            return trackingId;
        }
    }

    public static final class ApiVersion {
        private final int value;

        ApiVersion(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
