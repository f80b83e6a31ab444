/*
 * Startup navigator that pushes the quickstart or registration-info screen onto the current Flow
 * history instead of replacing it. The AuthInfo it builds carries the event id given at
 * construction and wraps the current history twice.
 */
package com.allenex.eventicious.ui.auth;

import android.content.Context;

import com.allenex.eventicious.ui.common.ViewFactory;
import com.allenex.eventicious.ui.quickstart.QuickstartKey;
import com.allenex.eventicious.ui.registration.RegistrationHistory;
import com.allenex.eventicious.ui.registration.info.RegInfoKey;

import flow.Flow;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class RegistrationRouter
        implements AuthContract.StartupSource.StartupNavigator {

    private final Flow flow;

    /**
     * Only loadAuthInfo reads this field; in goToQuickstart the parameter of the same name hides
     * it, so the quickstart key and the AuthInfo can carry different ids.
     */
    private final int eventId;

    public RegistrationRouter(Context context, int eventId) {
        this.flow = Flow.get(context);
        this.eventId = eventId;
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

    private Single<AuthInfo> loadAuthInfo() {
        // flow.getHistory() runs inside fromCallable, so it captures the stack at subscription
        // time, before goTo pushes the new key.
        return Single.fromCallable(() -> new AuthInfo(
                0,
                1,
                eventId,
                new RegistrationHistory(flow.getHistory()),
                new RegistrationHistory(flow.getHistory())
            ));
    }

    private Completable goTo(ViewFactory key) {
        // flow.set pushes the key onto the existing stack, so the earlier screens stay reachable
        // with back.
        return Completable.fromAction(() -> flow.set(key))
                .subscribeOn(AndroidSchedulers.mainThread());
    }
}
