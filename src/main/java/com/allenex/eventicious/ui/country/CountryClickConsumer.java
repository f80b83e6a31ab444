/*
 * Rx consumer that turns each country selection emitted by the list module into a presenter
 * onCountryClick call. The view subscribes it while it is visible.
 */
package com.allenex.eventicious.ui.country;

import com.allenex.eventicious.ui.country.CountrySelectorContract.CountrySelectorPresenter;
import com.allenex.eventicious.ui.country.adapter.modules.Country;

import io.reactivex.functions.Consumer;

final class CountryClickConsumer implements Consumer {
    private final CountrySelectorPresenter presenter;

    private CountryClickConsumer(CountrySelectorPresenter presenter) {
        this.presenter = presenter;
    }

    static Consumer forPresenter(CountrySelectorPresenter presenter) {
        return new CountryClickConsumer(presenter);
    }

    @Override
    public void accept(Object o) {
        // Emitted values must be Country instances; any other type fails the cast.
        presenter.onCountryClick((Country) o);
    }
}
