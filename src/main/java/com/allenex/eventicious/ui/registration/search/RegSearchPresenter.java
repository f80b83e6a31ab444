/*
 * Runs the attendee search screen. On attach it loads the matches and the sign-up availability and
 * shows them. On a tap it chooses between sign-up, a PIN request and a no-contact error. Every
 * subscription goes into one CompositeDisposable that detach clears, and view stays null from
 * detach until the next attach. The chosen attendee is written through the model setters before
 * the router moves on.
 */
package com.allenex.eventicious.ui.registration.search;

import com.cuttingedge.adapter2recycler.a_2;
import com.allenex.eventicious.api.exception.NetworkException;
import com.allenex.eventicious.api.user.PinStatus;
import com.allenex.eventicious.api.user.ProfileInfo;
import com.allenex.eventicious.logging.Logger;
import com.allenex.eventicious.ui.registration.base.BaseRegistrationPresenter;
import com.allenex.eventicious.ui.registration.signup.Name;
import com.allenex.eventicious.l.TextUtils2;
import com.allenex.powernestle.mercurydevelios.R;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

final class RegSearchPresenter extends BaseRegistrationPresenter implements Contracts.ItemSelectionListener, RegSearchContract.SearchPresenter {

    private final RegSearchContract.SearchModel model;
    private final RegSearchContract.SearchRouter router;

    /**
     * Built once with this presenter as the selection listener, so a tap on any row comes back to
     * onAttendeeSelected.
     */
    private final Contracts.ItemPresenter itemPresenter;

    private final CompositeDisposable disposables = new CompositeDisposable();

    private RegSearchContract.SearchView2 view;

    RegSearchPresenter(RegSearchContract.SearchModel model, RegSearchContract.SearchRouter router) {
        super(model, router);
        this.model = model;
        this.router = router;
        itemPresenter = new ItemBinder(this);
    }

    /**
     * Hands over the item presenter before loading starts so the list can bind the first results.
     * The load runs on the io scheduler and delivers on the main thread, and progress appears on
     * subscribe and hides on success and error alike. The sign-up Single only switches to the main
     * thread for its result.
     */
    @Override
    public void attachView(RegSearchContract.SearchView2 view) {
        this.view = view;
        this.view.setItemPresenter(itemPresenter);

        // Items
        disposables.add(
                model.loadAttendees()
                        .subscribeOn(Schedulers.io())
                        .map(RegSearchPresenter::wrapItems)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(c -> view.setProgressVisible(true))
                        .doOnEvent((profiles, error) -> view.setProgressVisible(false))
                        .subscribe(ShowItemsConsumer.create(view)));

        // SignUp button
        disposables.add(
                model.isSignUpAvailable()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(SignUpVisibilityConsumer.create(view)));
    }

    /**
     * clear, unlike dispose, leaves the CompositeDisposable usable, so a later attachView can add
     * new subscriptions to it.
     */
    @Override
    public void detach() {
        view = null;
        disposables.clear();
    }

    /**
     * Records the not-in-list tap first, then continues through router.onSkip.
     */
    @Override
    public void onSignUpClicked() {
        model.getRepository().trackNotInListTapped();
        // Continue flow
        router.onSkip();
    }

    /**
     * The selection is tracked before any branch runs. Without an attendee id the sign-up screen
     * opens with just the name. A contact type other than NONE together with non-empty contact
     * info leads to a PIN request. Otherwise the no-contact check below decides.
     */
    @Override
    public void onAttendeeSelected(Contracts.AttendeeItem item) {

        final Name name = new Name(item.getFirstName(), item.getLastName());

        model.getRepository().trackExistingUserSelected();

        if (TextUtils2.isEmpty((CharSequence) item.getAttendeeId())) {
            router.openSignUp(name);
            Logger.log("RegSearch", "Selected attendee doesn't have attendeeId. Opening sign up screen");
        } else {
            final boolean hasContact = item.getContactType() != ProfileInfo.ContactType.NONE && !TextUtils2.isEmpty((CharSequence) item.getContactInfo());

            if (hasContact) {
                requestPinAndProceed(item);
            } else {
                // noContact is true only when sign-up is unavailable and the profile is not
                // incomplete. Example: sign-up false and incomplete false gives !false && !false =
                // true, so the error shows. If sign-up is true the result is false, and sign-up
                // opens with the attendee id, contact type and flow step 4 saved.
                disposables.add(Single.zip(model.isSignUpAvailable(), model.isProfileIncomplete(), (a, b) -> !a && !b)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(noContact -> {
                            if (noContact) {
                                view.showError(R.string.auth_confirm_error_no_contact);
                            } else {
                                // Save attendeeId
                                model.setAttendeeId(item.getAttendeeId());
                                // Save contact type
                                model.setContactType(item.getContactType());
                                // Save flow step
                                model.setFlowStep(4);
                                // Open sign up form
                                router.openSignUp(name);
                                Logger.log("RegSearch", "Selected attendee doesn't have contact. Opening sign up screen with attendeeId");
                            }
                        }));
            }
        }
    }

    /**
     * Disables touches while the request runs so a second tap cannot start another one; each
     * result and error path turns them back on if a view is still attached. Only SENT saves the
     * attendee and opens PIN confirmation. REMOVED and DECLINED show their errors, PREMODERATION
     * shows the pending dialog and a null status shows the API error. Any other status just
     * restores touches.
     */
    private void requestPinAndProceed(Contracts.AttendeeItem item) {
        disposables.add(
                model.requestPinStatus(item.getAttendeeId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> {
                            if (view != null) view.setTouchesEnabled(false);
                        })
                        .subscribe((Consumer<PinStatus>) status -> {
                            if (view != null) {
                                view.setTouchesEnabled(true);
                                if (status == null || status.getStatus() == null) {
                                    view.showError(R.string.error_api);
                                } else {
                                    switch (status.getStatus()) {
                                        case SENT:
                                            // Save attendeeId
                                            model.setAttendeeId(item.getAttendeeId());
                                            // Save contact
                                            model.setContactInfo(item.getContactInfo());
                                            // Save contact type
                                            model.setContactType(item.getContactType());
                                            // Save flow step
                                            model.setFlowStep(4);
                                            // Continue flow
                                            router.openPinConfirmation();
                                            break;
                                        case REMOVED:
                                            view.showError(R.string.auth_confirm_status_removed);
                                            break;
                                        case DECLINED:
                                            view.showError(R.string.auth_confirm_status_declined);
                                            break;
                                        case PREMODERATION:
                                            view.showPendingConfirmationInfo();
                                            break;
                                    }
                                }
                            }
                        }, (Consumer<Throwable>) error -> {
                            if (view != null) {
                                view.setTouchesEnabled(true);
                                // Network failures get their own message; every other throwable
                                // falls back to the generic API error.
                                if (error instanceof NetworkException) {
                                    view.showError(R.string.error_network);
                                } else {
                                    view.showError(R.string.error_api);
                                }
                            }
                        }));
    }


    /**
     * Puts one HeaderItem before the rows, hence the capacity of size plus one. For 3 attendees
     * the list holds 4 items with the header at index 0, and an empty search still yields the
     * header.
     */
    private static List<a_2> wrapItems(List<Contracts.AttendeeItem> attendees) {

        List<a_2> result = new ArrayList<>(attendees.size() + 1);
        result.add(new HeaderDelegate.HeaderItem());
        for (Contracts.AttendeeItem attendee : attendees) {
            result.add(new ItemAdapter.AttendeeRow(attendee));
        }
        return result;
    }
}
