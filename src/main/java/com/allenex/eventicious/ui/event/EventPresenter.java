/*
 * Drives the event screen. On attach it loads the event info, combines it with the going flag into
 * a LoadedEvent held as state, and turns the event's ready and registration statuses into the
 * buttons shown. Button clicks lead to one of three paths: the open flow, the registration link,
 * or the subscribe dialog. The open flow switches the event, checks subscription, access and
 * ticket availability, and then picks a navigator target. Screen subscriptions live in a composite
 * that is cleared on detach. The secondary action is held separately so back navigation can cancel
 * it, and view calls are null-checked because the view may detach meanwhile.
 */
package com.allenex.eventicious.ui.event;

import android.text.TextUtils;

import com.allenex.eventicious.api.exception.NetworkException;
import com.allenex.eventicious.db.entities.Advertisement2;
import com.allenex.eventicious.db.entities.EventInfo;
import com.allenex.eventicious.logging.Logger;
import com.allenex.eventicious.services.richtext.HtmlStyle;
import com.allenex.eventicious.ui.auth.AuthContract;
import com.allenex.powernestle.mercurydevelios.R;

import io.reactivex.Completable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * A presenter implementation of Event
 */
final class EventPresenter implements Event.EventPresenter {
    private final Event.EventInteractor interactor;
    private final Event.EventNavigator navigator;
    private final AuthContract.StartupSource authChecker;

    /**
     * clear() in onDetached disposes the held subscriptions but leaves the composite usable for
     * the next attach.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    private Event.EventScreen view;
    /**
     * The save started on attach; reset to null when it completes or fails, so onBackPressed
     * disposes it only while it is still running.
     */
    private Disposable disposable;

    /**
     * Null until the first load succeeds; openEvent, openDescriptionLink and showRichError all
     * check it.
     */
    private LoadedEvent state;

    EventPresenter(
            final Event.EventInteractor interactor, final Event.EventNavigator navigator, final AuthContract.StartupSource authChecker) {
        this.interactor = interactor;
        this.navigator = navigator;
        this.authChecker = authChecker;
    }

    @Override
    public void attachView(final Event.EventScreen view) {
        this.view = view;

        // Starts from an empty LoadedEvent, fills in the info, then the going flag. If no
        // EventInfo is found, the chain completes empty: neither showEvent2 nor showLoadError
        // runs, and state stays null.
        disposables.add(Single.just(LoadedEvent.empty())
                .flatMapMaybe(loaded -> interactor
                        .getEventInfo()
                        .map(LoadedEventInfoMapper.create(loaded))
                )
                .flatMap(loaded -> interactor
                        .observeGoing()
                        .map(LoadedEventFlagMapper.create(loaded))
                        .toMaybe())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(this::showEvent2, this::showLoadError)
        );

        // Begins saving the event data right away, alongside the load.
        subscribeToEventState();
    }

    @Override
    public void onDetached() {
        view = null;
        // The secondary action is not in the composite, so dropping the reference here leaves it
        // running; only onBackPressed disposes it.
        disposables.clear();
        disposable = null;
    }

