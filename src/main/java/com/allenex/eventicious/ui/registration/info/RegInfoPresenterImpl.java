/*
 * Drives the registration info screen from the model and turns each button tap into an analytics
 * call followed by navigation. attach starts two subscriptions, both delivered on the main thread
 * and held in one CompositeDisposable. One pushes the custom title and text; the other adjusts the
 * buttons to whether registration is required. detach clears that container, so attach and detach
 * must be paired with the view's window lifecycle.
 */
package com.allenex.eventicious.ui.registration.info;

import android.support.annotation.NonNull;

import com.allenex.eventicious.api.events.EventStrings;
import com.allenex.eventicious.logging.Logger;
import com.allenex.eventicious.ui.registration.base.BaseRegistrationPresenter;
import com.allenex.powernestle.mercurydevelios.R;

import io.reactivex.functions.Consumer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

final class RegInfoPresenterImpl extends BaseRegistrationPresenter implements RegInfoContract.RegInfoPresenter {

    @NonNull
    private final RegInfoContract.RegInfoModel model;

    @NonNull
    private final RegInfoContract.RegInfoRouter router;

    /**
     * detach uses clear rather than dispose, so the same container can accept new subscriptions on
     * the next attach.
     */
    @NonNull
    private final CompositeDisposable disposables = new CompositeDisposable();

    RegInfoPresenterImpl(@NonNull final RegInfoContract.RegInfoModel model,
                         @NonNull final RegInfoContract.RegInfoRouter router) {
        super(model, router);
        this.model = model;
        this.router = router;
    }

    @Override
    public void attach(@NonNull final RegInfoContract.RegInfoScreen screen) {

        disposables.add(model.loadRegistrationInfo()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<EventStrings.RegistrationInfo>() {
                    @Override
                    public void accept(EventStrings.RegistrationInfo info) {
                        // When both strings are null the screen keeps its layout text. When only
                        // one is null, that one is still passed on as null to its setter.
                        if (info.getTitle() == null && info.getText() == null) {
                            return;
                        }
                        screen.setTitle(info.getTitle());
                        screen.setText(info.getText());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Errors are only logged: the stream ends and the screen keeps whatever
                        // text it already shows.
                        Logger.log("RegInfo", "Unable to display customized text: %s",
                                throwable.getLocalizedMessage());
                    }
                }));

        disposables.add(model.observeProfile()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(state -> {
                    // Example: if isRequired is true, the register button becomes GONE and the
                    // login button gets the closed sign-in label. If it is false, the register
                    // button is visible and the label is the plain sign-in one.
                    screen.setRegisterButtonVisible(!state.isRequired());
                    screen.setLoginButtonTitle(state.isRequired()
                            ? R.string.auth_info_signin_closed : R.string.auth_info_signin);
                }));
    }

    @Override
    public void detach() {
        disposables.clear();
    }

    @Override
    public void onLoginClicked() {
        // Each tap is tracked first and then routed, so the analytics call happens before the flow
        // changes screens.
        model.getRepository().trackGotIdTapped();
        router.navigateToSignIn();
    }

    @Override
    public void onRegisterClicked() {
        model.getRepository().trackNoIdTapped();
        router.navigateToNameEntry();
    }

    @Override
    public boolean canNavigateBack() {
        // Every back press is tracked as a "not now" tap, whatever the base class then decides
        // about going back.
        model.getRepository().trackNotNowTapped();
        return super.canNavigateBack();
    }
}
