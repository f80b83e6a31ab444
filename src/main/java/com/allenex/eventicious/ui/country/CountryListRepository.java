/*
 * Provides the country list for the picker, built from libphonenumber's supported regions with
 * their calling codes. The currently chosen region, or "RU" when none is set, comes first; the
 * rest follow sorted by name. Each successful load replaces a cached copy under the instance lock.
 * searchCountries filters that cache by country name or calling-code digits, so a search before a
 * load completes sees an empty list.
 */
package com.allenex.eventicious.ui.country;

import android.text.TextUtils;

import com.cuttingedge.adapter2recycler.a_2;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.allenex.eventicious.ui.country.adapter.modules.Country;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

final class CountryListRepository implements CountrySelectorContract.CountryDataSource {
    private final CountryCodeModel codeModel;
    private final int mode;
    /**
     * Cache of the last loaded list. It is guarded by this instance's monitor because loading and
     * searching may run on different threads.
     */
    private final List<Country> countries = new ArrayList<>();

    CountryListRepository(CountryCodeModel codeModel, int mode) {
        this.codeModel = codeModel;
        this.mode = mode;
    }

    @Override
    public int getMode() {
        return mode;
    }

    @Override
    public Single<List<Country>> loadCountries() {
        // The list is built lazily on whatever scheduler the caller subscribes on. The cache is
        // updated only on success, so a failed load leaves the previous contents.
        return Single
                .fromCallable(() -> buildCountryList())
                .doOnSuccess(list -> {
                    synchronized (CountryListRepository.this) {
                        countries.clear();
                        countries.addAll(list);
                    }
                });
    }

    @Override
    public Single<List<Country>> searchCountries(String text) {
        return Single.fromCallable(() -> filterCountries(text));
    }

    private List<Country> buildCountryList() {
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        Set<String> phoneNumberServiceCountryCodes = phoneUtil.getSupportedRegions();

        List<Country> list = new ArrayList<>();

        // The code held in the shared model decides which region is pinned at the top.
        String defaultCountryCode = codeModel.getCode();
        if (defaultCountryCode == null) {
            defaultCountryCode = "RU";
        }
        Country defaultCountry = new Country(defaultCountryCode, phoneUtil.getCountryCodeForRegion(defaultCountryCode));

        for (String countryCode : phoneNumberServiceCountryCodes) {
            // The pinned region is left out here so it appears only once, at index 0.
            if (!countryCode.equals(defaultCountryCode)) { //skip default country
                Country country = new Country(countryCode, phoneUtil.getCountryCodeForRegion(countryCode));
                list.add(country);
            }
        }

        // Sorting happens before the pinned region is inserted, so it stays first regardless of
        // its name.
        Collections.sort(list, new CountryComparator());
        list.add(0, defaultCountry);

        return list;
    }

    private List<Country> filterCountries(String text) {
        // Surrounding spaces are ignored, so "  " counts as empty and returns a copy of the whole
        // cache.
        text = text.trim();

        List<Country> filteredCountries;
        if (TextUtils.isEmpty(text)) {
            synchronized (this) {
                filteredCountries = new ArrayList<>(countries);
            }
        } else {
            filteredCountries = new ArrayList<>();
            synchronized (this) {
                for (Country country : countries) {
                    // Name matching ignores case, and calling-code matching drops every "+".
                    // Example: "+44" becomes "44", which matches code 44 and any other code
                    // containing those digits; "ger" matches a name containing "Ger".
                    if (country != null
                            && (country.getCountryName().toLowerCase().contains(text.toLowerCase())
                            || String.valueOf(country.getCountryCodeForRegion()).contains(text.replace("+", "")))) {
                        filteredCountries.add(country);
                    }
                }
            }
        }

        return filteredCountries;
    }

    /**
     * Casts both items to a_2 and orders them by country name only when both are Country
     * instances. Any other pair compares equal.
     */
    private class CountryComparator implements Comparator {
        @Override
        public int compare(final Object o1, final Object o2) {
            return compareByName((a_2) o1, (a_2) o2);
        }

        public int compareByName(a_2 c1, a_2 c2) {
            int result = 0;
            if (c1 instanceof Country && c2 instanceof Country) {
                result = ((Country) c1).getCountryName().compareTo(((Country) c2).getCountryName());
            }
            return result;
        }
    }
}
