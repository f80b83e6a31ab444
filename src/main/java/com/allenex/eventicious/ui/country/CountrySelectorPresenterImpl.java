/*
 * Presenter for the country picker. attachView sets the analytics screen name from the mode, loads
 * the full list on the io scheduler and shows it on the main thread, and subscribes to the
 * screen's search text. Each query is mapped to a filtered list. Both subscriptions share a
 * CompositeDisposable that detachView clears. Clicks hide the keyboard and pass the country to the
 * router.
 */
package com.allenex.eventicious.ui.country;

import com.allenex.eventicious.logging.Logger;
import com.allenex.eventicious.ui.country.CountrySelectorContract.CountrySelectorScreen;
import com.allenex.eventicious.ui.country.adapter.modules.Country;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

final class CountrySelectorPresenterImpl implements CountrySelectorContract.CountrySelectorPresenter {

    private final CountrySelectorContract.CountryDataSource repository;
    private final CountrySelectorContract.CountrySelectionListener router;

    private CountrySelectorScreen screen;

    private CompositeDisposable disposables = new CompositeDisposable();

    CountrySelectorPresenterImpl(
            CountrySelectorContract.CountryDataSource repository,
            CountrySelectorContract.CountrySelectionListener router
    ) {
        this.repository = repository;
        this.router = router;
    }

    @Override
    public void attachView(final CountrySelectorScreen screen) {
        this.screen = screen;
        this.screen.setScreenName(resolveScreenName());

        // Load errors are only logged, so the screen keeps whatever list it already showed.
        disposables.add(
                repository.loadCountries()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(CountriesUpdateConsumer.forScreen(screen), (Consumer<Throwable>) e -> {
                            Logger.error("Countries", "Unable to load countries", e);
                        })
        );

        // switchMapSingle drops the result of an earlier query once newer text arrives. Example:
        // typing "ge" then "ger" quickly delivers only the "ger" list. An error ends this
        // subscription until the next attachView.
        disposables.add(
                screen.searchText()
                        .switchMapSingle(CountrySearchFunction.forRepository(repository))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(FilteredCountriesConsumer.forScreen(screen), (Consumer<Throwable>) e -> {
                            Logger.error("Countries", "Unable to filter countries", e);
                        })
        );
    }

    /**
     * Example: mode 1 gives "Auth: Pick country"; any mode other than 0 or 1 gives an empty name.
     */
    private String resolveScreenName() {
        switch (repository.getMode()) {
            case 0:
                return "Profile: Pick country";

            case 1:
                return "Auth: Pick country";

            default:
                return "";
        }
    }

    @Override
    public void detachView() {
        this.screen = null;
        // clear disposes the load and search subscriptions but keeps the composite usable for a
        // later attachView.
        this.disposables.clear();
    }

    @Override
    public boolean onBackPressed() {
        return router.canGoBack();
    }

    @Override
    public void onCountryClick(Country country) {
        // Selection still reaches the router when no screen is attached; only hiding the keyboard
        // is skipped.
        if (screen != null) {
            screen.hideKeyboard();
        }
        router.onCountrySelected(country);
    }

    @Override
    public void clearSearch() {
        if (screen != null) {
            // Only the header text is emptied here; an empty query in the repository returns the
            // full list.
            screen.setTitle("");
        }
    }
}
