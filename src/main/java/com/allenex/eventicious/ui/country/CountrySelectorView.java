/*
 * Country picker view. It wraps its context in the countries theme, inflates the layout, sets up a
 * search header whose clear button calls the presenter and whose back button uses the navigation
 * service, and fills a divided RecyclerView through a CountriesAdapter with a selection module.
 * Window attach and detach drive the presenter's attachView and detachView. View appear and
 * disappear start and stop forwarding country selections to the presenter. setPresenter must be
 * called before the view is attached or appears, because those callbacks use the presenter without
 * a null check.
 */
package com.allenex.eventicious.ui.country;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;

import com.cuttingedge.adapter2recycler.Adapter.ModularAdapter;
import com.allenex.eventicious.services.analytics.ScreenProvider;
import com.allenex.eventicious.ui.UiServices;
import com.allenex.eventicious.ui.common.ViewHolder;
import com.allenex.eventicious.ui.common.navigation.TransitionStep.ViewLifecycleListener;
import com.allenex.eventicious.ui.common.navigation.ViewLifecycleUtil;
import com.allenex.eventicious.ui.common.listener.BackPressListener;
import com.allenex.eventicious.ui.common.widget.RecyclerView;
import com.allenex.eventicious.ui.country.CountrySelectorContract.CountrySelectorPresenter;
import com.allenex.eventicious.ui.country.CountrySelectorContract.CountrySelectorScreen;
import com.allenex.eventicious.ui.country.adapter.CountriesAdapter;
import com.allenex.eventicious.ui.country.adapter.modules.Country;
import com.allenex.eventicious.ui.country.adapter.modules.CountrySelectionModule;
import com.allenex.eventicious.ui.search.SearchHeaderView;
import com.allenex.eventicious.utils.KeyboardUtils;
import com.allenex.powernestle.mercurydevelios.R;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

final class CountrySelectorView extends ConstraintLayout implements
        ViewLifecycleListener, BackPressListener, CountrySelectorScreen, ScreenProvider {
    private final SearchHeaderView headerView;
    private final ModularAdapter<ViewHolder, Country> countriesAdapter;
    private final CountrySelectionModule countryModule;
    /**
     * Holds only the selection subscription, so it can be cleared on disappear without touching
     * the presenter's own subscriptions.
     */
    private final CompositeDisposable countryClicksDisposable = new CompositeDisposable();
    private CountrySelectorPresenter presenter;
    /**
     * Set by the presenter during attachView and returned to analytics; it stays null before the
     * first attach.
     */
    private String screenName;

    public CountrySelectorView(final Context context) {
        this(context, null);
    }

    public CountrySelectorView(final Context context,
                               final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountrySelectorView(final Context context,
                               final AttributeSet attrs,
                               final int defStyleAttr) {
        // The themed wrapper becomes this view's context, so everything inflated below uses the
        // countries style.
        super(new ContextThemeWrapper(context, R.style.Eventicious_Theme_Countries),
                attrs,
                defStyleAttr);

        countryModule = new CountrySelectionModule();

        // Inflation uses getContext(), the themed wrapper, rather than the constructor argument.
        inflate(getContext(), R.layout.v_country_selector, this);

        headerView = (SearchHeaderView) findViewById(R.id.country_selector_header);
        // The lambda reads the presenter when clicked, so a presenter set after construction is
        // still used.
        headerView.setOnClearClickListener(v -> presenter.clearSearch());
        // The header's back button goes through the app's navigation service from the original
        // context, not through presenter.onBackPressed.
        headerView.setOnBackClickListener(v -> UiServices.from(context).getNavigationService().onBackPressed());
        headerView.setHint(getResources().getString(R.string.common_search));

        RecyclerView countriesView = (RecyclerView) findViewById(R.id.country_selector_list);
        countriesView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));

        countriesAdapter = new CountriesAdapter(countriesView);
        // The selection module is connected to the adapter before the adapter is given to the
        // list.
        countryModule.attachTo(countriesAdapter);
        countriesView.setAdapter(countriesAdapter);
    }

    public void setPresenter(CountrySelectorPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Every window attach starts a new load and search subscription; detach clears them.
        presenter.attachView(this);

        // The keyboard is hidden when the picker opens, so the list is visible first.
        KeyboardUtils.hideKeyboard(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // The superclass runs first; the presenter then drops this screen and its subscriptions.
        presenter.detachView();
    }

    @Override
    public void setTitle(CharSequence title) {
        headerView.setText(title);
    }

    @Override
    public void setCountries(List<Country> countries) {
        // Used for both the full load and search results; swap replaces the adapter's items with
        // the given list.
        countriesAdapter.swap(countries);
    }

    @Override
    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    @Override
    public Observable<String> searchText() {
        return headerView.searchText();
    }

    @Override
    public boolean onBackPressed() {
        return presenter.onBackPressed();
    }

    @Override
    public void onViewAppeared() {
        // Selections are forwarded only between appear and disappear; taps outside that window
        // reach no presenter.
        countryClicksDisposable.add(countryModule
                .getSelections()
                .subscribe(CountryClickConsumer.forPresenter(presenter)));
    }

    @Override
    public void onViewDisappeared() {
        countryClicksDisposable.clear();
    }

    @Override
    public void onViewDestroyed() {
        // Removes this view from lifecycle notifications once it is destroyed.
        ViewLifecycleUtil.unregister(this);
    }

    @Override
    public String getScreenName() {
        return screenName;
    }

    @Override
    public void hideKeyboard() {
        // Called by the presenter when a country is clicked, before the router navigates back.
        KeyboardUtils.hideKeyboard(this);
    }
}
