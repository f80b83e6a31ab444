/*
 * Runs the last-name screen. It keeps the continue button enabled only for non-blank input,
 * remembers the trimmed name and, on continue, runs the model's search and routes by the returned
 * command. attach stores the screen and subscribes twice to its name stream. detach nulls the
 * screen and clears all subscriptions, including any search still running. The progress, result
 * and error callbacks each check the stored screen for null, so results that arrive after detach
 * are dropped.
 */
package com.allenex.eventicious.ui.registration.name;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.allenex.eventicious.api.exception.NetworkException;
import com.allenex.eventicious.ui.registration.base.BaseRegistrationPresenter;
import com.allenex.powernestle.mercurydevelios.R;

import io.reactivex.functions.Consumer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

final class RegNamePresenterImpl extends BaseRegistrationPresenter implements RegName.RegNamePresenter {

    @NonNull
    private final RegName.Model model;

    @NonNull
    private final RegName.RegNameRouter router;

    @NonNull
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Held between attach and detach so search callbacks can reach the screen; null means the
     * screen is detached.
     */
    @Nullable
    private RegName.RegNameScreen view;

    /**
     * Latest trimmed input. It is null before the name stream first emits, and blank input is
     * stored as an empty string.
     */
    @Nullable
    private String enteredName;

    RegNamePresenterImpl(@NonNull final RegName.Model model, @NonNull final RegName.RegNameRouter router) {
        super(model, router);
        this.model = model;
        this.router = router;
    }

    @Override
    public void attach(@NonNull final RegName.RegNameScreen view) {

        this.view = view;

        disposables.add(
                view.name()
                        .map(text -> !TextUtils.isEmpty(text.trim()))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(ContinueButtonConsumer.create(view)));

        disposables.add(
                view.name()
                        .map(String::trim)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((Consumer<String>) text -> {
                            enteredName = text;
                        }));
    }

    @Override
    public void detach() {
        view = null;
        disposables.clear();
    }

    @Override
    public void onContinueClicked() {
        // Null only before the name stream's first emission; a tap at that point does nothing.
        if (enteredName != null) {
            disposables.add(model.searchUser(enteredName)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(disposable -> {
                        if (view != null) {
                            view.showProgress();
                        }
                    })
                    .subscribe(command -> {
                        if (view != null) {
                            // Only the error command hides progress here; the two navigation
                            // commands leave the screen disabled while the router changes screens.
                            switch (command) {
                                case SHOW_SEARCH_RESULT:
                                    router.navigateToSearch(enteredName);
                                    break;
                                case SHOW_SIGN_UP:
                                    router.navigateToSignUp(enteredName);
                                    break;
                                case SHOW_USER_NOT_FOUND_ERROR:
                                    view.hideProgress();
                                    // The field is emptied and the not-found message shown, so the
                                    // user can type a different name.
                                    view.clearName();
                                    view.showError(R.string.auth_signup_name_user_not_found);
                                    break;
                            }
                        }
                    }, throwable -> {
                        if (view != null) {
                            // Progress is hidden first. Then a NetworkException gets the network
                            // message and every other error gets the generic API message.
                            view.hideProgress();

                            if (throwable instanceof NetworkException) {
                                view.showError(R.string.error_network);

                            } else {
                                view.showError(R.string.error_api);
                            }
                        }
                    }));
        }
    }

    @Override
    public boolean canNavigateBack() {
        // resetSession runs on every back press, before the base class decides whether going back
        // is allowed.
        model.resetSession();
        return super.canNavigateBack();
    }
}
