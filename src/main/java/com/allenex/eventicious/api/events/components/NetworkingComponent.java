/*
 * Holds the settings for a networking component, which carry a single base URL. The component
 * wraps one Settings object and compares and hashes it together with the inherited state.
 */
package com.allenex.eventicious.api.events.components;

import com.allenex.eventicious.api.events.EventSettings;

import java.util.Objects;

/**
 * An extension for an event content fragment which provides information needed to render Networking component.
 */
public final class NetworkingComponent extends EventSettings.Component {

    /**
     * Null when absent; getSettings passes that null through unchanged.
     */
    private Settings settings;

    public Settings getSettings() {
        return settings;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (null == o || getClass() != o.getClass()) return false;
        // Inherited fields are compared first, so equality needs both the base part and the
        // settings to match.
        if (!super.equals(o)) return false;
        final NetworkingComponent component = (NetworkingComponent) o;
        return Objects.equals(settings, component.settings);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), settings);
    }

    public static final class Settings {

        /**
         * Returned as stored, with no normalisation or trailing-slash handling.
         */
        private String baseUrl;

        public String getBaseUrl() {
            return baseUrl;
        }

        @Override
        public boolean equals(final Object o) {
            if (this == o) return true;
            if (null == o || getClass() != o.getClass()) return false;
            final Settings settings = (Settings) o;
            return Objects.equals(baseUrl, settings.baseUrl);
        }

        @Override
        public int hashCode() {
            return Objects.hash(baseUrl);
        }
    }
}
