/*
 * Wraps a java.util.Locale for app use, built either from a Locale or from a hyphenated tag.
 * Equality and hash are taken from the wrapped Locale.
 */
package com.allenex.eventicious.services.locale;

import java.util.Locale;

public final class AppLocale {

    private final Locale locale;

    /**
     * "en-US" becomes Locale("en", "US"), and a tag without a hyphen becomes a language-only
     * Locale. Any parts after the second are ignored.
     */
    public AppLocale(String localeStr) {
        this(parseLocale(localeStr.split("-")));
    }

    public AppLocale(Locale locale) {
        this.locale = locale;
    }

    public Locale getLocale() {
        return locale;
    }

    /**
     * Joins language and country with a hyphen, e.g. "en-US". LocaleManager and
     * ContentLocaleProvider match against this form.
     */
    public String getLanguageCountry() {
        return String.format("%s-%s", locale.getLanguage(), locale.getCountry());
    }

    public String getLanguage() {
        return locale.getLanguage();
    }

    @Override
    public String toString() {
        return locale.toString();
    }

    private static Locale parseLocale(String[] localeStr) {
        return localeStr.length > 1 ?
                new Locale(localeStr[0], localeStr[1]) : new Locale(localeStr[0]);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AppLocale && AppLocale.class.cast(o).locale.equals(locale);
    }

    @Override
    public int hashCode() {
        return locale.hashCode();
    }
}
