/*
 * Drives the welcome screen. Attaching a view immediately shows the welcome animation, and the
 * view calls loadOnboardingInfo when that animation ends. The result is delivered on the main
 * thread while a view is attached, continue and skip go to the router, and detaching drops the
 * view and disposes the load.
 */
package com.allenex.eventicious.ui.registration.welcome;


import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

final class WelcomePresenterImpl implements WelcomeContract.WelcomePresenter {
    private final WelcomeContract.OnboardingInfoSource infoSource;
    private final WelcomeContract.WelcomeRouter router;
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Null before attachView and after detachView; emissions check it before use.
     */
    private WelcomeContract.WelcomeScreen view;

    WelcomePresenterImpl(WelcomeContract.OnboardingInfoSource infoSource,
                         WelcomeContract.WelcomeRouter router) {
        this.infoSource = infoSource;
        this.router = router;
    }

    @Override
    public void attachView(WelcomeContract.WelcomeScreen view) {
        this.view = view;
        this.view.showWelcome();
    }

    @Override
    public void detachView() {
        view = null;
        // clear disposes pending loads but leaves the composite reusable, so a later attach and
        // load work again.
        disposables.clear();
    }

    @Override
    public void loadOnboardingInfo() {
        disposables.add(infoSource.observeOnboardingInfo()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> {
                    // Guards against an item that arrives after detachView has already nulled the
                    // view.
                    if (view != null) view.showOnboardingInfo(info);
                })
        );
    }

    @Override
    public void onContinueClicked() {
        router.openEditProfile();
    }

    @Override
    public void onSkipClicked() {
        // Unlike onBackPressed, the boolean result of going back is ignored here.
        router.goBack();
    }

    @Override
    public boolean onBackPressed() {
        return router.goBack();
    }
}
