/*
 * Chooses the first real screen after the splash. On attach it waits, asks the model for a single
 * startup Command and routes by it on the main thread. Every subscription, including the
 * registration action, is held in one CompositeDisposable, so detaching cancels pending work. An
 * error from the model or the delay ends on the events screen.
 */
package com.allenex.eventicious.ui.splash;

import com.allenex.eventicious.logging.Logger;
import com.allenex.eventicious.ui.auth.AuthContract;

import io.reactivex.Single;

import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

final class SplashPresenterImpl implements Splash.SplashPresenter {

    private final CompositeDisposable disposables = new CompositeDisposable();
    private final Splash.Model model;
    private final Splash.SplashRouter router;
    private final AuthContract.StartupSource registrationNavigator;

    SplashPresenterImpl(
            final Splash.Model model,
            final Splash.SplashRouter router,
            AuthContract.StartupSource registrationNavigator
    ) {
        this.model = model;
        this.router = router;
        this.registrationNavigator = registrationNavigator;
    }

    @Override
    public void attach(Splash.SplashKeyView view) {
        // The commands are requested only after this delay, so the splash stays visible at least this long.
        long thresholdDelay = 1500;

        disposables.add(Single.just(1)
                              .delay(thresholdDelay, TimeUnit.MILLISECONDS)
                              .flatMap(alone -> model.getCommands().subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()))
                              .observeOn(AndroidSchedulers.mainThread())
                              .subscribe(this::navigate, this::handleError));
    }

    @Override
    public void detach() {
        // clear() is used rather than dispose(), so the container still accepts subscriptions if
        // the presenter is attached again.
        disposables.clear();
    }

    private void navigate(Splash.Model.Command command) {
        switch (command) {
            case SHOW_USER_POLICY:
                router.showTerms();
                break;
            case SHOW_EVENTS:
                router.showEvents();
                break;
            case SHOW_MENU:
                router.showMenu();
                break;
            case SHOW_REGISTRATION:
                // The registration action runs without handling its result, but it is kept in the
                // container so detach cancels it.
                disposables.add(registrationNavigator.getStartupAction().subscribe());
                break;

        }
    }

    /**
     * In case of failure falls back to the events screen.
     */
    private void handleError(Throwable throwable) {
        Logger.d("AppState", "Unable to open current event: %s", throwable.getMessage());
        // The cause's message is logged only when a cause exists, which avoids calling getMessage
        // on null.
        if (throwable.getCause() != null) {
            Logger.d("AppState", "[Unable to open current event] Reason: %s",
                     throwable.getCause().getMessage());
        }
        throwable.printStackTrace();

        router.showEvents();
    }
}
