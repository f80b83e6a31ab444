/*
 * Drives the web screen from a WebViewState model. Attaching picks the toolbar button and streams
 * the title; showing the screen loads the page resource on an io thread and turns its progress and
 * URI results into view calls; back, menu and link actions go to the Navigator. All subscriptions
 * share one CompositeDisposable that detachView clears, and every view call is guarded because
 * results can arrive while no view is attached.
 */
package com.allenex.eventicious.ui.web;

import android.net.Uri;

import com.allenex.eventicious.db.entities.Attendee;
import com.allenex.eventicious.ui.auth.AuthContract;
import com.allenex.eventicious.ui.web.resources.WebResourceLoader;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

final class WebPresenter implements WebContract.Presenter {
    private final WebContract.WebViewState model;
    private final WebContract.Navigator navigation;
    private final AuthContract.StartupSource authService;
    /**
     * clear() rather than dispose() on detach keeps this container usable, so subscriptions added
     * after a later attachView still run.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    private WebContract.WebScreen view;
    /**
     * Set only when a UriResult arrives; it stays null after an error, which lets the next
     * onViewShown load again.
     */
    private Uri uri;

    WebPresenter(WebContract.WebViewState model, WebContract.Navigator navigation,
                 AuthContract.StartupSource authService) {
        this.model = model;
        this.navigation = navigation;
        this.authService = authService;
    }

    @Override
    public void attachView(WebContract.WebScreen view) {
        this.view = view;

        if (model.isFullScreen())
            this.view.showMenuButton();
        else
            this.view.showBackButton();

        disposables.add(model.observeTitle().subscribe(this::updateTitle));
    }

    @Override
    public void detachView() {
        view = null;
        disposables.clear();
    }

    @Override
    public void onViewShown() {
        // Once a URI has been received, showing the view again does not reload the resource;
        // onRetry always reloads.
        if (uri == null)
            disposables.add(model.observeResource()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(u -> {
                        if (view != null)
                            view.showProgress(0.f);
                    })
                    .subscribe(this::handleResource, this::handleError));
    }

    @Override
    public void onBack() {
        navigation.onClose();
    }

    @Override
    public void onMenu() {
        disposables.add(model.observeRegistered()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(registered -> {
                    // Registered users get the keyboard closed before the registration menu opens;
                    // others simply leave the web screen.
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
        // The startup action's result is discarded; adding it to the container only ties its
        // lifetime to the attached view.
        disposables.add(authService.getStartupAction()
                .subscribe());
    }

    @Override
    public void onRetry() {
        disposables.add(model.observeResource()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(u -> {
                    if (view != null)
                        view.showProgress(0.f);
                })
                .subscribe(this::handleResource, this::handleError));
    }

    private void updateTitle(String title) {
        if (view != null)
            view.showTitle(title);
    }

    private void handleResource(WebResourceLoader.Result state) {
        if (state instanceof WebResourceLoader.UriResult) {
            // The URI is kept even when no view is attached, so a later onViewShown skips
            // reloading.
            uri = ((WebResourceLoader.UriResult) state).getUri();

            if (view != null)
                if (model.isAvailable())
                    view.showUri(uri);
                else
                    view.showError();

        } else if (state instanceof WebResourceLoader.Fraction && view != null) {
            view.showProgress(((WebResourceLoader.Fraction) state).getFraction());
        }
    }

    private void handleError(Throwable error) {
        if (view != null) {
            view.hideProgress();
            view.showError();
        }
    }
}
