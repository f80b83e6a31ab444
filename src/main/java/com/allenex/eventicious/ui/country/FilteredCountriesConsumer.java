/*
 * Rx consumer that shows search results on the selector screen through setCountries. The presenter
 * subscribes it to the switchMapSingle search stream, so each delivered list replaces the
 * displayed one.
 */
package com.allenex.eventicious.ui.country;

import com.allenex.eventicious.ui.country.CountrySelectorContract.CountrySelectorScreen;
import com.allenex.eventicious.ui.country.adapter.modules.Country;

import io.reactivex.functions.Consumer;

import java.util.List;

final class FilteredCountriesConsumer implements Consumer {
    private final CountrySelectorScreen screen;

    private FilteredCountriesConsumer(CountrySelectorScreen screen) {
        this.screen = screen;
    }

    static Consumer forScreen(CountrySelectorScreen screen) {
        return new FilteredCountriesConsumer(screen);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void accept(Object o) {
        // The unchecked cast expects a List<Country> from searchCountries; any other value throws
        // ClassCastException.
        screen.setCountries((List<Country>) o);
    }
}
