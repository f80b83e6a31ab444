/*
 * Shared registration presenter logic. submit and skip both record the same not-now analytics
 * event; submit then syncs the session and navigates back, while skip goes straight to the events
 * screen.
 */
package com.allenex.eventicious.ui.registration.base;


import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * A base presenter implementation for registration.
 */
public abstract class BaseRegistrationPresenter implements RegistrationContract.RegistrationPresenter {

    private final RegistrationContract.RegistrationNavigator navigator;

    private final RegistrationContract.RegistrationDataSource dataSource;

    /**
     * Creates an instance.
     *
     * @param dataSource a data source
     * @param navigator  a navigator
     */
    protected BaseRegistrationPresenter(RegistrationContract.RegistrationDataSource dataSource,
            RegistrationContract.RegistrationNavigator navigator) {
        this.navigator = navigator;
        this.dataSource = dataSource;
    }

    @Override public void submit() {
        dataSource.getRepository().trackNotNowTapped();

        // The sync runs on the io scheduler, and NavigateBackAction runs on the main thread only
        // after the sync completes.
        dataSource.syncSession()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(NavigateBackAction.create(navigator));
    }

    @Override public void skip() {
        dataSource.getRepository().trackNotNowTapped();
        navigator.navigateToEvents();
    }

    /**
     * With FlowNavigator this performs the back step itself and reports whether Flow could go
     * back.
     */
    @Override public boolean canNavigateBack() {
        return navigator.canGoBack();
    }
}
