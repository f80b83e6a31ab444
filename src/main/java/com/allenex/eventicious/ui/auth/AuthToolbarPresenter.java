/*
 * Presenter that, on attach, subscribes to the toolbar state source and writes each field of the
 * emitted state into the view on the main thread; detach cancels what is still pending.
 */
package com.allenex.eventicious.ui.auth;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.CompositeDisposable;

public final class AuthToolbarPresenter implements AuthContract.ToolbarContract.ToolbarPresenter {

    private final CompositeDisposable disposables = new CompositeDisposable();

    private final AuthContract.ToolbarContract.ToolbarStateSource stateProvider;

    public AuthToolbarPresenter(final AuthContract.ToolbarContract.ToolbarStateSource stateProvider) {
        this.stateProvider = stateProvider;
    }

    @Override
    public void attach(final AuthContract.ToolbarContract.ToolbarView view) {
        // Each attach adds its own subscription to the shared set, so calling attach twice without
        // detach keeps both views subscribed until clear.
        disposables.add(
                stateProvider.getToolbarState()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(state -> {
                            // The icon is set before navigation visibility, and the view applies
                            // the icon only while navigation is already visible, so the visibility
                            // left over from the previous state decides whether this icon shows.
                            view.setNavigationButton(state.getNavigationIcon());
                            view.setToolbarMenu(state.getMenu());
                            view.setToolbarColor(state.getColor());
                            view.setToolbarVisible(state.isVisible());
                            view.setToolbarNavigationVisible(state.isNavigationVisible());
                        })
        );
    }

    @Override
    public void detach() {
        // clear rather than dispose leaves the set usable, so the presenter can be attached again
        // later.
        disposables.clear();
    }
}
