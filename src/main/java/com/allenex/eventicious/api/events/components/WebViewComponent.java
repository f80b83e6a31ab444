/*
 * Describes a web view component: how its content is delivered, its URL, and whether links open
 * inside the app. The component wraps one Settings object, and getType falls back to LINK when no
 * type was given. The hash covers only the settings, which still agrees with equals.
 */
package com.allenex.eventicious.api.events.components;

import com.google.gson.annotations.SerializedName;
import com.allenex.eventicious.api.events.EventSettings;

import java.util.Objects;

/**
 * An extension for an event content fragment which provides information needed to render Web View component.
 */
public final class WebViewComponent extends EventSettings.Component {

    private Settings settings;

    public Settings getSettings() {
        return settings;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (null == o || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        final WebViewComponent component = (WebViewComponent) o;
        return Objects.equals(settings, component.settings);
    }

    @Override
    public int hashCode() {
        // Leaves out the inherited hash, which is allowed because equal objects must already have
        // equal settings.
        return Objects.hash(settings);
    }

    public static final class Settings {

        private Type type;

        private String url;

        private boolean openLinksInApp;

        public Type getType() {
            // A null type reads as LINK, so callers never receive null from this getter.
            return type != null ? type : Type.LINK;
        }

        public String getUrl() {
            return url;
        }

        public boolean isOpenLinksInApp() {
            return openLinksInApp;
        }

        @Override
        public boolean equals(final Object o) {
            if (this == o) return true;
            if (null == o || getClass() != o.getClass()) return false;
            final Settings settings = (Settings) o;
            // Compares only type and url, so two settings that differ only in openLinksInApp count
            // as equal and hash alike.
            return type == settings.type &&
                    Objects.equals(url, settings.url);
        }

        @Override
        public int hashCode() {
            return Objects.hash(type, url);
        }
    }

    public enum Type {
        @SerializedName("link")
        LINK,
        @SerializedName("zip")
        ZIP
    }
}
