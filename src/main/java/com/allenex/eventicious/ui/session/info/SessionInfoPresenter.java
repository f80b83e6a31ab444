package com.allenex.eventicious.ui.session.info;

import com.minyushov.android.adapter2recyclerx.c;

import io.reactivex.b.g;
import io.reactivex.disposables.a;
import io.reactivex.internal.functions.Functions;

/**
 * Loads info rows while attached and hands each list and its diff to the view.
 */
class SessionInfoPresenter implements SessionInfoContract.Presenter {
    private final a disposables = new a();
    private final SessionInfoContract.Source source;

    SessionInfoPresenter(SessionInfoContract.Source source) {
        this.source = source;
    }

    @Override
    public void attach(SessionInfoContract.InfoView view) {
        disposables.a(source
                .loadItems()
                .b(io.reactivex.f.a.b())
                .a(io.reactivex.a.b.a.a())
                .a((g<c>) items -> {
                    // Null views are skipped, so attach with null only keeps the load running.
                    if (view != null) {
                        view.showSessionInfo(items.a, items.b);
                    }
                }, Functions.b()));
    }

    @Override
    public void detach() {
        disposables.a();
    }
}
