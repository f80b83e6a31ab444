/*
 * Drives the meetings view from a MeetingsSource. Attach loads the contact's meeting off the main
 * thread and maps the result, or a failure, to show and hide calls. The click handlers look up web
 * keys and hand them to the navigator. All subscriptions share one CompositeDisposable, so detach
 * or a new attach cancels loads and pending lookups alike. The last loaded meeting is kept in
 * currentMeeting; once it is set, later reloads skip the progress state and a failed reload leaves
 * the previous content on screen.
 */
package com.allenex.eventicious.ui.contact.meetings;

import com.allenex.eventicious.api.user.Meeting;
import com.allenex.eventicious.ui.auth.AuthContract;
import com.allenex.eventicious.ui.contact.meetings.MeetingsContract.MeetingsPresenter;
import com.allenex.eventicious.ui.contact.meetings.MeetingsContract.MeetingsSource;
import com.allenex.eventicious.ui.contact.meetings.MeetingsContract.MeetingsView;
import com.allenex.eventicious.ui.contact.meetings.MeetingsContract.WebKeyNavigator;

import io.reactivex.functions.Consumer;
import io.reactivex.Maybe;

final class MeetingsPresenterImpl implements MeetingsPresenter {

    private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    private final MeetingsSource source;
    private final WebKeyNavigator navigator;
    private final AuthContract.StartupSource loginState;

    private MeetingsView view;

    /**
     * Null until the first successful load. It is never reset, so it also survives detach and a
     * later attach.
     */
    private MeetingsSource.MeetingInfo currentMeeting;

    MeetingsPresenterImpl(MeetingsSource source,
                          WebKeyNavigator navigator,
                          AuthContract.StartupSource loginState) {
        this.source = source;
        this.navigator = navigator;
        this.loginState = loginState;
    }

    @Override
    public void attach(MeetingsView view) {
        this.view = view;

        // Clearing first drops any load still running from an earlier attach or retry, so only one
        // result reaches the view.
        disposables.clear();
        disposables.add(source.observeMeeting()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    // The spinner shows only on the first load. A reload keeps the current meeting
                    // visible until the new one arrives.
                    if (currentMeeting == null) {
                        view.hideMeeting();
                        view.hideEmptyView();
                        view.hideErrorView();
                        view.hideCreateMeetingButton();
                        view.showProgressView();
                    }
                })
                .subscribe((Consumer<MeetingsSource.MeetingInfo>) meeting -> {
                            currentMeeting = meeting;
                            view.hideProgressView();
                            view.hideErrorView();
                            if (meeting.isEmpty()) {
                                view.hideMeeting();
                                view.showEmptyView();
                            } else {
                                view.hideEmptyView();
                                view.showMeeting(meeting);
                            }
                            // The create button appears only for a canceled meeting. The empty
                            // value has status NONE, so it hides the button too.
                            if (meeting.getStatus() != Meeting.Status.CANCELED) {
                                view.hideCreateMeetingButton();
                            } else {
                                view.showCreateMeetingButton();
                            }
                        },
                        (Consumer<Throwable>) throwable -> {
                            // Errors after a meeting has loaded are ignored, so the last good
                            // state stays on screen.
                            if (currentMeeting == null) {
                                view.hideProgressView();
                                view.hideMeeting();
                                view.hideEmptyView();
                                view.hideCreateMeetingButton();
                                view.showErrorView();
                            }
                        }));
    }

    @Override
    public void detach() {
        disposables.clear();
    }

    @Override
    public void onCreateMeetingClicked() {
        // Authorization is checked on each click. When the user is not authorized, the login alert
        // is shown and the Maybe completes empty, so the navigator is not called.
        disposables.add(source.observeAuthorized()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSuccess(authorized -> {
                    // view is null only before the first attach, because detach does not clear it.
                    if (!authorized && view != null) {
                        view.showLogInAlert();
                    }
                })
                .flatMapMaybe(authorized -> authorized ?
                        source.getContactMeetingWebKey() :
                        Maybe.empty())
                .subscribe(ShowWebKeyConsumer.create(navigator)));
    }

    @Override
    public void onStatusClicked() {
        // Taps before the first successful load are ignored, because there is no meeting id yet.
        if (currentMeeting != null) {
            disposables.add(source.getMeetingWebKey(currentMeeting.getId())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(ShowWebKeyHandler.create(navigator)));
        }
    }

    @Override
    public void onRetryClicked() {
        // Retry reuses attach, which clears the subscriptions and reloads. Before any attach it
        // does nothing.
        if (view != null) {
            attach(view);
        }
    }

    @Override
    public void onLogInClicked() {
        // Subscribes to the startup action only for its effects. The subscription joins the shared
        // disposables, so detach cancels it.
        disposables.add(this.loginState.getStartupAction().subscribe());
    }
}
