/*
 * Runs the quickstart screen. On attach it loads the attendee card; when an action is tapped it
 * performs a quick login and routes to registration or profile setup. Results reach the view
 * through two relays: stateRelay carries screen states and actionRelay triggers a delayed jump to
 * the main screen. Both are subscribed in attach and disposed in detach. The interactor supplies
 * data and analytics tracking, and the router performs navigation.
 */
package com.allenex.eventicious.ui.quickstart;

import android.content.res.Resources;
import android.util.Pair;

import com.jakewharton.rxrelay2.PublishRelay;
import com.jakewharton.rxrelay2.Relay;
import com.allenex.eventicious.api.exception.ApiException;
import com.allenex.eventicious.api.user.QuickstartInfo;
import com.allenex.eventicious.db.entities.Advertisement2;
import com.allenex.eventicious.services.auth.QuickAuthError;
import com.allenex.eventicious.ui.contact.info2.ContactNameFormatter;
import com.allenex.eventicious.ui.registration.base.BaseRegistrationPresenter;
import com.allenex.eventicious.l.TextUtils2;
import com.allenex.powernestle.mercurydevelios.R;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.SingleSource;

import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

final class QuickstartPresenter extends BaseRegistrationPresenter implements Quickstart.Presenter {

    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * PublishRelay keeps no value, so states emitted before attach subscribes are lost; attach
     * therefore subscribes before starting the first load.
     */
    private final Relay<Quickstart.View.State> stateRelay = PublishRelay.create();
    /**
     * Receives unauthorized load errors; the value itself is ignored and serves only as a tick.
     */
    private final Relay<Object> actionRelay = PublishRelay.create();
    private final Quickstart.Interactor interactor;
    private final Quickstart.Router router;
    private final Resources resources;
    private final int screenId;
    /**
     * Set in attach; loads and actions are skipped while it is null.
     */
    private Quickstart.View view;

    QuickstartPresenter(
        final Quickstart.Interactor interactor,
        final Quickstart.Router router,
        final Resources resources,
        final int screenId
    ) {
        super(interactor, router);

        this.interactor = interactor;
        this.router = router;
        this.resources = resources;
        this.screenId = screenId;
    }

    @Override
    public void attach(final Quickstart.View view) {
        this.view = view;

        disposables.add(stateRelay.observeOn(AndroidSchedulers.mainThread()).subscribe(view::setState));

        // An unauthorized error while loading waits 1500 ms and then opens the main screen instead
        // of showing the network error.
        disposables.add(actionRelay
            .delay(1500, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe((Consumer<Object>) tick -> router.openMain()));

        loadQuickstartInfo();
    }

    @Override
    public void detach() {
        disposables.clear();
    }

    // actionId: 1 - sign in button, 2 - edit button
    @Override
    public void onActionClicked(final int actionId) {
        final Quickstart.View currentView = view;

        if (currentView != null) {
            Quickstart.View.State requestedState;
            switch (actionId) {
                case 1:
                    interactor.getRepository().trackSignInAsTapped();
                    requestedState = Quickstart.View.State.SIGNING_IN_1;
                    break;
                case 2:
                    requestedState = Quickstart.View.State.SIGNING_IN_2;
                    interactor.getRepository().trackEditTapped();
                    break;
                default:
                    requestedState = null;
                    break;
            }
            // Logged on each call that has a view, whatever the actionId, after the per-action
            // tracking.
            interactor.getRepository().trackLogin(screenId, 8);
            final Quickstart.View.State targetState = requestedState;

            // doOnSubscribe pushes SIGNING_IN_1 or SIGNING_IN_2 before the login starts, so the
            // spinner shows for its whole length. After login, isSignedIn is paired with the
            // returned account.
            disposables.add(interactor
                .getAccount()
                .doOnSubscribe(acc -> stateRelay.accept(targetState))
                .flatMap((Function) ((Function<Advertisement2, SingleSource>) acc -> interactor
                    .isSignedIn()
                    .map(registered -> Pair.create(acc, registered))
                ))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    (Consumer<Pair>) idAccountPair -> {
                        // Registration opens when the profile card is not open or the account's
                        // name is empty. Only a signed-in account with a name goes to profile
                        // setup.
                        if (!(Boolean) idAccountPair.second
                            || TextUtils2.isEmpty((CharSequence) ((Advertisement2) idAccountPair.first).getName())) {
                            router.openRegistration();
                        } else {
                            router.openProfileSetup();
                        }
                    },
                    (Consumer<Throwable>) error -> {
                        // The state change comes first, so the view stops both spinners before the
                        // dialog appears. Dialog codes are 1 for declined, 2 for moderation and 3
                        // for any other failure. A forbidden API error shows the user-not-found
                        // message.
                        stateRelay.accept(Quickstart.View.State.SIGN_IN_ERROR);
                        if (error instanceof QuickAuthError) {
                            switch (((QuickAuthError) error).getReason()) {
                                case DECLINED:
                                    currentView.showError(1, R.string.quickstart_error_declined);
                                    break;
                                case PREMODERATION:
                                    currentView.showError(2, R.string.quickstart_error_moderation);
                                    break;
                                default:
                                    currentView.showError(3, R.string.error_api);
                                    break;
                            }
                        } else {
                            if (ApiException.isForbidden(error)) {
                                currentView.showError(3, R.string.auth_signup_name_user_not_found);
                            } else {
                                currentView.showError(3, R.string.error_api);
                            }
                        }
                    }
                ));
        }
    }