    @Override
    public void loadRichDescription(final String description, final HtmlStyle style) {
        disposables.add(interactor
                .renderDescription(description, style)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showRichDescription2, this::showRichError)
        );
    }

    @Override
    public void onButtonClicked(final Event.ButtonState state) {
        // GOING only shows the dialog; the view reports the answer later through
        // onSubscribeConfirmed or onSubscribeDeclined.
        switch (state) {
            case OPEN:
                openEvent();
                break;

            case BUY:
                openDescriptionLink();
                break;

            case GOING:
                showSubscribeDialog2();
        }
    }

    @Override
    public void onSubscribeDeclined() {
        // Declining removes the event's notification tag, while confirming adds it.
        interactor.onTicketsRequested();
    }

    @Override
    public void onSubscribeConfirmed() {
        interactor.onSubscribeRequested();
    }

    /*
        Open event by clicking the 'open' button
     */

    private void openEvent() {
        if (view != null) {
            view.showProgress();
        }

        // Without a loaded event there is no access flag to decide with, so the flow is only
        // logged.
        if (state == null) {
            Logger.e("EventPresenter", "Event info should not be null here");
        } else {
            // Switches the event and records the visit, then reads the subscription flag;
            // subscribeOn(io) keeps this upstream work off the main thread.
            disposables.add(interactor
                    .getPrimaryAction()
                    .andThen(interactor.observeSubscribed())
                    .subscribeOn(Schedulers.io())
                    .flatMapCompletable(subscribed -> {
                        final Completable goToEvent;

                        // Not accessible and subscribed goes to the startup action; accessible
                        // looks up Advertisement2 and tickets; otherwise the menu opens. For
                        // example, accessible=false with subscribed=false falls to the last
                        // branch.
                        if (!state.accessible && subscribed) {
                            // Start with login and get back on success
                            goToEvent = authChecker.getStartupAction();
                        } else if (state.accessible) {
                            // Wait for the updated Advertisement info
                            goToEvent = interactor
                                    .observeEventUpdates()
                                    .flatMap(advertisement -> interactor
                                            .observeTicketsAvailable()
                                            .map(hasTickets -> new AccessState(advertisement, hasTickets && !TextUtils.isEmpty(advertisement.getName())))
                                            .toMaybe()
                                    )
                                    .toSingle(new AccessState(null, false))
                                    .flatMapCompletable(accessState -> {
                                        // If no Advertisement2 arrives, toSingle supplies
                                        // AccessState(null, false). A row with tickets open and a
                                        // non-empty name opens personal info; any other row opens
                                        // the welcome screen. With no row, subscribed users get
                                        // the startup action and others the menu. For example,
                                        // hasTickets=true with an empty name gives
                                        // hasBuyOption=false, so the welcome screen opens.
                                        final Completable showScreen;

                                        if (accessState.details != null) {
                                            // Pick the screen by the buy option
                                            if (accessState.hasBuyOption) {
                                                // Navigator calls are moved to the main thread
                                                // through subscribeOn.
                                                showScreen = Completable.fromAction(ShowAction.create(navigator)).subscribeOn(AndroidSchedulers.mainThread());
                                            } else {
                                                showScreen = Completable.fromAction(ShowBuyAction.create(navigator)).subscribeOn(AndroidSchedulers.mainThread());
                                            }
                                        } else if (subscribed) {
                                            showScreen = authChecker.getStartupAction();
                                        } else {
                                            showScreen = Completable.fromAction(CloseAction.create(navigator)).subscribeOn(AndroidSchedulers.mainThread());
                                        }

                                        return showScreen;
                                    });
                        } else {
                            // Go to the menu immediately
                            goToEvent = Completable.fromAction(HideAction.create(navigator)).subscribeOn(AndroidSchedulers.mainThread());
                        }

                        return goToEvent;
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Functions.EMPTY_ACTION, this::showOpenError)
            );
        }
    }

    /**
     * NetworkException maps to the network message and any other error to the API message; if the
     * view is detached, the error is only logged.
     */
    private void showOpenError(final Throwable e) {
        Logger.error("EventPresenter", "Unable to open event", e);

        if (view != null) {
            view.hideProgress();

            if (e instanceof NetworkException) {
                view.showError(R.string.error_network);
            } else {
                view.showError(R.string.error_api);
            }
        }
    }

    /*
        Open event subscription site by clicking the 'buy' button
     */

    private void openDescriptionLink() {
        // The link is taken from the info's city field; nothing happens if it is empty or the
        // event hasn't loaded.
        if ((state != null) && !TextUtils.isEmpty(state.info.getCity())) {
            navigator.openRegistration(state.info.getCity());
        }
    }

    /*
        Show subscription confirmation dialog
     */

    private void showSubscribeDialog2() {
        if (view != null) {
            view.showSubscribeDialog();
        }
    }

    /*
        Perform navigation
     */

    @Override
    public boolean onBackPressed() {
        // Cancels a still-running secondary action before leaving; the navigator's result tells
        // the caller whether back was handled.
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }

        return navigator.goBack();
    }

    /*
        Handle set event and event status
     */

    private void subscribeToEventState() {
        // Completion and error both just clear the field; errors never reach the view.
        disposable = interactor
                .getSecondaryAction()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> disposable = null, e -> disposable = null);
    }

    /*
        Update UI according to the calculated event state
     */

    private void showEvent2(final LoadedEvent loadedEvent) {
        // State is stored even while detached, so later clicks can use it.
        state = loadedEvent;
        final EventInfo info = loadedEvent.info;

        if (view != null) {
            view.showEvent(info);

            // READY events get OPEN, plus BUY for NOT_STARTED, IN_PROGRESS and ENDED. Other ready
            // statuses get BUY for those three registration statuses and GOING for any other. For
            // example, READY with an unlisted registration status shows OPEN alone.
            final List<Event.ButtonState> toShow = new ArrayList<>(2);

            switch (info.getReadyStatus()) {
                case READY:
                    toShow.add(Event.ButtonState.OPEN);

                    switch (info.getRegistrationStatus()) {
                        case NOT_STARTED:
                        case IN_PROGRESS:
                            toShow.add(Event.ButtonState.BUY);
                            break;

                        case ENDED:
                            toShow.add(Event.ButtonState.BUY);
                            break;
                    }
                    break;

                default:
                    switch (info.getRegistrationStatus()) {
                        case NOT_STARTED:
                        case IN_PROGRESS:
                            toShow.add(Event.ButtonState.BUY);
                            break;

                        case ENDED:
                            toShow.add(Event.ButtonState.BUY);
                            break;

                        default:
                            // Any other registration status allows 'going'
                            toShow.add(Event.ButtonState.GOING);
                            break;
                    }
            }

            view.setButtonStates(toShow);
        }
    }

    /**
     * Load errors are only logged; the view gets no message.
     */
    private void showLoadError(final Throwable e) {
        Logger.error("EventPresenter", "Unable to load event", e);
    }

    /*
        Handling the rich description
     */

    private void showRichDescription2(final CharSequence description) {
        if (view != null) {
            view.showRichDescription(description);
        }
    }

    private void showRichError(final Throwable e) {
        Logger.error("EventPresenter", "Unable to prepare rich description", e);
        // fall back to the text stored in the event info
        if ((view != null) && (state != null)) {
            // Runs only after the event has loaded, since the text comes from the stored info.
            view.showRichDescription(state.info.getTimeZone());
        }
    }

    /**
     * A tuple containing all details for deciding where to open event details
     */
    private static final class AccessState {
        /**
         * Optional event details. {@code null} when none were loaded.
         */
        private final Advertisement2 details;

        /**
         * Defines whether the event is available for buying tickets
         */
        private final boolean hasBuyOption;

        /**
         * details null together with hasBuyOption false is the value used when no Advertisement2
         * arrives.
         */
        private AccessState(final Advertisement2 details, final boolean hasBuyOption) {
            this.details = details;
            this.hasBuyOption = hasBuyOption;
        }
    }

    /**
     * Event information loaded from the database and filled by the runtime data, such as accessibility check.
     */
    static final class LoadedEvent {
        /**
         * Defines whether the current user is accessible to browse this event.
         */
        final boolean accessible;

        /**
         * Loaded event information provided by the database
         */
        final EventInfo info;

        private LoadedEvent(final boolean accessible, final EventInfo info) {
            this.accessible = accessible;
            this.info = info;
        }

        /**
         * Each with-method returns a copy with one field replaced, so the mappers never alter a
         * shared instance.
         */
        LoadedEvent withAccessible(final boolean accessible) {
            return new LoadedEvent(accessible, this.info);
        }

        LoadedEvent withInfo(final EventInfo info) {
            return new LoadedEvent(this.accessible, info);
        }

        /**
         * Starting value for attachView: not accessible and with no info until the mappers fill it
         * in.
         */
        static LoadedEvent empty() {
            return new LoadedEvent(false, null);
        }
    }
}
