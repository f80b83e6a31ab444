/*
 * Defers reading the code held by CountryCodeModel until the Callable runs, so Maybe.fromCallable
 * gets the value current at subscription and completes empty when the model holds null, letting a
 * fallback source take over.
 */
package com.allenex.eventicious.ui.registration.signup.confirmation;

import com.allenex.eventicious.ui.country.CountryCodeModel;

import java.util.concurrent.Callable;

final class CountryCodeCallable implements Callable<String> {

    private final CountryCodeModel countryCodeModel;

    private CountryCodeCallable(CountryCodeModel countryCodeModel) {
        this.countryCodeModel = countryCodeModel;
    }

    static CountryCodeCallable of(CountryCodeModel countryCodeModel) {
        return new CountryCodeCallable(countryCodeModel);
    }

    @Override
    public String call() {
        return countryCodeModel.getCode();
    }
}
