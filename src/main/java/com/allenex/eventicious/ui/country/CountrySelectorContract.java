/*
 * Contract linking the country picker's parts. The data source loads and filters countries, the
 * selection listener records a choice and navigates back, the screen displays lists and emits
 * search text, and the presenter connects screen events to the other two.
 */
package com.allenex.eventicious.ui.country;

import com.allenex.eventicious.ui.country.adapter.modules.Country;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

interface CountrySelectorContract {
    interface CountryDataSource {
        Single<List<Country>> loadCountries();

        Single<List<Country>> searchCountries(String text);

        /**
         * The presenter maps 0 to the profile screen name and 1 to the auth screen name; other
         * values give an empty name.
         */
        int getMode();
    }

    interface CountrySelectionListener {
        void onCountrySelected(Country country);

        /**
         * In CountrySelectedAction this performs back navigation and returns Flow's result rather
         * than only testing whether it is possible.
         */
        boolean canGoBack();
    }

    interface CountrySelectorScreen {
        void setTitle(CharSequence title);

        void setCountries(List<Country> countries);

        void setScreenName(String screenName);

        /**
         * Each emitted string is passed to searchCountries; an empty or blank string returns the
         * full list.
         */
        Observable<String> searchText();

        void hideKeyboard();
    }

    interface CountrySelectorPresenter {
        void attachView(CountrySelectorScreen screen);

        void detachView();

        boolean onBackPressed();

        void onCountryClick(Country country);

        void clearSearch();
    }
}
