/*
 * Rx function that maps each search string to the data source's searchCountries Single. The
 * presenter uses it in switchMapSingle so every new query produces a fresh filtered list.
 */
package com.allenex.eventicious.ui.country;

import com.allenex.eventicious.ui.country.CountrySelectorContract.CountryDataSource;

import io.reactivex.functions.Function;

final class CountrySearchFunction implements Function {
    private final CountryDataSource repository;

    private CountrySearchFunction(CountryDataSource repository) {
        this.repository = repository;
    }

    static Function forRepository(CountryDataSource repository) {
        return new CountrySearchFunction(repository);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object apply(Object o) {
        // The input must be a String; the returned Single is filtered against the repository's
        // cached list.
        return repository.searchCountries((String) o);
    }
}
