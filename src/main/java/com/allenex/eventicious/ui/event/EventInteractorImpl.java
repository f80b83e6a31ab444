/*
 * Supplies the event screen's data and side effects for one event id. It reads event info and
 * stored Advertisement2 rows from the database, renders rich text, switches and saves the current
 * event, and adds or removes that event's notification tag. Every method is keyed on the eventId
 * fixed at construction. Most methods return RxJava sources that do nothing until subscribed, so
 * the caller picks the threads, except where a scheduler is applied here.
 */
package com.allenex.eventicious.ui.event;

import com.allenex.eventicious.App;
import com.allenex.eventicious.db.EventDataStore;
import com.allenex.eventicious.db.entities.Advertisement2;
import com.allenex.eventicious.db.entities.EventInfo;
import com.allenex.eventicious.services.auth.AuthApi;
import com.allenex.eventicious.services.events.EventServiceApi.CurrentEventService;
import com.allenex.eventicious.services.events.EventServiceApi.CurrentEventStore;
import com.allenex.eventicious.services.events.ProfileCardFactory;
import com.allenex.eventicious.services.events.ProfileCardOperators;
import com.allenex.eventicious.services.locale.LocaleManager;
import com.allenex.eventicious.services.notifications.NotificationTag;
import com.allenex.eventicious.services.notifications.NotificationTagStore;
import com.allenex.eventicious.services.richtext.HtmlStyle;
import com.allenex.eventicious.services.richtext.RichTextService;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * The implementation of {@link Event.EventInteractor}
 */
final class EventInteractorImpl implements Event.EventInteractor {
    private final LocaleManager userSession;
    private final EventDataStore.EventInfoDao eventInfoDao;
    private final EventDataStore.AdvertisementDao eventDetailsDao;
    private final RichTextService richTextRenderer;
    private final NotificationTagStore notificationManager;
    private final AuthApi.AuthService subscriptions;
    private final AuthApi.RegistrationSkipApi accessChecker;
    private final AuthApi.UserStore accessPolicy;
    private final CurrentEventStore eventSyncer;
    private final CurrentEventService eventStore;
    private final EventDataStore.EventTrackDao eventLookup;
    private final Scheduler eventSource;

    /**
     * The one event that every query, switch and notification tag here refers to; fixed for the
     * interactor's lifetime.
     */
    private final long eventId;

    /**
     * Most collaborators come from the app component; the skip check, the track dao and the user
     * store are passed in separately.
     */
    EventInteractorImpl(
            // Services
            final App.AppComponent appComponent,
            final AuthApi.RegistrationSkipApi accessChecker,

            // Dao-objects
            final EventDataStore.EventTrackDao eventLookup,
            final AuthApi.UserStore accessPolicy,

            final long eventId) {
        this.userSession = appComponent.getSettings();
        this.eventInfoDao = appComponent.getDatabase().getEventInfos();
        this.eventDetailsDao = appComponent.getDatabase().getSurveys();
        this.eventSyncer = appComponent.getEventServices().getCurrentEventStore();
        this.eventStore = appComponent.getEventServices().getCurrentEventService();
        this.notificationManager = appComponent.getNotifications().getTagStore();
        this.subscriptions = appComponent.getAuth().getAuthService();
        this.accessChecker = accessChecker;
        this.richTextRenderer = appComponent.getRichText();
        this.eventLookup = eventLookup;
        this.accessPolicy = accessPolicy;
        this.eventId = eventId;
        // Scheduler taken from the database component; the visit insert in getPrimaryAction is
        // subscribed on it.
        eventSource = appComponent.getDatabase().getScheduler();
    }

    @Override
    public Maybe<EventInfo> getEventInfo() {
        return eventInfoDao.findById(eventId);
    }

    @Override
    public Single<CharSequence> renderDescription(
            final String description, final HtmlStyle style) {
        return richTextRenderer.render(description, style);
    }

    @Override
    public Completable getPrimaryAction() {
        // Switches the current event first, and only after that completes inserts the visit. The
        // insert runs on the database scheduler, while the switch runs wherever the caller
        // subscribes. If the switch fails, no visit is written.
        return eventStore.switchEvent(eventId).andThen(eventLookup.insertVisit(eventId).subscribeOn(eventSource));
    }

    @Override
    public Single<Boolean> observeGoing() {
        // Yields true only when no Advertisement2 is stored for the event and the user store
        // reports a current user for it. For example, a stored row makes isEmpty emit false, so
        // the result is false whatever hasCurrentUser returns.
        return loadStatus()
                .isEmpty()
                .map(goingEnabled -> accessPolicy.hasCurrentUser(eventId) && goingEnabled);
    }

    @Override
    public Maybe<Advertisement2> observeEventUpdates() {
        return subscriptions.searchLogin2(eventId);
    }

    @Override
    public Completable getSecondaryAction() {
        // fromCallable defers reading the locale until subscription, so the locale resolved at
        // that moment is what gets passed to saveEventData as the title.
        return Single.fromCallable(this::loadTitle)
                .flatMapCompletable(title -> eventSyncer.saveEventData(eventId, title));
    }

    @Override
    public Single<Boolean> observeSubscribed() {
        // The mapper decides the flag from the current event; when the mapped source completes
        // empty, toSingle emits false instead.
        return eventStore
                .observeCurrentEvent()
                // The switched-to session posts its components to the main thread: read them there, after that post.
                .subscribeOn(AndroidSchedulers.mainThread())
                .to(new ProfileCardOperators.ConfirmationRequiredMapper(accessChecker, eventDetailsDao))
                .toSingle(false);
    }

    @Override
    public Single<Boolean> observeTicketsAvailable() {
        // Pairs the current event with its profile card and reports whether the card, cast to
        // ProfileCardFactory, is open; an empty source yields false.
        return eventStore
                .observeCurrentEvent()
                .to(ProfileCardOperators.ProfileCardPairer.create())
                .map(cardPair -> ((ProfileCardFactory) cardPair.second).isOpen())
                .toSingle(false);
    }

    /**
     * observeGoing relies on this; it completes empty when no Advertisement2 row exists for the
     * event.
     */
    public Maybe<Advertisement2> loadStatus() {
        return eventDetailsDao.findByEvent(eventId);
    }

    @Override
    public void onSubscribeRequested() {
        // Adds the per-event tag; onTicketsRequested removes the same tag, so each call undoes the
        // other.
        notificationManager.addTag(NotificationTag.forEvent(eventId));
    }

    @Override
    public void onTicketsRequested() {
        notificationManager.removeTag(NotificationTag.forEvent(eventId));
    }

    /**
     * The resolved locale's language-country string, used as the title argument of saveEventData.
     */
    private String loadTitle() {
        return userSession.resolveLocale().getLanguageCountry();
    }
}
