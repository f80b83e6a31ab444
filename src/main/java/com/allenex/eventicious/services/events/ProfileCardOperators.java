/*
 * Provides RxJava operators that read an event state's component lists and act on its profile
 * card. They locate the card, pair it with its state, pick the first component matching a
 * predicate, decide whether confirmation is needed, or check whether the current user string is
 * empty. All of them share findProfileCard, which takes the first ProfileCardFactory in a list.
 * Where a card or state is missing, the result is an empty Maybe, except in EmptyCheckMapper,
 * which turns it into false.
 */
package com.allenex.eventicious.services.events;

import android.text.TextUtils;
import android.util.Pair;

import com.allenex.eventicious.db.EventDataStore;
import com.allenex.eventicious.services.auth.AuthApi;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Single;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.List;

public class ProfileCardOperators {

    /**
     * Finds the profile card in the first component list emitted across all upstream event states.
     */
    public static final class ProfileCardLookup
            implements Function<Observable<EventServiceApi.EventState>, Maybe<ProfileCardFactory>> {

        private ProfileCardLookup() {
        }

        @Override
        public Maybe<ProfileCardFactory> apply(Observable<EventServiceApi.EventState> upstream) {
            // firstElement stops after the first list, so later states or list updates are
            // ignored; an upstream that completes without any list yields an empty Maybe.
            return upstream
                    .flatMap(EventServiceApi.EventState::getComponents)
                    .firstElement()
                    .flatMap(components -> {
                        Maybe<ProfileCardFactory> result;

                        ProfileCardFactory pcf = findProfileCard(components);
                        if (pcf == null) {
                            result = Maybe.empty();
                        } else {
                            result = Maybe.just(pcf);
                        }

                        return result;
                    });
        }

        public static Function<Observable<EventServiceApi.EventState>, Maybe<ProfileCardFactory>> create() {
            return new ProfileCardLookup();
        }
    }

    /**
     * Pairs the event state with its profile card, so downstream code keeps both without a second
     * lookup.
     */
    public static final class ProfileCardPairer
            implements Function<Maybe<EventServiceApi.EventState>, Maybe<Pair<EventServiceApi.EventState, ProfileCardFactory>>> {

        private ProfileCardPairer() {
        }

        @Override
        public Maybe<Pair<EventServiceApi.EventState, ProfileCardFactory>> apply(Maybe<EventServiceApi.EventState> upstream) {
            // Only the state's first component list is examined; if it has no profile card, the
            // pair is never built and the result completes empty.
            return upstream
                    .flatMap(eventState -> eventState
                            .getComponents()
                            .firstElement()
                            .flatMap(components -> {
                                Maybe<ProfileCardFactory> result;

                                ProfileCardFactory pcf = findProfileCard(components);
                                if (pcf == null) {
                                    result = Maybe.empty();
                                } else {
                                    result = Maybe.just(pcf);
                                }

                                return result;
                            })
                            .map(pcf -> new Pair<>(eventState, pcf)));
        }

        public static Function<Maybe<EventServiceApi.EventState>, Maybe<Pair<EventServiceApi.EventState, ProfileCardFactory>>> create() {
            return new ProfileCardPairer();
        }
    }

    /**
     * Emits, for each component list, the first component matching the predicate, and emits
     * nothing for lists without a match.
     */
    public static final class FirstMatchTransformer
            implements ObservableTransformer<EventServiceApi.EventState, EventComponent> {

        private final Predicate<EventComponent> predicate;

        private FirstMatchTransformer(Predicate<EventComponent> predicate) {
            this.predicate = predicate;
        }

        @Override
        public ObservableSource<EventComponent> apply(Observable<EventServiceApi.EventState> upstream) {
            // switchMap drops the component stream of an older state as soon as a new state
            // arrives, so only the latest state's lists are searched.
            return upstream
                    .switchMap(EventServiceApi.EventState::getComponents)
                    .flatMapMaybe(list -> {
                        Maybe<EventComponent> result = Maybe.empty();

                        for (EventComponent component : list) {
                            // An exception thrown by the predicate propagates as an error on the
                            // output stream.
                            if (predicate.test(component)) {
                                result = Maybe.just(component);
                                break;
                            }
                        }

                        return result;
                    });
        }

        public static ObservableTransformer<EventServiceApi.EventState, EventComponent> create(
                Predicate<EventComponent> predicate) {
            return new FirstMatchTransformer(predicate);
        }
    }

