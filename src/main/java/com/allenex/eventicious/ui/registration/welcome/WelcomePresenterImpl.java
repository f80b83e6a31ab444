package com.allenex.eventicious.ui.registration.welcome;

/**
 * Keeps at most one view. The view is null between detachView and the next attachView.
 */
final class WelcomePresenterImpl implements WelcomeContract.WelcomePresenter {
    private final WelcomeContract.OnboardingInfoSource infoSource;
    private final WelcomeContract.WelcomeRouter router;
    private final io.reactivex.disposables.a disposables = new io.reactivex.disposables.a();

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
        // Clearing the view lets the null check in loadOnboardingInfo drop results that arrive
        // after detach.
        view = null;
        disposables.a();
    }

    @Override
    public void loadOnboardingInfo() {
        disposables.a(infoSource.observeOnboardingInfo()
                .a(io.reactivex.a.b.a.a())
                .d(info -> {
                    // Info can arrive after the view has detached; it is ignored then.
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
        // The goBack result is ignored here, unlike onBackPressed.
        router.goBack();
    }

    @Override
    public boolean onBackPressed() {
        return router.goBack();
    }
}
