/*
 * Bridges a language source to a view: attach subscribes to both source streams and hands their
 * results to the view, and detach disposes those subscriptions so no result arrives after the view
 * is gone.
 */
package com.allenex.eventicious.ui.lang;


import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

final class LanguagePresenterImpl implements LanguageContract.LanguagePresenter {

    private final LanguageContract.LanguageSource source;
    private final CompositeDisposable disposables = new CompositeDisposable();

    LanguagePresenterImpl(final LanguageContract.LanguageSource source) {
        this.source = source;
    }

    @Override
    public void attach(final LanguageContract.LanguageView view) {
        disposables.add(source.loadLanguages()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(view::show));
        // No schedulers are set here, so the locale is delivered on the thread that calls attach.
        disposables.add(source.loadSelectedLocale()
                .subscribe(view::setupLocale));
    }

    @Override
    public void detach() {
        // clear disposes the subscriptions but keeps the container usable, so attach can run again
        // after detach.
        disposables.clear();
    }
}
