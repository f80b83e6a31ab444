/*
 * Callable wrapper that reads the code from a CountryCodeModel each time call runs, so the read
 * happens when the caller invokes it, not when the wrapper is built.
 */
package com.allenex.eventicious.ui.profile.edit;

import com.allenex.eventicious.ui.country.CountryCodeModel;

import java.util.concurrent.Callable;

final class CountryCodeCallable implements Callable {
    private final CountryCodeModel model;

    private CountryCodeCallable(CountryCodeModel model) {
        this.model = model;
    }

    static Callable create(CountryCodeModel model) {
        return new CountryCodeCallable(model);
    }

    @Override
    public Object call() {
        return model.getCode();
    }
}
