/*
 * Drives the contact step. attachView subscribes to the country code and the event's confirmation
 * types from the model, and to the view's phone and email fields; each input updates the model and
 * the enabled state of the register button. The current type decides which input shows and which
 * value enables registering, and setType keeps the view, the model and the type field in step.
 * restoreState, when it runs before attachView, brings back the type, and the loaded types keep it
 * if the event still offers it. All subscriptions live in one CompositeDisposable, which
 * detachView clears.
 */
package com.allenex.eventicious.ui.registration.signup.confirmation;

import android.os.Bundle;

import com.allenex.eventicious.api.events.components.ProfileComponent.ConfirmationType;
import com.allenex.eventicious.api.exception.NetworkException;
import com.allenex.eventicious.logging.Logger;
import com.allenex.eventicious.ui.registration.base.BaseRegistrationPresenter;
import com.allenex.powernestle.mercurydevelios.R;

import java.util.EnumSet;
import java.util.NoSuchElementException;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Contact step of the sign-up: the attendee enters a phone (with its country code) or an email,
 * whichever of the event's confirmation types is chosen, and registers; the PIN step follows.
 */
final class RegConfirmationPresenterImpl extends BaseRegistrationPresenter implements RegConfirmationContract.Presenter {

    private static final String STATE_TYPE = "confirmation-type";

    private final RegConfirmationContract.Model model;
    private final RegConfirmationContract.Navigation navigation;
    private final CompositeDisposable disposables = new CompositeDisposable();

    private RegConfirmationContract.View2 view;
    /**
     * Starts empty so that the switch button stays hidden until the types arrive.
     */
    private EnumSet<ConfirmationType> availableTypes = EnumSet.noneOf(ConfirmationType.class);
    private ConfirmationType type;
    private String phone;
    private String email;

    RegConfirmationPresenterImpl(final RegConfirmationContract.Model model, final RegConfirmationContract.Navigation navigation) {
        super(model, navigation);
        this.model = model;
        this.navigation = navigation;
    }

    @Override
    public void attachView(final RegConfirmationContract.View2 view) {
        this.view = view;

        disposables.add(model.getCountryCode()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(code -> {
                    model.setCountryCode2(code);
                    view.setCountryCode(code);
                }, error -> Logger.error("RegConfirmation", "Unable to resolve the country code", error)));

        disposables.add(model.getAvailableConfirmationTypes()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(types -> {
                    availableTypes = types;
                    // A type kept from saved state survives only if the event still offers it;
                    // otherwise a default is chosen. For example, {EMAIL} gives EMAIL, {SMS,
                    // EMAIL} gives SMS, and an empty set falls back to SMS.
                    if (type == null || !types.contains(type)) {
                        // SMS is preferred when the event offers it.
                        setType(types.contains(ConfirmationType.SMS) || types.isEmpty() ? ConfirmationType.SMS : ConfirmationType.EMAIL);
                    } else {
                        // setType runs even when the type is unchanged, so a view attached after
                        // restoreState still gets its inputs, titles and switch button.
                        setType(type);
                    }
                }, error -> Logger.error("RegConfirmation", "Unable to load the confirmation types", error)));

        disposables.add(view.phone().subscribe(value -> {
            // The value is "<code> <number>"; an empty number means no phone yet.
            final String number = value.substring(value.indexOf(' ') + 1).trim();
            // Example: "+49 " gives an empty number and a null phone, while "+49 1512345" keeps
            // the whole value, code included. A value with no space is taken whole as the number.
            phone = number.isEmpty() ? null : value;
            model.setPhone(phone);
            updateRegistrationEnabled();
        }));

        disposables.add(view.email().subscribe(value -> {
            // Blank input becomes null, so it cannot enable registering; other input is stored
            // trimmed.
            email = value.trim().isEmpty() ? null : value.trim();
            model.setEmail(email);
            updateRegistrationEnabled();
        }));
    }

    @Override
    public void detachView() {
        // clear() disposes every subscription, including a registration still in flight, so its
        // result no longer navigates or reaches the view; the container can be reused by the next
        // attachView.
        disposables.clear();
        view = null;
    }

    @Override
    public void saveState(final Bundle saveTo) {
        // Nothing is saved before a type is set, and restoreState then leaves the type null.
        if (type != null) {
            saveTo.putString(STATE_TYPE, type.name());
        }
    }

    @Override
    public void restoreState(final Bundle restoreFrom) {
        final String saved = restoreFrom.getString(STATE_TYPE);
        if (saved != null) {
            // valueOf throws on a name that is not a ConfirmationType constant.
            type = ConfirmationType.valueOf(saved);
            model.setConfirmationType(type);
        }
    }

    /**
     * The tap on the country code: the country picker.
     */
    @Override
    public void onSignInClicked() {
        navigation.openCountrySelector();
    }

    /**
     * The switch button: the other confirmation type.
     */
    @Override
    public void sendPin() {
        // Any type other than SMS, including null, switches to SMS.
        setType(type == ConfirmationType.SMS ? ConfirmationType.EMAIL : ConfirmationType.SMS);
    }

    @Override
    public void onRegisterClicked() {
        // The request runs even when no view is attached; progress and errors are shown only while
        // a view is attached.
        if (view != null) {
            view.showProgress();
        }
        disposables.add(model.getRegistrationInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> {
                    if (view != null) {
                        view.hideProgress();
                    }
                    navigation.openSignIn();
                }, error -> {
                    Logger.error("RegConfirmation", "Unable to register", error);
                    if (view != null) {
                        view.hideProgress();
                        // The type of the error picks the message; every error is logged first,
                        // whether or not a view is attached.
                        if (error instanceof NoSuchElementException) {
                            view.showError(R.string.auth_confirm_error_no_contact);
                        } else if (error instanceof NetworkException) {
                            view.showError(R.string.error_network);
                        } else {
                            view.showError(R.string.error_api);
                        }
                    }
                }));
    }

    private void setType(final ConfirmationType newType) {
        type = newType;
        model.setConfirmationType(newType);
        // Without a view only the type field and the model change; the type subscription in the
        // next attachView calls setType again and updates the view.
        if (view == null) {
            return;
        }
        final boolean sms = newType == ConfirmationType.SMS;
        view.setPhoneInputVisible(sms);
        view.setEmailInputVisible(!sms);
        view.setTitle(sms ? R.string.auth_confirm_title_phone : R.string.auth_confirm_title_email);
        view.setSwitchButtonTitle(sms ? R.string.auth_confirm_switch_email : R.string.auth_confirm_switch_phone);
        // This is checked against the last loaded set, so the button stays hidden until the types
        // arrive.
        view.setSwitchButtonVisible(availableTypes.size() > 1);
        updateRegistrationEnabled();
    }

    private void updateRegistrationEnabled() {
        if (view != null) {
            // Only the input of the current type counts: with SMS, a filled email does not enable
            // registering. A null type checks the email.
            view.setRegistrationEnabled(type == ConfirmationType.SMS ? phone != null : email != null);
        }
    }
}
