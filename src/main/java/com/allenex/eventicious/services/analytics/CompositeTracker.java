/*
 * Fans each analytics call out to a list of trackers, which the constructor fills with a single
 * GoogleAnalyticsTracker. The constructor also wires the trackers to app and event streams. The
 * current event's branding title becomes the user id and its event id becomes the attendee id.
 * Each emission of the stored current event reports a content update for the screen in view, and
 * each app state change reports minimize or maximize together with closing or resuming the screen.
 * Every override loops the list in insertion order; getScreenName reads the first tracker alone.
 */
package com.allenex.eventicious.services.analytics;

import android.content.Context;

import com.allenex.eventicious.api.events.EventSettings;
import com.allenex.eventicious.config.AppConfig;
import com.allenex.eventicious.db.entities.Attendee;
import com.allenex.eventicious.services.app.AppContracts;
import com.allenex.eventicious.services.events.EventServiceApi;

import io.reactivex.internal.functions.Functions;

import java.util.ArrayList;
import java.util.List;

public class CompositeTracker implements AnalyticsTracker
{
    /**
     * Filled only in the constructor; the order of adding is the order in which each call reaches
     * the trackers.
     */
    private final List<AnalyticsTracker> trackers = new ArrayList<>();

    public CompositeTracker(final Context context,
                            final AppConfig config,
                            final EventServiceApi.EventServices eventServices,
                            final AppContracts.AppStateProvider appStateProvider)
    {
        // Added before any subscription below, so that if a stream emits at once on subscribe, the
        // forwarded call already finds a tracker.
        trackers.add(new GoogleAnalyticsTracker(context, config));

        // The branding title, or an empty string when branding or its title is null, is passed to
        // setUserId. The Google tracker puts it in custom dimension 1 and skips it while empty.
        // Errors from this chain go to the empty consumer and are dropped.
        eventServices
                .getCurrentEvent()
                .observeEventStates()
                .flatMap(EventServiceApi.EventState::getSettings)
                .map(settings -> {
                    final EventSettings.Branding branding = settings.getBranding();

                    if (branding != null)
                    {
                        final String title = branding.getTitle();

                        if (title != null)
                        {
                            return title;
                        }
                    }

                    return "";
                })
                .subscribe(this::setUserId, Functions.emptyConsumer());

        // The event id of each event state is handed to setAttendeeId. The Google tracker sends it
        // as custom dimension 2 once it differs from -1.
        eventServices
                .getCurrentEvent()
                .observeEventStates()
                .map(EventServiceApi.EventState::getEventId)
                .subscribe(this::setAttendeeId);

        // The emitted value is ignored; each emission only reports a content update labelled with
        // the screen currently tracked. The Google tracker drops it while no screen has been
        // tracked yet.
        eventServices
                .getEventStore()
                .observeCurrentEvent()
                .subscribe(ignored -> trackContentUpdated(getScreenName()));

        appStateProvider
                .getState()
                .subscribe(state -> {
                    switch (state)
                    {
                        case BACKGROUND:
                            trackAppMinimized();

                            closeScreen();

                            break;

                        default:
                            trackAppMaximized();

                            resumeScreen();

                            break;
                    }
                }, Functions.emptyConsumer());

        // Sent after the subscriptions are set up. If a stream emitted on subscribe, the ids it
        // set are already attached to this hit.
        trackAppOpened();
    }

    @Override
    public void setUserId(final String userId)
    {
        for (AnalyticsTracker tracker : trackers)
        {
            tracker.setUserId(userId);
        }
    }

    @Override
    public void setAttendeeId(final long attendeeId)
    {
        for (AnalyticsTracker tracker : trackers)
        {
            tracker.setAttendeeId(attendeeId);
        }
    }

    @Override
    public String getScreenName()
    {
        // Reads only the first tracker, the Google one that the constructor always adds first, so
        // get(0) always finds an element.
        return trackers.get(0).getScreenName();
    }

    @Override
    public void trackScreen(final String event)
    {
        // Passes the screen on unchanged. The Google tracker also stores it as the screen name
        // that resumeScreen, closeScreen and getScreenName later use.
        for (AnalyticsTracker tracker : trackers)
        {
            tracker.trackScreen(event);
        }
    }

    @Override
    public void resumeScreen()
    {
        for (AnalyticsTracker tracker : trackers)
        {
            tracker.resumeScreen();
        }
    }

    @Override
    public void closeScreen()
    {
        for (AnalyticsTracker tracker : trackers)
        {
            tracker.closeScreen();
        }
    }

    @Override
    public void trackAppOpened()
    {
        for (AnalyticsTracker tracker : trackers)
        {
            tracker.trackAppOpened();
        }
    }

    @Override
    public void trackAppMinimized()
    {
        for (AnalyticsTracker tracker : trackers)
        {
            tracker.trackAppMinimized();
        }
    }

