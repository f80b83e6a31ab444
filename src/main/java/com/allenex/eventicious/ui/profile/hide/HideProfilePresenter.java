/*
 * Drives the hide action. It runs the repository's request off the main thread. On success it
 * records the logout in analytics and starts the startup route; on failure it resets the view's
 * progress and shows an error. Every subscription goes into one CompositeDisposable, which
 * detachView clears.
 */
package com.allenex.eventicious.ui.profile.hide;

import com.allenex.eventicious.api.exception.NetworkException;
import com.allenex.eventicious.ui.auth.AuthContract;
import com.allenex.powernestle.mercurydevelios.R;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

final class HideProfilePresenter implements HideProfileContract.Presenter {

    private final HideProfileContract.Repository model;
    private final HideProfileContract.BackNavigator navigator;
    private final AuthContract.StartupSource authRouter;

    private HideProfileContract.View2 view;

    /**
     * clear() disposes the current subscriptions but leaves the container usable, so the presenter
     * can be attached and used again after a detach.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    HideProfilePresenter(final HideProfileContract.Repository model, final HideProfileContract.BackNavigator navigator,
                         final AuthContract.StartupSource authRouter) {
        this.model = model;
        this.navigator = navigator;
        this.authRouter = authRouter;
    }

    @Override
    public void attachView(final HideProfileContract.View2 view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        view = null;
        // Clearing here also cancels a request still in flight, so its callbacks do not run after
        // the view is gone.
        disposables.clear();
    }

    @Override
    public boolean handleBackPress() {
        return navigator.canGoBack();
    }

    @Override
    public void hideProfile() {
        disposables.add(
                model.hideProfileRequest()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                () -> {
                                    model.getUserSession().trackLoggedOut();
                                    // The startup subscription is tracked too, so a detach before
                                    // it finishes cancels it.
                                    disposables.add(authRouter.getStartupAction().subscribe());
                                },
                                throwable -> {
                                    // view is null when nothing is attached, and the error is then
                                    // dropped without feedback.
                                    if (view != null) {
                                        view.hideProgress();

                                        // A NetworkException picks the network message. Any other
                                        // error shows the generic API message.
                                        if (throwable instanceof NetworkException) {
                                            view.showError(R.string.error_network);
                                        } else {
                                            view.showError(R.string.error_api);
                                        }
                                    }
                                }
                        )
        );
    }
}
