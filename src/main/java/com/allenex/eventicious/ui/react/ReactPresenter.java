/*
 * Drives a React screen. attach sets the title from the model and then either starts loading or
 * first asks for overlay permission. Loading shows progress and then hands the view either the
 * launch spec or an error. detach drops the view and disposes any pending load.
 */
package com.allenex.eventicious.ui.react;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

final class ReactPresenter implements ReactContract.Presenter {

    private final CompositeDisposable disposables = new CompositeDisposable();

    private final ReactContract.BackPressHandler backChecker;

    private final ReactContract.ReactModel model;

    private ReactContract.ReactScreen view;

    ReactPresenter(ReactContract.ReactModel model, ReactContract.BackPressHandler backChecker) {
        this.model = model;
        this.backChecker = backChecker;
    }

    @Override
    public void attach(ReactContract.ReactScreen view) {
        this.view = view;

        this.view.setTitle(model.getUrl());
        if (model.isZipped()) {
            subscribeToReact();
        } else {
            view.showOverlayPermissionRequest();
        }
    }

    @Override
    public void detach() {
        view = null;
        // clear disposes the running load but leaves the container usable, so a later attach can
        // subscribe again.
        disposables.clear();
    }

    @Override
    public void onOverlayGranted() {
        if (model.isZipped()) {
            return;
        }
        subscribeToReact();
    }

    @Override
    public boolean onBackPressed() {
        return backChecker.handleBackPress();
    }

    private void subscribeToReact() {
        // Skipped when no view is attached, for example when onOverlayGranted arrives after
        // detach.
        if (view != null) {
            disposables.add(model.load()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(disposable -> view.showProgress())
                    .subscribe(launchSpec -> {
                        view.hideProgress();
                        view.showReact(launchSpec);
                    }, error -> {
                        view.hideProgress();
                        view.showError();
                    }));
        }
    }
}