    @Override
    public void trackAppMaximized()
    {
        for (AnalyticsTracker tracker : trackers)
        {
            tracker.trackAppMaximized();
        }
    }

    @Override
    public void trackContentUpdated(final String screen)
    {
        for (AnalyticsTracker tracker : trackers)
        {
            tracker.trackContentUpdated(screen);
        }
    }

    @Override
    public void trackMenuItemTapped(final String item)
    {
        for (AnalyticsTracker tracker : trackers)
        {
            tracker.trackMenuItemTapped(item);
        }
    }

    @Override
    public void trackStreamTapped()
    {
        for (AnalyticsTracker tracker : trackers)
        {
            tracker.trackStreamTapped();
        }
    }

    @Override
    public void trackDateTapped()
    {
        for (AnalyticsTracker tracker : trackers)
        {
            tracker.trackDateTapped();
        }
    }

    @Override
    public void trackEventFavoriteAdded(final String id, final String name)
    {
        for (AnalyticsTracker tracker : trackers)
        {
            tracker.trackEventFavoriteAdded(id, name);
        }
    }

    @Override
    public void trackEventFavoriteRemoved(final String id, final String name)
    {
        for (AnalyticsTracker tracker : trackers)
        {
            tracker.trackEventFavoriteRemoved(id, name);
        }
    }

    @Override
    public void trackSpeakerInEvent(final String name)
    {
        for (AnalyticsTracker tracker : trackers)
        {
            tracker.trackSpeakerInEvent(name);
        }
    }

    @Override
    public void trackEventInSpeaker(final String name)
    {
        for (AnalyticsTracker tracker : trackers)
        {
            tracker.trackEventInSpeaker(name);
        }
    }

    @Override
    public void trackSearch(final Attendee.Role role)
    {
        for (AnalyticsTracker tracker : trackers)
        {
            tracker.trackSearch(role);
        }
    }

    @Override
    public void trackFavoriteAdded(final Attendee.Role role, final String id, final String name)
    {
        for (AnalyticsTracker tracker : trackers)
        {
            tracker.trackFavoriteAdded(role, id, name);
        }
    }

    @Override
    public void trackFavoriteRemoved(final Attendee.Role role, final String id, final String name)
    {
        for (AnalyticsTracker tracker : trackers)
        {
            tracker.trackFavoriteRemoved(role, id, name);
        }
    }

    @Override
    public void trackGotIdTapped()
    {
        for (AnalyticsTracker tracker : trackers)
        {
            tracker.trackGotIdTapped();
        }
    }

    @Override
    public void trackNoIdTapped()
    {
        for (AnalyticsTracker tracker : trackers)
        {
            tracker.trackNoIdTapped();
        }
    }

    @Override
    public void trackNotNowTapped()
    {
        for (AnalyticsTracker tracker : trackers)
        {
            tracker.trackNotNowTapped();
        }
    }

    @Override
    public void trackExistingUserSelected()
    {
        for (AnalyticsTracker tracker : trackers)
        {
            tracker.trackExistingUserSelected();
        }
    }

    @Override
    public void trackNotInListTapped()
    {
        for (AnalyticsTracker tracker : trackers)
        {
            tracker.trackNotInListTapped();
        }
    }

    @Override
    public void trackByEmailTapped()
    {
        for (AnalyticsTracker tracker : trackers)
        {
            tracker.trackByEmailTapped();
        }
    }

    @Override
    public void trackByPhoneTapped()
    {
        for (AnalyticsTracker tracker : trackers)
        {
            tracker.trackByPhoneTapped();
        }
    }

    @Override
    public void trackSendAgainTapped()
    {
        for (AnalyticsTracker tracker : trackers)
        {
            tracker.trackSendAgainTapped();
        }
    }

    @Override
    public void trackInvalidIdEntered()
    {
        for (AnalyticsTracker tracker : trackers)
        {
            tracker.trackInvalidIdEntered();
        }
    }

    @Override
    public void trackLogin(final int source, final int method)
    {
        // Source and method are forwarded as raw codes; each tracker does its own label lookup.
        for (AnalyticsTracker tracker : trackers)
        {
            tracker.trackLogin(source, method);
        }
    }

    @Override
    public void trackLoggedOut()
    {
        for (AnalyticsTracker tracker : trackers)
        {
            tracker.trackLoggedOut();
        }
    }

    @Override
    public void trackAnotherAttendeeTapped()
    {
        for (AnalyticsTracker tracker : trackers)
        {
            tracker.trackAnotherAttendeeTapped();
        }
    }

    @Override
    public void trackSignInAsTapped()
    {
        for (AnalyticsTracker tracker : trackers)
        {
            tracker.trackSignInAsTapped();
        }
    }

    @Override
    public void trackEditTapped()
    {
        for (AnalyticsTracker tracker : trackers)
        {
            tracker.trackEditTapped();
        }
    }
}
