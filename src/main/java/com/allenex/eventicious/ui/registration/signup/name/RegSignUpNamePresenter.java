/*
 * Presenter for the name step. While the view is attached, it trims and combines the first and
 * last name streams into a Name, enables continue only for a complete name and keeps the latest as
 * pendingName. onContinue forwards that name to the router, and detachView drops the
 * subscriptions.
 */
package com.allenex.eventicious.ui.registration.signup.name;

import com.allenex.eventicious.ui.registration.base.BaseRegistrationPresenter;
import com.allenex.eventicious.ui.registration.signup.Name;
import com.allenex.eventicious.ui.registration.signup.name.NameContract.InitialLastNameSource;
import com.allenex.eventicious.ui.registration.signup.name.NameContract.NamePresenter;
import com.allenex.eventicious.ui.registration.signup.name.NameContract.NameRouter;
import com.allenex.eventicious.ui.registration.signup.name.NameContract.NameView;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import io.reactivex.disposables.CompositeDisposable;

final class RegSignUpNamePresenter
        extends BaseRegistrationPresenter
        implements NamePresenter {

    private final InitialLastNameSource model;
    private final NameRouter router;
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Null until both text streams have emitted at least once; it then holds the latest
     * combination even if incomplete.
     */
    private Name pendingName;

    RegSignUpNamePresenter(InitialLastNameSource model, NameRouter router) {
        super(model, router);

        this.model = model;
        this.router = router;
    }

    @Override
    public void attachView(NameView view) {
        view.setInitialLastName(model.getInitialLastName());
        // combineLatest waits for one value from each stream, then re-emits on every change to
        // either.
        disposables.add(Observable.combineLatest(
                view.firstName().map(String::trim),
                view.lastName().map(String::trim),
                Name::new)
                .doOnNext((Consumer<Name>) name -> view.setCanContinue(!name.isIncomplete()))
                .subscribe((Consumer<Name>) name -> pendingName = name));
    }

    @Override
    public void detachView() {
        // clear() rather than dispose() keeps the container usable, so a later attachView can add
        // new subscriptions.
        disposables.clear();
    }

    @Override
    public void onContinue() {
        // An incomplete name, or none combined yet, does nothing, so the Done key on first name
        // cannot skip the check the button applies.
        if (pendingName != null && pendingName.isIncomplete()) {
            return;
        }
        if (pendingName != null) {
            router.navigateToConfirmation(pendingName);
        }
    }
}
