/*
 * Feeds the personal-info view on attach. It sets the mode at once, then subscribes to the
 * attendee text and the title, keeping both subscriptions until detachView clears them. Continue
 * and back presses are forwarded to the navigator.
 */
package com.allenex.eventicious.ui.profile.info;

import com.allenex.eventicious.logging.Logger;

import io.reactivex.functions.Consumer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

final class PersonalInfoPresenter implements PersonalInfoContract.Presenter {

    private final PersonalInfoContract.Repository model;
    private final PersonalInfoContract.InfoNavigator navigator;
    private CompositeDisposable disposables = new CompositeDisposable();

    private PersonalInfoContract.View2 view;

    PersonalInfoPresenter(final PersonalInfoContract.Repository model, final PersonalInfoContract.InfoNavigator navigator) {
        this.model = model;
        this.navigator = navigator;
    }

    @Override
    public void attachView(final PersonalInfoContract.View2 view) {
        this.view = view;

        // The mode is applied synchronously, so the layout switches before any async data arrives.
        this.view.setMode(model.getMode());

        // Attendee info loads on the io scheduler. Failures are only logged, so the text stays as
        // laid out.
        disposables.add(
                model.getAttendeeInfo()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                AttendeeInfoConsumer.of(view),
                                (Consumer<Throwable>) throwable -> Logger.error("EventPresenter", "Unable to load attendee info", throwable)
                        )
        );

        // Subscribed without an error consumer. The repository's onErrorComplete turns failures
        // into an empty Maybe, so no title is set.
        disposables.add(
                model.getTitle()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(TitleConsumer.of(view))
        );
    }

    @Override
    public void detachView() {
        view = null;
        // Each attach adds fresh subscriptions, so attach and detach must alternate or the view
        // receives duplicates.
        disposables.clear();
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