    /**
     * Decides whether confirmation is needed for an event. An advertisement gives false.
     * Otherwise, a profile card whose settings flag is on gives true, and if that flag is off, the
     * answer is the inverse of the registration-skip status.
     */
    public static final class ConfirmationRequiredMapper
            implements Function<Maybe<EventServiceApi.EventState>, Maybe<Boolean>> {

        private final AuthApi.RegistrationSkipApi registrationSkipApi;
        private final EventDataStore.AdvertisementDao advertisementDao;

        public ConfirmationRequiredMapper(AuthApi.RegistrationSkipApi registrationSkipApi,
                                         EventDataStore.AdvertisementDao advertisementDao) {
            this.registrationSkipApi = registrationSkipApi;
            this.advertisementDao = advertisementDao;
        }

        @Override
        public Maybe<Boolean> apply(Maybe<EventServiceApi.EventState> upstream) {
            // The id -1 is filtered out first, so such a state yields an empty result without
            // touching the advertisement store.
            return upstream
                    .filter(eventState -> eventState.getEventId() != -1L)
                    .flatMap(eventState -> advertisementDao
                            .findByEventId(eventState.getEventId())
                            .map(advertisement -> false) // Skip confirmation when there is an advertisement
                            .switchIfEmpty(eventState
                                    .getComponents()
                                    .firstElement()
                                    .flatMap(components ->
                                            Maybe.fromCallable(() -> findProfileCard(components)))
                                    .flatMap(pf -> {
                                        Maybe<Boolean> result;
                                        if (pf.isConfirmed()) {
                                            result = Maybe.just(true);
                                        } else {
                                            // For example, if registration was skipped, the skip
                                            // status true becomes false, meaning no confirmation;
                                            // if it was not skipped, the result is true.
                                            result = registrationSkipApi
                                                    .isRegistrationSkipped(eventState.getEventId())
                                                    .map(skipped -> !skipped)
                                                    .toMaybe();
                                        }

                                        return result;
                                    })));
        }
    }

    /**
     * Yields true when the event has a profile card and the current user string for that event is
     * empty.
     */
    public static final class EmptyCheckMapper
            implements Function<Maybe<EventServiceApi.EventState>, Single<Boolean>> {

        private final AuthApi.UserStore userStore;

        private EmptyCheckMapper(AuthApi.UserStore userStore) {
            this.userStore = userStore;
        }

        @Override
        public Single<Boolean> apply(Maybe<EventServiceApi.EventState> upstream) {
            // Any empty step falls through to toSingle(false): no state, no component list, or no
            // profile card all give false.
            return upstream.flatMap(eventState -> eventState
                    .getComponents()
                    .firstElement()
                    .flatMap(components -> {
                        Maybe<ProfileCardFactory> result;

                        ProfileCardFactory pcf = findProfileCard(components);
                        if (pcf == null) {
                            result = Maybe.empty();
                        } else {
                            result = Maybe.just(pcf);
                        }

                        return result;
                    })
                    .map(pcf -> eventState.getEventId())
                    .map(AuthLookupMapper.create(userStore))
                    .map(TextUtils::isEmpty))
                    .toSingle(false);
        }

        public static Function<Maybe<EventServiceApi.EventState>, Single<Boolean>> create(
                AuthApi.UserStore userStore) {
            return new EmptyCheckMapper(userStore);
        }
    }

    /**
     * Linear scan returning the first profile card found, or null for an empty list or one without
     * a card.
     */
    private static ProfileCardFactory findProfileCard(List<EventComponent> components) {
        ProfileCardFactory result = null;

        for (EventComponent component : components) {
            if (component instanceof ProfileCardFactory) {
                result = (ProfileCardFactory) component;
                break;
            }
        }

        return result;
    }
}