    @Override
    public boolean canNavigateBack() {
        // Records the not-now tap, then leaves the back decision to the base presenter.
        interactor.getRepository().trackNotNowTapped();
        return super.canNavigateBack();
    }

    @Override
    public void retry() {
        loadQuickstartInfo();
    }

    @Override
    public void onErrorConfirmed(int errorCode) {
        // Only code 2, the moderation dialog, reacts: if the interactor reports the profile
        // incomplete, edit profile opens, and other codes do nothing.
        switch (errorCode) {
            case 2:
                interactor
                    .isProfileIncomplete()
                    .filter((Predicate<Boolean>) isIncomplete -> isIncomplete)
                    .subscribe(isIncomplete -> router.openEditProfile());
                break;
        }
    }

    @Override
    public void onChangeUserClicked() {
        interactor.getRepository().trackAnotherAttendeeTapped();
        router.openAccountSwitch();
    }

    private void loadQuickstartInfo() {
        // The card is rendered into the view that was present when the load started.
        final Quickstart.View currentView = view;

        if (currentView != null) {
            disposables.add(interactor
                .getQuickstartInfo()
                .map(info -> QuickstartCard.create(resources, info))
                .doOnSubscribe(acc -> stateRelay.accept(Quickstart.View.State.LOADING))
                .doOnError(error -> {
                    if (ApiException.isUnauthorized(error)) {
                        actionRelay.accept(error);
                    } else {
                        stateRelay.accept(Quickstart.View.State.NETWORK_ERROR);
                    }
                })
                .doAfterSuccess((Consumer<QuickstartCard>) card -> stateRelay.accept(Quickstart.View.State.CONTENT))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(card -> card.render(currentView)));
        }
    }

    /**
     * Holds the formatted card fields so they can be built off the main thread and applied to the
     * view in one render call.
     */
    private static final class QuickstartCard {

        private final String name;
        private final String photoUrl;
        private final String company;
        private final String position;

        static QuickstartCard create(final Resources resources, final QuickstartInfo info) {
            // First and last name are joined by ContactNameFormatter; the other fields pass
            // through unchanged, and the view hides empty company or position text.
            return new QuickstartCard(
                ContactNameFormatter.joinName(info.getFirstName(), info.getLastName()),
                info.getImageUrl(),
                info.getCompany(),
                info.getPosition()
            );
        }

        private QuickstartCard(
            final String name,
            final String photoUrl,
            final String company,
            final String position
        ) {
            this.name = name;
            this.photoUrl = photoUrl;
            this.company = company;
            this.position = position;
        }

        void render(final Quickstart.View view) {
            view.setName(name);
            view.setImage(photoUrl);
            view.setCompany(company, position);
        }

    }

}
