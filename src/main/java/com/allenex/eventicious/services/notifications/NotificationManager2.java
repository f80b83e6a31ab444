/*
 * Runs two Rx pipelines that are started in the constructor and held in one CompositeDisposable.
 * The first watches the current event and its sign-in actions, looks up the signed-in profile, and
 * writes or clears the user tag in NotificationTagStore. The second combines whether a push token
 * exists with the tag names of the store, and hands the resulting set to registerTopics.
 * registerTopics subscribes and unsubscribes FirebaseMessaging topics by comparing that set with
 * the one it last applied. The tag store is the meeting point: the first pipeline writes it and
 * the second reads it.
 */
package com.allenex.eventicious.services.notifications;

import android.content.Context;

import com.allenex.eventicious.config.AppConfig;
import com.allenex.eventicious.logging.Logger;
import com.allenex.eventicious.services.auth.AuthApi;
import com.allenex.eventicious.services.events.EventServiceApi;
import com.allenex.eventicious.services.locale.LocaleManager;
import com.google.firebase.messaging.FirebaseMessaging;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Keeps the push registration in step. The user tag follows the profile signed in to the current
 * event, and once a push token exists every stored tag is subscribed as a messaging topic.
 */
final class NotificationManager2 {
    private static final String TAG = "NotificationManager";
    /**
     * Matches the names NotificationTag.forUser gives, so one user tag replaces another.
     */
    private static final String USER_TAG_PATTERN = "u-\\d+";

    private final NotificationTagStore tagStore;
    /**
     * The topics last passed to FirebaseMessaging, kept under the monitor of registerTopics, so
     * that only changes are sent.
     */
    private final Set<String> subscribedTopics = new HashSet<>();
    private final CompositeDisposable subscriptions = new CompositeDisposable();

    /**
     * Both pipelines are subscribed before the constructor returns, so tag and topic updates start
     * as soon as the instance exists.
     */
    NotificationManager2(final Context context,
                         final AppConfig config,
                         final LocaleManager localeManager,
                         final EventServiceApi.CurrentEventService currentEvent,
                         final NotificationTokenStore tokenStore,
                         final NotificationTagStore tagStore,
                         final AuthApi.AuthService authService) {
        // Assigned before the pipelines are built, because applyUserTag and currentNames read it,
        // and currentNames runs as soon as the second pipeline is subscribed.
        this.tagStore = tagStore;

        // The user tag is looked up for each current event, and again after each sign-in or
        // sign-out for that event. Without an open event the tags are left as they are.
        subscriptions.add(currentEvent.observeEventStates()
                .map(EventServiceApi.EventState::getEventId)
                .distinctUntilChanged()
                .switchMap(eventId -> authService.observeActions()
                        .filter(action -> eventId.equals(action.getEventId()))
                        .map(action -> eventId)
                        .startWith(eventId))
                .filter(eventId -> eventId != -1L)
                .switchMapSingle(eventId -> authService.searchLogin2(eventId)
                        .map(profile -> Collections.singletonList(NotificationTag.forUser(profile)))
                        .toSingle(Collections.<NotificationTag>emptyList()))
                .subscribeOn(Schedulers.io())
                .subscribe(this::applyUserTag,
                        error -> Logger.error(TAG, "Unable to update the user tag", error)));

        // Topics follow the stored tags, and only while a push token exists.
        subscriptions.add(Observable.combineLatest(
                tokenStore.tokenObservable()
                        .map(token -> !token.isEmpty())
                        .startWith(tokenStore.getToken() != null),
                tagStore.tagsObservable()
                        .map(NotificationManager2::names)
                        .startWith(Observable.fromCallable(this::currentNames)),
                (hasToken, names) -> hasToken ? names : Collections.<String>emptySet())
                .observeOn(Schedulers.io())
                .subscribe(this::registerTopics,
                        error -> Logger.error(TAG, "Unable to register notification topics", error)));
    }

    /**
     * An empty list means no profile is signed in to the event, so every user tag is removed.
     */
    private void applyUserTag(final List<NotificationTag> userTags) {
        if (userTags.isEmpty()) {
            // The loop runs over a copy of getTags() because the store hands out a live view.
            // Iterating the view itself while removeTag changes it would risk a
            // ConcurrentModificationException.
            for (final NotificationTag tag : new ArrayList<>(tagStore.getTags())) {
                if (tag.matchesPattern(USER_TAG_PATTERN)) {
                    tagStore.removeTag(tag);
                }
            }
        } else {
            // Only the first tag is used; the pipeline always builds either a one-element list or
            // an empty one.
            tagStore.replaceTag(USER_TAG_PATTERN, userTags.get(0));
        }
    }

    /**
     * Sends only the difference. With {a, b} applied and {b, c} passed, it subscribes c,
     * unsubscribes a, and records {b, c}. An empty set, which is what arrives while no push token
     * exists, unsubscribes everything recorded.
     */
    private synchronized void registerTopics(final Set<String> topics) {
        final FirebaseMessaging messaging = FirebaseMessaging.getInstance();
        for (final String topic : topics) {
            if (!subscribedTopics.contains(topic)) {
                Logger.info(TAG, "Subscribing to topic %s", topic);
                messaging.subscribeToTopic(topic);
            }
        }
        for (final String topic : subscribedTopics) {
            if (!topics.contains(topic)) {
                Logger.info(TAG, "Unsubscribing from topic %s", topic);
                messaging.unsubscribeFromTopic(topic);
            }
        }
        // Replaced only after both loops, since the second loop compares the old set with the new
        // topics.
        subscribedTopics.clear();
        subscribedTopics.addAll(topics);
    }

    /**
     * The store changes its set under its own lock, so the starting names are copied under it.
     */
    private Set<String> currentNames() {
        // startWith defers this call through fromCallable, so the copy is taken at subscription
        // time and not when the chain is built.
        synchronized (tagStore) {
            return names(tagStore.getTags());
        }
    }

    /**
     * Copies the names, since the store hands out a live view of its set. Emissions of the store
     * already come while it holds its lock.
     */
    private static Set<String> names(final Collection<NotificationTag> tags) {
        // A new set is made each time, so later store changes never alter a set already handed to
        // registerTopics; duplicate names collapse into one.
        final Set<String> names = new HashSet<>();
        for (final NotificationTag tag : tags) {
            names.add(tag.getName());
        }
        return names;
    }
}
