package com.allenex.eventicious.ui.web;

import android.net.Uri;

import com.allenex.eventicious.db.entities.Attendee;
import com.allenex.eventicious.ui.auth.AuthContract;
import com.allenex.eventicious.ui.web.resources.WebResource2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Presenter for the web screen. The view may be absent between detachView and attachView, so every
 * view call checks it for null.
 */
final class WebPresenter implements WebContract.WebPresenterContract {
    private final WebContract.WebModel model;
    private final WebContract.WebNavigation navigation;
    private final AuthContract.AuthService authService;
    private final CompositeDisposable disposables = new CompositeDisposable();

    private WebContract.WebView2 view;
    private Uri uri;

    WebPresenter(WebContract.WebModel model, WebContract.WebNavigation navigation,
                 AuthContract.AuthService authService) {
        this.model = model;
        this.navigation = navigation;
        this.authService = authService;
    }

    @Override
    public void attachView(WebContract.WebView2 view) {
        this.view = view;

        if (model.isFullScreen())
            this.view.showMenuButton();
        else
            this.view.showBackButton();

        // The title subscription is added to the same disposables that detachView clears, so it
        // has to be re-added on every attach.
        disposables.a(model.observeTitle().c(this::updateTitle));
    }

    @Override
    public void detachView() {
        view = null;
        disposables.clear();
    }

    @Override
    public void onViewShown() {
        // uri is only set once a ResourceReady arrives. Showing the view again after a successful
        // load does not request the resource again.
        if (uri == null)
            disposables.a(model.observeResource()
                    .b(Schedulers.io())
                    .a(AndroidSchedulers.mainThread())
                    .c(u -> {
                        // Resets progress to zero. The view may already be detached by the time
                        // this runs.
                        if (view != null)
                            view.showProgress(0.f);
                    })
                    .a(this::handleResource, this::handleError));
    }

    @Override
    public void onBack() {
        navigation.onClose();
    }

    @Override
    public void onMenu() {
        disposables.a(model.observeRegistered()
                .a(AndroidSchedulers.mainThread())
                .e(registered -> {
                    // Registered users get the registration screen; everyone else just leaves. The
                    // keyboard is closed first so it does not stay open over the next screen.
                    if (registered) {
                        if (view != null)
                            view.closeKeyboard();
                        navigation.openRegistration();
                    } else
                        navigation.onClose();
                }));
    }

    @Override
    public void openAttendeeDetails(Attendee attendee) {
        navigation.openAttendeeDetails(attendee);
    }

    @Override
    public void openBrowser(String link) {
        navigation.openBrowser(link);
    }

    @Override
    public void openWebView(String link) {
        navigation.openWebView(link);
    }

    @Override
    public void onRegister() {
        disposables.a(authService.register()
                .d());
    }

    /**
     * Unlike onViewShown, this requests the resource even when a uri is already stored.
     */
    @Override
    public void onRetry() {
        disposables.a(model.observeResource()
                .b(Schedulers.io())
                .a(AndroidSchedulers.mainThread())
                .c(u -> {
                    if (view != null)
                        view.showProgress(0.f);
                })
                .a(this::handleResource, this::handleError));
    }

    private void updateTitle(String title) {
        if (view != null)
            view.showTitle(title);
    }

    /**
     * A ready resource's uri is stored even without a view, so the next onViewShown skips
     * reloading. Progress states are dropped while detached.
     */
    private void handleResource(WebResource2.ResourceState state) {
        if (state instanceof WebResource2.ResourceReady) {
            uri = ((WebResource2.ResourceReady) state).getUri();

            // If the model reports the resource unavailable, the error is shown instead of loading
            // the uri.
            if (view != null)
                if (model.isAvailable())
                    view.showUri(uri);
                else
                    view.showError();

        } else if (state instanceof WebResource2.ResourceProgress && view != null) {
            view.showProgress(((WebResource2.ResourceProgress) state).getProgress());
        }
    }

    private void handleError(Throwable error) {
        if (view != null) {
            view.hideProgress();
            view.showError();
        }
    }
}
