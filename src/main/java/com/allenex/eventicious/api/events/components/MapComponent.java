/*
 * Carries the settings for a map component: an optional pair of map entries, global and indoor,
 * each with a title and an enabled flag. The outer component holds one Settings object, Settings
 * holds two Map entries, and equality and hashing walk down through all three levels. No setters
 * exist, so values are only ever set on the fields directly, typically by reflection-based
 * deserialization.
 */
package com.allenex.eventicious.api.events.components;

import com.allenex.eventicious.api.events.EventSettings;

import java.util.Objects;

/**
 * An extension for an event content fragment which provides information needed to render Map component.
 */
public final class MapComponent extends EventSettings.Component {

    /**
     * May be null when no settings were supplied; callers of getSettings must handle that.
     */
    private Settings settings;

    public Settings getSettings() {
        return settings;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (null == o || getClass() != o.getClass()) return false;
        // Base-class state must match too, so two maps with equal settings but different inherited
        // data are not equal.
        if (!super.equals(o)) return false;
        final MapComponent component = (MapComponent) o;
        return Objects.equals(settings, component.settings);
    }

    @Override
    public int hashCode() {
        // Mixes the inherited hash with the settings hash, matching equals; a null settings
        // contributes 0 to the combined value.
        return Objects.hash(super.hashCode(), settings);
    }

    public static final class Settings {

        private Map globalMap;

        private Map indoorMap;

        public Map getGlobalMap() {
            return globalMap;
        }

        public Map getIndoorMap() {
            return indoorMap;
        }

        @Override
        public boolean equals(final Object o) {
            if (this == o) return true;
            if (null == o || getClass() != o.getClass()) return false;
            final Settings settings = (Settings) o;
            return Objects.equals(globalMap, settings.globalMap) &&
                    Objects.equals(indoorMap, settings.indoorMap);
        }

        @Override
        public int hashCode() {
            return Objects.hash(globalMap, indoorMap);
        }

        /**
         * Nested inside Settings, so it is unrelated to java.util.Map despite the name.
         */
        public static final class Map {

            private String title;

            private boolean enabled;

            public String getTitle() {
                return title;
            }

            public boolean isEnabled() {
                return enabled;
            }

            @Override
            public boolean equals(final Object o) {
                if (this == o) return true;
                if (null == o || getClass() != o.getClass()) return false;
                final Map map = (Map) o;
                // enabled is autoboxed to Boolean here, which still compares true and false by
                // value.
                return Objects.equals(title, map.title) &&
                        Objects.equals(enabled, map.enabled);
            }

            @Override
            public int hashCode() {
                return Objects.hash(title, enabled);
            }
        }
    }
}
