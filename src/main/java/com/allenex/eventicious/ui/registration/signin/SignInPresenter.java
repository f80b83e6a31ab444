/*
 * Drives the sign-in screen where an attendee types a pin. attachView subscribes to the view's pin
 * stream and to several model flags, and pushes each result back into the view on the main thread.
 * A full-length pin is confirmed through the interactor, and then the router opens the
 * personal-info or welcome screen, or an error is shown. Resend requests go through onResendClick
 * and a 30-step countdown that keeps the send button disabled. Subscriptions made in attachView
 * sit in one CompositeDisposable, while the pending pin check and the countdown are held in
 * separate fields; detachView releases all three.
 */
package com.allenex.eventicious.ui.registration.signin;

import com.allenex.eventicious.api.exception.NetworkException;
import com.allenex.eventicious.api.user.PinStatus;
import com.allenex.eventicious.db.entities.Advertisement2;
import com.allenex.eventicious.l.TextUtils2;
import com.allenex.eventicious.logging.Logger;
import com.allenex.eventicious.services.auth.AuthException;
import com.allenex.eventicious.ui.registration.base.BaseRegistrationPresenter;
import com.allenex.powernestle.mercurydevelios.R;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.internal.functions.Functions;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

final class SignInPresenter extends BaseRegistrationPresenter implements SignInContract.Presenter {
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final SignInContract.Interactor model;
    private final SignInContract.Router navigator2;

    private SignInContract.View view;
    /**
     * Non-null while a confirmPin request runs. The pin stream drops input while it is set, so
     * only one check is in flight at a time, and doAfterTerminate resets it for the next pin.
     */
    private Disposable pinSubscription;
    /**
     * Null or disposed means no countdown is running, which is the condition the canSendPin
     * subscription checks before starting one.
     */
    private Disposable resendSubscription;

    SignInPresenter(SignInContract.Interactor model, SignInContract.Router navigator2) {
        super(model, navigator2);
        this.model = model;
        this.navigator2 = navigator2;
    }

    @Override
    public void attachView(final SignInContract.View view) {
        this.view = view;
        view.setPinLength(model.getRetryLimit());
        disposables.add(view.pin()
                .map(String::trim)
                .filter((Predicate<String>) pin -> model.getRetryLimit() == pin.length())
                .filter((Predicate<String>) input -> pinSubscription == null)
                .subscribe((Consumer<String>) pin -> pinSubscription = model.confirmPin(pin)
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(r -> view.showProgress()).doAfterTerminate(() -> {
                            pinSubscription = null;
                        })
                        .subscribe((Consumer<Advertisement2>) profile -> {
                            view.hideProgress();
                            // Added to the shared composite so detachView cancels it. Its errors
                            // go to the empty consumer, so a failure here leads to no navigation
                            // at all.
                            disposables.add(model.isCodeSent()
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe((Consumer<Boolean>) ok -> {
                                        // Personal info opens only when the code was sent and the
                                        // returned profile has a non-empty name; false or an empty
                                        // name goes to the welcome screen.
                                        if (ok && !TextUtils2.isEmpty(profile.getName())) {
                                            navigator2.openPersonalInfo();
                                        } else {
                                            navigator2.openWelcome();
                                        }
                                    }, Functions.emptyConsumer()));
                        }, (Consumer<Throwable>) throwable -> {
                            view.hideProgress();
                            // Only a wrong pin clears the input and passes showKeyboard as the
                            // error's callback; network and other failures keep the entered pin.
                            if (throwable instanceof AuthException) {
                                Logger.d("SignInPresenter", throwable.getMessage());
                                view.clearPin();
                                view.showError(R.string.auth_signin_incorrect_pin, view::showKeyboard);
                            } else if (throwable instanceof NetworkException) {
                                view.showError(R.string.error_network);
                            } else {
                                view.showError(R.string.error_api);
                            }
                        })));
        disposables.add(model.getContactValue().observeOn(AndroidSchedulers.mainThread()).subscribe(view::showMessage));

        disposables.add(model.isAttendeeMissing().observeOn(AndroidSchedulers.mainThread()).subscribe(isAttendeeMissing -> {
            String screenName = isAttendeeMissing ? "Auth: Enter existing ID" : "Auth: ID sent";
            view.setScreenName(screenName);
            view.setRegisterButtonVisible(isAttendeeMissing);
        }));

        disposables.add(model.isPhoneContact().observeOn(AndroidSchedulers.mainThread()).subscribe(view::setSendPinButtonVisible));
        disposables.add(
                model.isSocialContact()
                        .map(social -> social ? R.string.auth_signin_forgot_pin : R.string.auth_signin_register)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(view::setRegisterButtonTitle)
        );

        disposables.add(
                model.canSendPin()
                        .filter((Predicate<Boolean>) canSend -> canSend)
                        .filter((Predicate<Boolean>) canSend -> resendSubscription == null || resendSubscription.isDisposed())
                        .subscribe(sent -> startResendTimer())
        );
    }

