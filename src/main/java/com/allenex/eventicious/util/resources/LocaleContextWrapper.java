package com.allenex.eventicious.util.resources;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.os.Build;

import java.util.Locale;

/**
 * A context whose resources use a given locale.
 */
public final class LocaleContextWrapper extends ContextWrapper {

    private LocaleContextWrapper(Context base) {
        super(base);
    }

    @SuppressWarnings("deprecation")
    public static Context wrap(Context context, Locale locale) {
        final Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return new LocaleContextWrapper(context.createConfigurationContext(configuration));
        }
        context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
        return new LocaleContextWrapper(context);
    }
}
