/*
 * Startup navigator that lays out the back stack according to whether the current profile card is
 * confirmed. It first works out a start index, 0 when the card is unconfirmed or missing and 1
 * when it is confirmed. It then builds AuthInfo with that index, wraps it in the target key and
 * sets the history. For index 0 the target sits above the menu; for index 1 the target replaces
 * the whole history.
 */
package com.allenex.eventicious.ui.auth;

import android.content.Context;

import com.allenex.eventicious.services.events.EventServiceApi;
import com.allenex.eventicious.services.events.ProfileCardOperators;
import com.allenex.eventicious.ui.common.ViewFactory;
import com.allenex.eventicious.ui.menu.MenuKey;
import com.allenex.eventicious.ui.profile.card.ProfileCardKey;
import com.allenex.eventicious.ui.quickstart.QuickstartKey;
import com.allenex.eventicious.ui.registration.RegistrationHistory;
import com.allenex.eventicious.ui.registration.info.RegInfoKey;

import flow.Direction;
import flow.Flow;
import flow.History;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class ProfileAwareRouter
        implements AuthContract.StartupSource.StartupNavigator {

    private final Flow flow;

    private final EventServiceApi.CurrentEventService sessionRepository;

    public ProfileAwareRouter(Context context, EventServiceApi.CurrentEventService sessionRepository) {
        this.flow = Flow.get(context);
        this.sessionRepository = sessionRepository;
    }

    @Override
    public Completable goToQuickstart(long eventId) {
        // The start index is computed once and passed both to loadAuthInfo and to goTo, so the
        // AuthInfo and the stack layout always agree.
        return resolveStartIndex()
                .flatMapCompletable(startIndex -> loadAuthInfo(startIndex)
                        .map(info -> new QuickstartKey(info, eventId))
                        .flatMapCompletable(viewFactory -> goTo(startIndex, viewFactory))
                );
    }

    @Override
    public Completable goToRegInfo() {
        return resolveStartIndex()
                .flatMapCompletable(startIndex -> loadAuthInfo(startIndex)
                        .map(RegInfoKey::new)
                        .flatMapCompletable(viewFactory -> goTo(startIndex, viewFactory))
                );
    }

    private Single<Integer> resolveStartIndex() {
        // Example: a confirmed card maps to false and then to 1; with no card the default true
        // maps to 0.
        return sessionRepository.observeEventStates()
                .to(ProfileCardOperators.ProfileCardLookup.create())
                .map(profileCard -> !profileCard.isConfirmed())
                .toSingle(true)
                .map(value -> value ? 0 : 1);
    }

    /**
     * The first registration history holds the menu with the profile card on top, while the second
     * holds only the menu; the other AuthInfo arguments are the fixed 0 and 1.
     */
    private Single<AuthInfo> loadAuthInfo(int startIndex) {
        return Single.fromCallable(() -> new AuthInfo(
                0,
                startIndex,
                1,
                new RegistrationHistory(History.emptyBuilder()
                        .push(new MenuKey())
                        .push(new ProfileCardKey())
                        .build()),
                new RegistrationHistory(History.single(new MenuKey()))
        ));
    }

    private Completable goTo(int startIndex, ViewFactory key) {
        // subscribeOn the main thread keeps the Flow calls on the UI thread.
        return Completable.fromAction(() -> {
            switch (startIndex) {
                case 0: {
                    // Put the menu beneath the target screen
                    final History history = History.emptyBuilder()
                            .push(new MenuKey())
                            .push(key)
                            .build();
                    flow.setHistory(history, Direction.FORWARD);
                    break;
                }

                default:
                    // For index 1 the target becomes the only entry in history.
                    flow.replaceHistory(key, Direction.FORWARD);
                    break;
            }
        }).subscribeOn(AndroidSchedulers.mainThread());
    }
}
