/*
 * Forwards the source's emissions to an InfoView. attach subscribes to loadItems on the io
 * scheduler and, on the main thread, passes each value's a and b fields to showSessionInfo; detach
 * cancels that subscription.
 */
package com.allenex.eventicious.ui.session.info;

import com.minyushov.android.adapter2recyclerx.c;

import io.reactivex.functions.Consumer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.functions.Functions;

class SessionInfoPresenter implements SessionInfoContract.Presenter {
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final SessionInfoContract.Source source;

    SessionInfoPresenter(SessionInfoContract.Source source) {
        this.source = source;
    }

    @Override
    public void attach(SessionInfoContract.InfoView view) {
        // Errors go to an empty consumer, so a failed load ends the stream without reaching the
        // view.
        disposables.add(source
                .loadItems()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((Consumer<c>) items -> {
                    if (view != null) {
                        view.showSessionInfo(items.a, items.b);
                    }
                }, Functions.emptyConsumer()));
    }

    @Override
    public void detach() {
        // clear keeps the composite reusable, so attach can run again when the view is reattached.
        disposables.clear();
    }
}