    @Override
    public void detachView() {
        // The view is cleared first, so callbacks of a resend request that is still running find
        // null and do nothing.
        view = null;
        disposables.clear();
        // The pin request lives outside the composite, so it is disposed here. Nulling the field
        // lets the pin stream accept input after the next attach.
        if (pinSubscription != null) {
            pinSubscription.dispose();
            pinSubscription = null;
        }

        cancelResendTimer();
    }

    @Override
    public void onRegisterClick() {
        model.getRepository().trackNoIdTapped();
        navigator2.openName();
    }

    @Override
    public void onResendClick() {
        model.getRepository().trackSendAgainTapped();
        // This subscription is not stored, so detachView cannot cancel it; each callback checks
        // view for null instead.
        model.getPinStatus()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    if (view != null) {
                        view.showProgress();
                        view.setSendPinButtonEnabled(false);
                    }
                })
                .subscribe((Consumer<PinStatus>) s -> {
                    if (view != null) {
                        view.hideProgress();
                        view.setSendPinButtonEnabled(true);

                        // A null status counts as an API error. Any status not handled in the
                        // switch does nothing beyond re-enabling the button.
                        if (s.getStatus() == null) {
                            view.showError(R.string.error_api);
                        } else {
                            switch (s.getStatus()) {
                                case SENT:
                                    view.clearPin();
                                    startResendTimer();
                                    break;
                                case PREMODERATION:
                                    view.showPendingConfirmationInfo();
                                    break;
                                case DECLINED:
                                    view.showError(R.string.auth_confirm_status_declined);
                                    break;
                                case REMOVED:
                                    view.showError(R.string.auth_confirm_status_removed);
                                    break;
                            }
                        }
                    }
                }, (Consumer<Throwable>) t -> {
                    if (view != null) {
                        view.hideProgress();
                        view.setSendPinButtonEnabled(true);

                        if (t instanceof NetworkException) {
                            view.showError(R.string.error_network);
                        } else {
                            view.showError(R.string.error_api);
                        }
                    }
                });
    }

    // Counts down the seconds left until the pin can be sent again
    private void startResendTimer() {
        // Any running countdown is dropped first, so two timers never write the button title.
        cancelResendTimer();
        // The first tick comes after 3 seconds, then one per second. takeWhile passes t = 0..29
        // and completes on t = 30, so the title counts from 30 down to 1 and the button is
        // re-enabled about 33 seconds after start.
        resendSubscription = Observable.interval(3L, 1L, TimeUnit.SECONDS)
                .takeWhile((Predicate<Long>) t -> t < 30)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe((Consumer<Disposable>) disposable -> {
                    if (view != null) {
                        view.setSendPinButtonEnabled(false);
                        view.setSendPinButtonTitle(R.string.auth_signin_message_sent);
                    }
                })
                .doOnComplete(() -> {
                    if (view != null) {
                        view.setSendPinButtonEnabled(true);
                        view.setSendPinButtonTitle(R.string.auth_signin_resend_pin);
                    }
                })
                .subscribe((Consumer<Long>) t -> {
                    if (view != null) {
                        view.setSendPinButtonTitle(R.string.auth_signin_resend_message_format, 30 - t);
                    }
                });
    }

    private void cancelResendTimer() {
        if (resendSubscription != null) {
            resendSubscription.dispose();
            resendSubscription = null;
        }
    }
}
