/*
 * Carries the layout settings for a schedule component, currently a single flag choosing one
 * column. The component compares and hashes its inherited state together with that Settings
 * object.
 */
package com.allenex.eventicious.api.events.components;

import com.allenex.eventicious.api.events.EventSettings;

import java.util.Objects;

/**
 * An extension for an event content fragment which provides information needed to render Schedule component.
 */
public final class ScheduleComponent extends EventSettings.Component {

    /**
     * Null when no settings were given, so callers must check before reading isSingleColumn.
     */
    private Settings settings;

    public Settings getSettings() {
        return settings;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (null == o || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        final ScheduleComponent component = (ScheduleComponent) o;
        return Objects.equals(settings, component.settings);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), settings);
    }

    public static final class Settings {

        /**
         * Defaults to false when not set, which selects a multi-column layout.
         */
        private boolean singleColumn;

        public boolean isSingleColumn() {
            return singleColumn;
        }

        @Override
        public boolean equals(final Object o) {
            if (this == o) return true;
            if (null == o || getClass() != o.getClass()) return false;
            final Settings settings = (Settings) o;
            return singleColumn == settings.singleColumn;
        }

        @Override
        public int hashCode() {
            // Boxes the flag and hashes it as a one-element array, so it stays consistent with
            // equals.
            return Objects.hash(singleColumn);
        }
    }
}
