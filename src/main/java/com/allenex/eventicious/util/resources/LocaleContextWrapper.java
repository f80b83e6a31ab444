/*
 * Produces a context with a given locale. From API 17 a separate configuration context leaves the
 * base untouched, and close does nothing. Before API 17 the base's shared Resources are changed in
 * place until close restores the saved configuration, so callers close the wrapper, for example
 * with try-with-resources.
 */
package com.allenex.eventicious.util.resources;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.os.Build;

import java.util.Locale;

/**
 * A context whose resources use a given locale. Closing it gives the base context back its own
 * configuration where the locale had to be set on the base context's resources.
 */
public final class LocaleContextWrapper extends ContextWrapper implements AutoCloseable {

    private final Configuration previous;

    private LocaleContextWrapper(Context base, Configuration previous) {
        super(base);
        this.previous = previous;
    }

    @SuppressWarnings("deprecation")
    public static LocaleContextWrapper wrap(Context context, Locale locale) {
        // A copy, so setting the locale does not change the configuration the resources hold.
        final Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return new LocaleContextWrapper(context.createConfigurationContext(configuration), null);
        }
        // Saved before updateConfiguration overwrites the base's configuration, so that close can
        // hand it back.
        final Configuration previous = new Configuration(context.getResources().getConfiguration());
        context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
        return new LocaleContextWrapper(context, previous);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void close() {
        if (previous != null) {
            // getResources() delegates to the base context, so this restores the same resources
            // that wrap changed.
            getResources().updateConfiguration(previous, getResources().getDisplayMetrics());
        }
    }
}
