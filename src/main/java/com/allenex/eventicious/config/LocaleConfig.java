/*
 * Immutable locale settings built by AppConfig. The list is wrapped once in an unmodifiable view,
 * and both list getters return that same view.
 */
package com.allenex.eventicious.config;

import java.util.Collections;
import java.util.List;

/**
 * Languages of the application. Locales are written "language-COUNTRY", for example "en-US".
 */
public final class LocaleConfig {

    private final boolean enabled;
    private final String defaultLocale;
    private final List<String> locales;

    LocaleConfig(boolean enabled, String defaultLocale, List<String> locales) {
        this.enabled = enabled;
        this.defaultLocale = defaultLocale;
        // A caller that calls add or remove on the returned list gets
        // UnsupportedOperationException. AppConfig keeps no other reference to the wrapped list.
        this.locales = Collections.unmodifiableList(locales);
    }

    /**
     * Whether the user is offered a choice of language.
     */
    public boolean isEnabled() {
        return enabled;
    }

    public String getDefaultLocale() {
        return defaultLocale;
    }

    public List<String> getSupportedLocales() {
        return locales;
    }

    /**
     * The same list as {@link #getSupportedLocales()}: the locales the bundled content comes in.
     */
    public List<String> getLocales() {
        return locales;
    }
}
