/*
 * Decides the app's locale and publishes it. resolveLocale ranks a saved choice first, then the
 * device default, then the config. applyLocale sets that result as the JVM default and emits it on
 * a BehaviorSubject, so observeLocale subscribers get the latest value at once. The constructor,
 * wrapContext and applyToConfiguration each resolve and apply again, so any of them can emit a new
 * value.
 */
package com.allenex.eventicious.services.locale;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.allenex.eventicious.App;
import com.allenex.eventicious.config.LocaleConfig;
import com.allenex.eventicious.util.resources.LocaleContextWrapper;
import com.allenex.eventicious.logging.Logger;
import com.allenex.eventicious.services.StateStore;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

import java.util.List;
import java.util.Locale;

public final class LocaleManager {

    private final LocaleConfig appConfig;
    private final StateStore preferences;
    private final Subject<AppLocale> subject;

    public LocaleManager(LocaleConfig appConfig, StateStore preferences) {
        this.subject = BehaviorSubject.create();
        this.appConfig = appConfig;
        this.preferences = preferences;

        // Seeds the subject so that later subscribers of observeLocale get a value at once.
        applyLocale(resolveLocale());
    }

    public Observable<AppLocale> observeLocale() {
        return subject;
    }

    public AppLocale resolveLocale() {
        Locale savedLocale = getSavedLocale();
        if (savedLocale != null) {
            return new AppLocale(savedLocale);
        }

        // Example: with device default de_AT and supported ["en-US", "de-DE"], nothing matches
        // "de-AT" ignoring case, so the prefix loop returns "de-DE". When several entries match,
        // the first prefix match in list order wins.
        List<String> supportedAppLocales = appConfig.getSupportedLocales();
        AppLocale currentLocale = new AppLocale(Locale.getDefault());
        String locale = currentLocale.getLanguageCountry();
        for (String l : supportedAppLocales) {
            if (l.equalsIgnoreCase(locale)) {
                return currentLocale;
            }
        }

        String language = locale.split("-")[0];
        for (String l : supportedAppLocales) {
            if (l.startsWith(language)) {
                return new AppLocale(l);
            }
        }

        return new AppLocale(appConfig.getDefaultLocale());
    }

    public AppLocale getDefaultLocale() {
        return new AppLocale(appConfig.getDefaultLocale());
    }

    public Context wrapContext(Context context) {
        final AppLocale appLocale = resolveLocale();
        applyLocale(appLocale);

        final Resources resources = App.from(context).getBaseContext().getResources();
        final Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(appLocale.getLocale());

        return LocaleContextWrapper.wrap(context, appLocale.getLocale());
    }

    public Configuration applyToConfiguration(Configuration configuration) {
        final AppLocale appLocale = resolveLocale();
        applyLocale(appLocale);
        // Returns a changed copy and leaves the passed configuration untouched.
        final Configuration updatedConfiguration = new Configuration(configuration);
        updatedConfiguration.setLocale(appLocale.getLocale());
        return updatedConfiguration;
    }

    public void saveLocale(AppLocale locale) {
        // Stored in Locale.toString form such as "en_US", which getSavedLocale splits on
        // underscores.
        preferences.putString2("selected_locale", locale.toString());
    }

    public Locale getSavedLocale() {
        String localeStr = preferences.getString2("selected_locale", null);
        Locale appLocale = null;
        if (localeStr != null) {
            // "en_US" gives Locale("en", "US"). A third part becomes the variant, and any further
            // parts are ignored.
            String[] spl = localeStr.split("_");
            appLocale = spl.length > 2 ?
                    new Locale(spl[0], spl[1], spl[2]) :
                    spl.length == 2 ? new Locale(spl[0], spl[1]) : new Locale(spl[0]);
        }

        return appLocale;
    }

    private void applyLocale(AppLocale appLocale) {
        // Emits on every call, even when the locale is unchanged, because the subject does no
        // deduplication.
        Logger.warn("Locale", "Updating to %s", appLocale);
        Locale.setDefault(appLocale.getLocale());
        subject.onNext(appLocale);
    }
}
