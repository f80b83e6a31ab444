/*
 * Binds the photo model to a view. attach subscribes to the title and the URI on the io scheduler
 * and delivers each value on the main thread through the view callbacks. Both subscriptions go
 * into one container, so that detach can drop them.
 */
package com.allenex.eventicious.ui.photo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

class PhotoPresenter implements PhotoContract.Presenter {
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final PhotoContract.Model model;

    PhotoPresenter(final PhotoContract.Model model) {
        this.model = model;
    }

    @Override
    public void attach(PhotoContract.View2 view) {
        disposables.add(model.title()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(PhotoTitleConsumer.create(view)));

        disposables.add(model.photoUri()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(PhotoUrlConsumer.create(view)));
    }

    @Override
    public void detach() {
        // clear disposes the subscriptions but keeps the container usable, so a later attach works
        // again.
        disposables.clear();
    }
}
