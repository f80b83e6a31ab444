package com.allenex.eventicious.ui.registration.signup.name;

import com.allenex.eventicious.ui.registration.base.BaseRegistrationPresenter;
import com.allenex.eventicious.ui.registration.signup.Name;
import com.allenex.eventicious.ui.registration.signup.name.NameContract.InitialLastNameSource;
import com.allenex.eventicious.ui.registration.signup.name.NameContract.NamePresenter;
import com.allenex.eventicious.ui.registration.signup.name.NameContract.NameRouter;
import com.allenex.eventicious.ui.registration.signup.name.NameContract.NameView;

import io.reactivex.b.g;
import io.reactivex.l;

final class RegSignUpNamePresenter
        extends BaseRegistrationPresenter
        implements NamePresenter {

    private final InitialLastNameSource model;
    private final NameRouter router;
    private final io.reactivex.disposables.a disposables = new io.reactivex.disposables.a();
    private Name pendingName;

    RegSignUpNamePresenter(InitialLastNameSource model, NameRouter router) {
        super(model, router);

        this.model = model;
        this.router = router;
    }

    @Override
    public void attachView(NameView view) {
        // Prefill runs before input tracking starts, and the view ignores it when the field
        // already has text.
        view.setInitialLastName(model.getInitialLastName());
        // Both names are trimmed, so surrounding spaces do not count towards completeness.
        disposables.a(l.a(
                view.firstName().g(String::trim),
                view.lastName().g(String::trim),
                Name::new)
                .b((g<Name>) name -> view.setCanContinue(!name.isIncomplete()))
                .d((g<Name>) name -> pendingName = name));
    }

    @Override
    public void detachView() {
        disposables.a();
    }

    @Override
    public void onContinue() {
        // Before any Name is built, pendingName is null and continue does nothing.
        if (pendingName != null) {
            router.navigateToConfirmation(pendingName);
        }
    }
}
