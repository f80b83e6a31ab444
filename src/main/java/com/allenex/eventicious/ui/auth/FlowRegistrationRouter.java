/*
 * Startup navigator that replaces the whole Flow history with either the quickstart or the
 * registration-info screen, moving forward. Each target gets a newly built AuthInfo from the fixed
 * values 0, 1 and 0 plus two registration histories that each hold only the menu.
 */
package com.allenex.eventicious.ui.auth;

import android.content.Context;

import com.allenex.eventicious.ui.common.ViewFactory;
import com.allenex.eventicious.ui.menu.MenuKey;
import com.allenex.eventicious.ui.quickstart.QuickstartKey;
import com.allenex.eventicious.ui.registration.RegistrationHistory;
import com.allenex.eventicious.ui.registration.info.RegInfoKey;

import flow.Direction;
import flow.Flow;
import flow.History;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class FlowRegistrationRouter
        implements AuthContract.StartupSource.StartupNavigator {

    private final Flow flow;

    public FlowRegistrationRouter(Context context) {
        this.flow = Flow.get(context);
    }

    @Override
    public Completable goToQuickstart(long eventId) {
        return loadAuthInfo()
                .map(info -> new QuickstartKey(info, eventId))
                .flatMapCompletable(this::goTo);
    }

    @Override
    public Completable goToRegInfo() {
        return loadAuthInfo()
                .map(RegInfoKey::new)
                .flatMapCompletable(this::goTo);
    }

    /**
     * Built inside fromCallable, so each subscription gets new history objects, each holding a
     * single MenuKey.
     */
    private Single<AuthInfo> loadAuthInfo() {
        return Single.fromCallable(() -> new AuthInfo(
                0,
                1,
                0,
                new RegistrationHistory(History.single(new MenuKey())),
                new RegistrationHistory(History.single(new MenuKey()))
            ));
    }

    private Completable goTo(ViewFactory key) {
        // replaceHistory drops the current stack; subscribeOn the main thread makes the Flow call
        // run on the UI thread whichever thread subscribes.
        return Completable.fromAction(() -> flow.replaceHistory(key, Direction.FORWARD))
                .subscribeOn(AndroidSchedulers.mainThread());
    }
}
