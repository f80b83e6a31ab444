/*
 * Describes a React Native component: where its bundle comes from, the module to start and the
 * props to pass to it. Settings keep a per-platform URL pair but expose only the Android entry. A
 * missing type defaults to LINK. Equality covers the base state and the settings, but the hash
 * uses only the settings.
 */
package com.allenex.eventicious.api.events.components;

import com.google.gson.annotations.SerializedName;
import com.allenex.eventicious.api.events.EventSettings;

import java.util.Map;
import java.util.Objects;

/**
 * An extension for an event content fragment which provides information needed to render React Native component.
 */
public final class ReactNativeComponent extends EventSettings.Component {

    private Settings settings;

    public Settings getSettings() {
        return settings;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (null == o || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        final ReactNativeComponent component = (ReactNativeComponent) o;
        return Objects.equals(settings, component.settings);
    }

    @Override
    public int hashCode() {
        // Only settings is hashed, so objects that are equal still hash alike, because equals
        // requires equal settings.
        return Objects.hash(settings);
    }

    public static final class Settings {

        private Type type;

        private Url url;

        private String moduleName;

        /**
         * Arbitrary key/value data, returned as the same map that is stored.
         */
        private Map<String, Object> props;

        public Type getType() {
            // A missing type reads as LINK; equals still compares the raw field, so null and LINK
            // differ there.
            return type != null ? type : Type.LINK;
        }

        public String getAndroidUrl() {
            // Returns null both when the URL pair is missing and when it has no Android entry.
            return url != null ? url.android : null;
        }

        public String getModuleName() {
            return moduleName;
        }

        public Map<String, Object> getProps() {
            return props;
        }

        @Override
        public boolean equals(final Object o) {
            if (this == o) return true;
            if (null == o || getClass() != o.getClass()) return false;
            final Settings settings = (Settings) o;
            return Objects.equals(type, settings.type) &&
                    Objects.equals(url, settings.url) &&
                    Objects.equals(moduleName, settings.moduleName) &&
                    Objects.equals(props, settings.props);
        }

        @Override
        public int hashCode() {
            return Objects.hash(type, url, moduleName, props);
        }

        /**
         * Private holder for the two platform URLs; outside code sees only the Android value
         * through getAndroidUrl.
         */
        private static final class Url {

            String ios;

            String android;

            @Override
            public boolean equals(final Object o) {
                if (this == o) return true;
                if (null == o || getClass() != o.getClass()) return false;
                final Url url = (Url) o;
                return Objects.equals(ios, url.ios) &&
                        Objects.equals(android, url.android);
            }

            @Override
            public int hashCode() {
                return Objects.hash(ios, android);
            }
        }
    }

    /**
     * "link" and "zip" in the data map to LINK and ZIP.
     */
    public enum Type {
        @SerializedName("link")
        LINK,
        @SerializedName("zip")
        ZIP
    }
}
