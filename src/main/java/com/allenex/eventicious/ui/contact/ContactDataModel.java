/*
 * Supplies the contact screen with attendee data, its tab list, a self-contact alert stream and
 * analytics. Name, photo and attendee queries read the attendee DAO by the attendeeId fixed at
 * construction. loadTabs combines the current event's components, the event's advertisement record
 * and the attendee's interaction flag into a tab list. As a side effect it pushes a value into the
 * relay that favoriteChanges returns, and that value uses the favorite field as the previous
 * emission left it.
 */
package com.allenex.eventicious.ui.contact;

import com.jakewharton.rxrelay2.PublishRelay;
import com.allenex.eventicious.App;
import com.allenex.eventicious.db.EventDataStore;
import com.allenex.eventicious.db.entities.Advertisement2;
import com.allenex.eventicious.db.entities.Attendee;
import com.allenex.eventicious.logging.Logger;
import com.allenex.eventicious.services.analytics.AnalyticsTracker;
import com.allenex.eventicious.services.events.ChatEventComponent;
import com.allenex.eventicious.services.events.EventComponent;
import com.allenex.eventicious.services.events.EventServiceApi;
import com.allenex.eventicious.services.events.WebKeyProvider;
import com.allenex.eventicious.ui.contact.chattab.ChatContactTab;
import com.allenex.eventicious.ui.contact.info.ContactInfoTab;
import com.allenex.eventicious.ui.contact.info2.ContactNameFormatter;
import com.allenex.eventicious.ui.contact.meetings.MeetingsTab;

import io.reactivex.Maybe;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * An implementation of {@link ContactContract.ContactDataSource}.
 */
class ContactDataModel implements ContactContract.ContactDataSource {
    private static class TabAvailability {
        final boolean chatEnabled;
        final boolean meetingsEnabled;

        private TabAvailability(boolean chatEnabled, boolean meetingsEnabled) {
            this.chatEnabled = chatEnabled;
            this.meetingsEnabled = meetingsEnabled;
        }
    }

    private final AnalyticsTracker analytics;
    private final String defaultName;
    private final EventDataStore.AttendeeDao attendeeDao;
    private final EventDataStore.AdvertisementDao scheduleDao;
    /**
     * No replay: favoriteChanges subscribers only see values pushed after they subscribe.
     */
    private final PublishRelay<Boolean> selfAlertRelay = PublishRelay.create();
    private final EventServiceApi.CurrentEventService chatService;

    private final long eventId;
    private final long attendeeId;

    /**
     * Starts false, so the first value loadTabs pushes into the relay is always false.
     */
    private boolean favorite = false;

    ContactDataModel(App.AppComponent component, long eventId, long attendeeId, String defaultName) {
        this.chatService = component.getEventServices().getCurrentEventService();
        this.attendeeDao = component.getDatabase().getAttendeeDao();
        this.scheduleDao = component.getDatabase().getAdvertisementDao();
        this.analytics = component.getMedia();

        this.eventId = eventId;
        this.attendeeId = attendeeId;
        this.defaultName = defaultName;
    }

    @Override
    public Observable<Attendee> loadAttendee() {
        return attendeeDao.observeById(attendeeId);
    }

    @Override
    public Maybe<String> observeName() {
        // Falls back to defaultName when no row exists, so it emits a value instead of completing
        // empty.
        return attendeeDao.findById(attendeeId)
                .map(attendee -> ContactNameFormatter.joinName(attendee.getFirstName(), attendee.getLastName()))
                .defaultIfEmpty(defaultName);
    }

    @Override
    public Maybe<String> observeCompany() {
        return attendeeDao.findById(attendeeId)
                .map(attendee -> attendee.getPhotoUrl() != null ? attendee.getPhotoUrl() : "")
                .defaultIfEmpty("");
    }

    public Observable<List<ContactTab>> loadTabs() {
        // switchMap drops an older state's component stream as soon as a newer event state
        // arrives.
        return chatService.observeEventStates()
                .switchMap(EventServiceApi.EventState::getComponents)
                .map(components -> {
                    boolean chatEnabled = false;
                    boolean meetingsEnabled = false;

                    // Matching is by exact class, so subclasses of either component do not enable
                    // a tab.
                    for (EventComponent component : components) {
                        if (ChatEventComponent.class.equals(component.getClass())) {
                            chatEnabled = true;
                        }
                        if (WebKeyProvider.class.equals(component.getClass())) {
                            meetingsEnabled = true;
                        }
                    }

                    return new TabAvailability(chatEnabled, meetingsEnabled);
                })
                .flatMapSingle(availability ->
                        scheduleDao.findByEventId(eventId)
                                .map(Advertisement2::getAttendeeId)
                                .toSingle(-1L)
                                .doOnSuccess(id -> {
                                    // The id is the attendee of the event's advertisement record,
                                    // or -1 when there is none. It is pushed before favorite is
                                    // reassigned, so it reads the previous lookup's result. With
                                    // attendeeId 42 and chat on, a record naming 42 pushes true
                                    // only if the prior lookup found no record. The next map then
                                    // drops chat and meetings when the record names this attendee.
                                    selfAlertRelay.accept((availability.chatEnabled || availability.meetingsEnabled) && id == attendeeId && favorite);
                                })
                                .doOnSuccess(id -> favorite = id == -1L)
                                .map(id -> new TabAvailability(availability.chatEnabled && id != attendeeId, availability.meetingsEnabled && id != attendeeId))
                )
                .flatMapSingle(availability -> attendeeDao.findById(attendeeId)
                        .map(Attendee::isInteractionDisabled)
                        .toSingle(false)
                        .map(isFavorite -> new TabAvailability(availability.chatEnabled && !isFavorite, availability.meetingsEnabled && !isFavorite))
                )
                .map(availability ->
                        {
                            // Both flags were also cleared if the attendee row reports interaction
                            // disabled, and a missing row counts as enabled. Info is always first,
                            // then chat, then meetings.
                            final List<ContactTab> tabs = new ArrayList<>();
                            tabs.add(new ContactInfoTab(eventId, attendeeId, ContactKey.Source.ATTENDEE));

                            if (availability.chatEnabled) {
                                tabs.add(new ChatContactTab(eventId, attendeeId));
                            }

                            if (availability.meetingsEnabled) {
                                tabs.add(new MeetingsTab(eventId, attendeeId));
                            }

                            return tabs;
                        }
                );
    }

    @Override
    public Observable<Boolean> favoriteChanges() {
        // Values arrive only while something is subscribed to loadTabs, since that is the relay's
        // only producer.
        return selfAlertRelay;
    }

    @Override
    public void trackTabOpened(ContactTab.Type tabType, String name) {
        // Known types record a screen name with the quoted attendee name, e.g. CHAT with "Guest"
        // gives Attendee Chat: "Guest"; the default branch only logs.
        switch (tabType) {
            case INFO:
                analytics.trackScreen(String.format("Attendee Info: \"%s\"", name));
                break;

            case CHAT:
                analytics.trackScreen(String.format("Attendee Chat: \"%s\"", name));
                break;

            case NETWORKING:
                analytics.trackScreen(String.format("Attendee Meeting: \"%s\"", name));
                break;

            default:
                Logger.d("Analytics", "Attendee Tab is not tracked: unknown tab type %s", tabType);
        }
    }
}
