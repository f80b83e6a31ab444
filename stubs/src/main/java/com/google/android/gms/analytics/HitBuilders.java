// Stand-in for Google Analytics' HitBuilders (com.google.android.gms.analytics), which no registry
// serves; written from the app's callers.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Builders of the hits a {@link Tracker} sends, as maps of parameters.
 */
public class HitBuilders {

    /** Common part of the builders: custom dimensions and the build. */
    @SuppressWarnings("unchecked")
    public static class HitBuilder<T extends HitBuilder> {
        private final Map<String, String> params = new HashMap<>();

        protected T set(final String name, final String value) {
            if (value != null) {
                params.put(name, value);
            }
            return (T) this;
        }

        public T setCustomDimension(final int index, final String dimension) {
            return set("&cd" + index, dimension);
        }

        /** The hit's parameters. */
        public Map<String, String> a() {
            return new HashMap<>(params);
        }
    }

    /** A screen view hit. */
    public static class ScreenViewBuilder extends HitBuilder<ScreenViewBuilder> {
        public ScreenViewBuilder() {
            set("&t", "screenview");
        }
    }

    /** An event hit: category, action and label. */
    public static class EventBuilder extends HitBuilder<EventBuilder> {
        public EventBuilder() {
            set("&t", "event");
        }

        public EventBuilder a(final String category) {
            return set("&ec", category);
        }

        public EventBuilder b(final String action) {
            return set("&ea", action);
        }

        public EventBuilder c(final String label) {
            return set("&el", label);
        }
    }
}
