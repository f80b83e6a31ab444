/*
 * Drives the profile card. attach subscribes the view to the profile, the QR code and auth
 * changes, and detach clears every subscription along with the view reference. Click handlers
 * become router calls, some of them after reading the model once. Subscriptions started by clicks
 * go into the same container, so detach also cancels a pending policy or photo lookup.
 */
package com.allenex.eventicious.ui.profile.card;

import android.text.TextUtils;

import com.allenex.eventicious.logging.Logger;
import com.allenex.powernestle.mercurydevelios.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

@SuppressWarnings("WeakerAccess")
final class ProfileCardPresenter implements ProfileCardContract.Presenter {
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final ProfileCardContract.Model model;
    private final ProfileCardContract.Router router;

    private ProfileCardContract.View2 view;

    ProfileCardPresenter(
            ProfileCardContract.Model model,
            ProfileCardContract.Router router) {
        this.model = model;
        this.router = router;
    }

    @Override
    public void attach(ProfileCardContract.View2 view) {
        this.view = view;

        // A profile error shows a dialog and ends this stream, so later profile changes are not
        // shown until the next attach.
        disposables.add(model.profile()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ProfileShowConsumer.create(view),
                        (Consumer<Throwable>) e -> view.showError(R.string.profile_card_profile_not_available)));

        // Each emission closes the screen. There is no subscribeOn, so the chain starts on the
        // calling thread, and with no error consumer an error goes to RxJava's global error
        // handler.
        disposables.add(model.authChanges()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<Object>) tick -> router.close()));

        // A QR error is only logged, so the QR view keeps whatever bitmap it had.
        disposables.add(model.qrCode()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(QrCodeConsumer.create(view),
                        (Consumer<Throwable>) e -> Logger.log("QRCode", e)));
    }

    @Override
    public void detach() {
        // The consumers and lambdas from attach captured the view parameter themselves and do not
        // read this field; only clear stops them.
        this.view = null;

        disposables.clear();
    }

    @Override
    public void onNavigationClicked() {
        router.close();
    }

    @Override
    public void onEditClicked() {
        router.openEdit();
    }

    @Override
    public void onPolicyClicked() {
        // No schedulers are set, so the URL opens on whatever thread the strings source emits on;
        // each click adds another disposable that is held until detach.
        disposables.add(model.policyUrl()
                .subscribe(RouterTitleConsumer.create(router)));
    }

    /**
     * Opens the profile photo full screen; a profile without a photo opens nothing.
     */
    @Override
    public void onPhotoClicked() {
        // firstElement takes only the current profile and completes, so later profile updates do
        // not reopen the photo; the title joins first and last name with a single space.
        disposables.add(model.profile()
                .firstElement()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(profile -> !TextUtils.isEmpty(profile.getPhotoUrl()))
                .subscribe(profile -> router.openPhoto(
                        profile.getFirstName() + " " + profile.getLastName(), profile.getPhotoUrl())));
    }

    @Override
    public boolean onBackPressed() {
        // Returns the router's canGoBack answer unchanged.
        return router.canGoBack();
    }
}
