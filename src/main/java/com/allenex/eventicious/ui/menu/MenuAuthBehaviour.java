/*
 * Builds the navigation that follows an authorization step started from the menu. Both navigator
 * methods first resolve a source screen from the integer source. They wrap that screen in
 * AuthInfo, with a registration history of the menu and that screen and an exit history of only
 * the menu. They then build a quickstart or registration-info key and replace the Flow history
 * with the menu plus that key on the Android main thread. MenuPresenter2 supplies the source
 * through MenuModelImpl: 1 for profile card components and 7 for web key components.
 */
package com.allenex.eventicious.ui.menu;

import android.content.Context;

import com.allenex.eventicious.App;
import com.allenex.eventicious.services.events.EventComponent;
import com.allenex.eventicious.services.events.EventServiceApi;
import com.allenex.eventicious.services.events.WebKeyProvider;
import com.allenex.eventicious.ui.auth.AuthContract;
import com.allenex.eventicious.ui.auth.AuthInfo;
import com.allenex.eventicious.ui.chat.ChatsKey;
import com.allenex.eventicious.ui.common.ViewFactory;
import com.allenex.eventicious.ui.profile.card.ProfileCardKey;
import com.allenex.eventicious.ui.quickstart.QuickstartKey;
import com.allenex.eventicious.ui.registration.RegistrationHistory;
import com.allenex.eventicious.ui.registration.info.RegInfoKey;

import flow.Direction;
import flow.Flow;
import flow.History;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.util.List;

final class MenuAuthBehaviour implements AuthContract.StartupSource.StartupNavigator {

    private final EventServiceApi.CurrentEventService componentsGraph;
    private final int source;
    private final Flow flow;

    /**
     * Flow and the current event service are taken from the context once, so the instance stays
     * tied to that context's Flow.
     */
    MenuAuthBehaviour(final Context context, int source) {
        this.flow = Flow.get(context);
        this.source = source;
        this.componentsGraph = App.from(context).getComponent()
                .getEventServices()
                .getCurrentEvent();
    }

    @Override
    public Completable goToQuickstart(final long eventId) {
        // The eventId is used only in the final quickstart key; the screen lookup and AuthInfo are
        // the same as for goToRegInfo.
        return resolveSourceScreen()
                .flatMap((Function<ViewFactory, Single<AuthInfo>>) factory -> buildAuthInfo(factory))
                .map(authInfo -> new QuickstartKey(authInfo, eventId))
                .flatMapCompletable(factory -> navigateTo(factory));
    }

    @Override
    public Completable goToRegInfo() {
        // Same chain as goToQuickstart, ending in a registration-info key that needs no event id.
        return resolveSourceScreen()
                .flatMap((Function<ViewFactory, Single<AuthInfo>>) factory -> buildAuthInfo(factory))
                .map(authInfo -> new RegInfoKey(authInfo))
                .flatMapCompletable(factory -> navigateTo(factory));
    }

    private Single<AuthInfo> buildAuthInfo(final ViewFactory factory) {
        return Single.fromCallable(() -> {
            // The registration history stacks the menu below the resolved screen, while the exit
            // history holds only the menu.
            final RegistrationHistory regHistory = new RegistrationHistory(
                    History.emptyBuilder()
                            .push(new MenuKey())
                            .push(factory)
                            .build()
            );

            final RegistrationHistory exitHistory = new RegistrationHistory(
                    History.single(new MenuKey())
            );
            return new AuthInfo(0, 0, source, regHistory, exitHistory);
        });
    }

    private Single<ViewFactory> resolveSourceScreen() {
        Single<ViewFactory> result;

        // Sources 0, 2, 3, 4, 6 and 7 search the components, 1 goes straight to the profile card
        // and 5 to chats; any other value fails the Single with IllegalArgumentException.
        switch (source) {
            case 0:
            case 2:
            case 3:
            case 4:
            case 6:
            // Only the first component list is read. IterableUtils.find returns null when nothing
            // matches, Maybe.fromCallable turns null into empty, and toSingle then supplies
            // ProfileCardKey, which also covers a matching component whose createKey returns null.
            case 7:
                // Screen of the first WebKeyProvider component, the profile card if there is none
                result = componentsGraph.observeCurrentEvent()
                        .flatMapObservable(EventServiceApi.EventState::getComponents)
                        .firstElement()
                        .flatMap((Function<List<EventComponent>, Maybe<EventComponent>>) components -> Maybe
                                .fromCallable(() -> org.apache.commons.collections4.IterableUtils.find(components,
                                        (org.apache.commons.collections4.Predicate<EventComponent>) component -> component instanceof WebKeyProvider)))
                        .flatMap((Function<EventComponent, Maybe<ViewFactory>>) component -> Maybe.fromCallable(ComponentKeyCallable.create(component)))
                        .toSingle(new ProfileCardKey());
                break;
            case 1:
                result = Single.just(new ProfileCardKey());
                break;
            case 5:
                result = Single.just(new ChatsKey());
                break;
            default:
                result = Single.error(new IllegalArgumentException("Unsupported source for Menu Auth behaviour"));
        }
        return result;
    }

    /**
     * Replaces the whole Flow history so the menu sits directly beneath the target; subscribeOn
     * the main thread runs setHistory on the UI thread whatever thread the upstream finished on.
     */
    private Completable navigateTo(ViewFactory factory) {
        return Completable.fromAction(() -> {
            flow.setHistory(
                    History.emptyBuilder()
                            .push(new MenuKey())
                            .push(factory)
                            .build(), Direction.REPLACE);
        }).subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }
}
