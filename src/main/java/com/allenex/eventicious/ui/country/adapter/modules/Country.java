/*
 * Immutable pair of a region code and a calling code that the country picker rows display. The
 * display name is computed on every call, so it follows the default locale current at that moment.
 */
package com.allenex.eventicious.ui.country.adapter.modules;

import com.cuttingedge.adapter2recycler.a_2;

import java.util.Locale;

/**
 * A row of the country picker: a region code (ISO 3166) and its calling code.
 */
public final class Country implements a_2 {

    private final String region;
    private final int callingCode;

    public Country(final String region, final int callingCode) {
        this.region = region;
        this.callingCode = callingCode;
    }

    /**
     * The region's name in the current language.
     */
    public String getCountryName() {
        // A Locale with an empty language and only the region gives the country's name in the
        // default locale, so "RU" shows as "Russia" under English.
        return new Locale("", region).getDisplayCountry();
    }

    /**
     * The region code, such as "RU".
     */
    public String getCountryCode() {
        return region;
    }

    /**
     * The calling code, such as 7.
     */
    public int getCountryCodeForRegion() {
        return callingCode;
    }

    @Override
    public boolean a() {
        // Always returns true for every country.
        return true;
    }
}
