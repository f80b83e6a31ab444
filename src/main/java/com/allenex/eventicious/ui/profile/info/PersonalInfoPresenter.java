package com.allenex.eventicious.ui.profile.info;

import com.allenex.eventicious.logging.Logger;

import io.reactivex.b.g;

final class PersonalInfoPresenter implements PersonalInfoContract.Presenter {

    private final PersonalInfoContract.Repository model;
    private final PersonalInfoContract.InfoNavigator navigator;
    private io.reactivex.disposables.a disposables = new io.reactivex.disposables.a();

    private PersonalInfoContract.View2 view;

    PersonalInfoPresenter(final PersonalInfoContract.Repository model, final PersonalInfoContract.InfoNavigator navigator) {
        this.model = model;
        this.navigator = navigator;
    }

    @Override
    public void attachView(final PersonalInfoContract.View2 view) {
        this.view = view;

        // Mode is applied synchronously, before either async load, so the layout is right before
        // any text arrives.
        this.view.setMode(model.getMode());

        disposables.a(
                model.getAttendeeInfo()
                        .b(io.reactivex.f.a.b())
                        .a(io.reactivex.a.b.a.a())
                        .a(
                                AttendeeInfoConsumer.of(view),
                                (g<Throwable>) throwable -> Logger.error("EventPresenter", "Unable to load attendee info", throwable)
                        )
        );

        // The title subscription goes into the same disposables field, so detachView's
        // disposables.a() call reaches it too.
        disposables.a(
                model.getTitle()
                        .a(io.reactivex.a.b.a.a())
                        .c(TitleConsumer.of(view))
        );
    }

    @Override
    public void detachView() {
        view = null;
        disposables.a();
    }

    @Override
    public void continueToNext() {
        navigator.proceedToWelcome();
    }

    @Override
    public boolean handleBackPress() {
        return navigator.canGoBack();
    }
}
