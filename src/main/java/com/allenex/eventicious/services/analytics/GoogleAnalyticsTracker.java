/*
 * Turns analytics calls into hits on a Google Analytics Tracker, or does nothing when the
 * configured tracking id is empty. Before each hit is sent, applyParams adds two custom dimensions
 * from the stored ids. Event hits use fixed category and action strings, and role-specific strings
 * come from the RoleLabels sets. A screen name field remembers the last screen passed to
 * trackScreen and starts at the sentinel "(No Screen)". resumeScreen and trackContentUpdated stay
 * silent while it holds that sentinel, and screen hits schedule a follow-up task one second later
 * on a Handler.
 */
package com.allenex.eventicious.services.analytics;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.allenex.eventicious.App;
import com.allenex.eventicious.config.AppConfig;
import com.allenex.eventicious.db.entities.Attendee;
import com.allenex.eventicious.logging.Logger;

import java.util.Objects;

final class GoogleAnalyticsTracker implements AnalyticsTracker
{
    /**
     * Created only together with tracker. Every use sits behind a tracker null check, so it is not
     * read while null.
     */
    private Handler handler = null;

    /**
     * Set together with tracker, so it is non-null exactly when tracker is.
     */
    private GoogleAnalytics analytics;

    /**
     * Null when the tracking id is null or empty; each tracking method checks it first and
     * otherwise does nothing.
     */
    private final Tracker tracker;

    /**
     * Last screen given to trackScreen. closeScreen sends "(No Screen)" but leaves this field
     * unchanged, which lets resumeScreen re-send the screen the user left.
     */
    private String screenName;

    private String userId;

    /**
     * -1 marks that no attendee id is set yet; applyParams leaves dimension 2 off until another
     * value arrives.
     */
    private long attendeeId = -1;

    GoogleAnalyticsTracker(final Context context, final AppConfig config)
    {
        final String trackingId = config.getAnalytics().getTrackingId();

        // TextUtils.isEmpty treats both null and "" as empty, so either one disables tracking for
        // this instance's lifetime.
        if (!TextUtils.isEmpty(trackingId))
        {
            analytics = GoogleAnalytics.getInstance(App.from(context));
            analytics.a(30);
            analytics.a(false);

            tracker = analytics.newTracker(trackingId);

            // The no-argument Handler binds to the constructing thread's Looper, so this
            // constructor must run on a thread that has one, such as the main thread. The delayed
            // screen tasks then run on that thread.
            handler = new Handler();
        }
        else
        {
            tracker = null;
        }

        screenName = "(No Screen)";
    }

    @Override
    public String getScreenName()
    {
        return screenName;
    }

    @Override
    public void setUserId(final String userId)
    {
        this.userId = userId;
    }

    @Override
    public void setAttendeeId(final long attendeeId)
    {
        this.attendeeId = attendeeId;
    }

    @Override
    public void trackScreen(final String event)
    {
        if (tracker != null)
        {
            Logger.log("GoogleAnalytics", "Screen open: %s", event);

            final HitBuilders.ScreenViewBuilder builder = new HitBuilders.ScreenViewBuilder();

            applyParams(builder);

            // The screen name is assigned and stored in one step before the view hit is sent, so
            // getScreenName reports the new screen right away.
            tracker.a(screenName = event);
            tracker.a(builder.a());

            // Null means the delayed task sends no extra hit and only makes its final call.
            sendDelayedHit(null);
        }
    }

    // Sends the given hit (if any) after a second and then dispatches pending hits.
    private void sendDelayedHit(final HitBuilders.ScreenViewBuilder builder)
    {
        // The task captures builder, so the hit it rebuilds one second later carries the
        // dimensions applied when the caller ran applyParams, not any set since.
        handler.postDelayed(() -> {
            if (tracker != null && builder != null)
            {
                tracker.a(builder.a());
            }

            analytics.f();
        }, 1000);
    }

    @Override
    public void resumeScreen()
    {
        // Skips the resume until some screen has been tracked, for example when the app returns to
        // the foreground before any trackScreen call.
        if (tracker != null && !Objects.equals(screenName, "(No Screen)"))
        {
            Logger.log("GoogleAnalytics", "Screen resume: %s", screenName);

            trackScreen(screenName);
        }
    }

    @Override
    public void closeScreen()
    {
        if (tracker != null)
        {
            Logger.log("GoogleAnalytics", "Screen close: %s", screenName);

            final HitBuilders.ScreenViewBuilder builder = new HitBuilders.ScreenViewBuilder();

            applyParams(builder);

            // Sends a view for "(No Screen)" without changing screenName, so a later resumeScreen
            // re-tracks the screen that was open.
            tracker.a("(No Screen)");
            tracker.a(builder.a());

            // Unlike trackScreen, this passes the builder, so the closing view is sent a second
            // time after the delay.
            sendDelayedHit(builder);
        }
    }

    @Override
    public void trackAppOpened()
    {
        if (tracker != null)
        {
            final HitBuilders.EventBuilder builder =
                    new HitBuilders.EventBuilder()
                            .a("General")
                            .b("App opened");

            applyParams(builder);

            tracker.a(builder.a());
        }
    }

    @Override
    public void trackAppMinimized()
    {
        if (tracker != null)
        {
            final HitBuilders.EventBuilder builder =
                    new HitBuilders.EventBuilder()
                            .a("General")
                            .b("App minimized");

            applyParams(builder);

            tracker.a(builder.a());
        }
    }

    @Override
    public void trackAppMaximized()
    {
        if (tracker != null)
        {
            final HitBuilders.EventBuilder builder =
                    new HitBuilders.EventBuilder()
                            .a("General")
                            .b("App maximized");

            applyParams(builder);

            tracker.a(builder.a());
        }
    }

    @Override
    public void trackContentUpdated(final String screen)
    {
        // Same sentinel guard as resumeScreen. The label is the screen argument, which
        // CompositeTracker fills from getScreenName.
        if (tracker != null && !Objects.equals(screenName, "(No Screen)"))
        {
            final HitBuilders.EventBuilder builder =
                    new HitBuilders.EventBuilder()
                            .a("General")
                            .b("Content updated")
                            .c(screen);

            applyParams(builder);

            tracker.a(builder.a());
        }
    }

    @Override
    public void trackMenuItemTapped(final String item)
    {
        if (tracker != null)
        {
            final HitBuilders.EventBuilder builder =
                    new HitBuilders.EventBuilder()
                            .a("Menu")
                            .b("Menu item tapped")
                            .c(item);

            applyParams(builder);

            tracker.a(builder.a());
        }
    }

    @Override
    public void trackStreamTapped()
    {
        if (tracker != null)
        {
            final HitBuilders.EventBuilder builder =
                    new HitBuilders.EventBuilder()
                            .a("Schedule")
                            .b("Stream tapped");

            applyParams(builder);

            tracker.a(builder.a());
        }
    }

    @Override
    public void trackDateTapped()
    {
        if (tracker != null)
        {
            final HitBuilders.EventBuilder builder =
                    new HitBuilders.EventBuilder()
                            .a("Schedule")
                            .b("Date tapped");

            applyParams(builder);

            tracker.a(builder.a());
        }
    }

    @Override
    public void trackEventFavoriteAdded(final String id, final String name)
    {
        if (tracker != null)
        {
            // The label joins id and name with a space: id "42" and name "Keynote" give "42
            // Keynote", and a null part prints as "null".
            final HitBuilders.EventBuilder builder =
                    new HitBuilders.EventBuilder()
                            .a("Event")
                            .b("Event added to favorites")
                            .c(String.format("%s %s", id, name));

            applyParams(builder);

            tracker.a(builder.a());
        }
    }

    @Override
    public void trackEventFavoriteRemoved(final String id, final String name)
    {
        if (tracker != null)
        {
            final HitBuilders.EventBuilder builder =
                    new HitBuilders.EventBuilder()
                            .a("Event")
                            .b("Event removed from favorites")
                            .c(String.format("%s %s", id, name));

            applyParams(builder);

            tracker.a(builder.a());
        }
    }

    @Override
    public void trackSpeakerInEvent(final String name)
    {
        if (tracker != null)
        {
            final HitBuilders.EventBuilder builder =
                    new HitBuilders.EventBuilder()
                            .a("Event")
                            .b("Speaker tapped in event")
                            .c(name);

            applyParams(builder);

            tracker.a(builder.a());
        }
    }

    @Override
    public void trackEventInSpeaker(final String name)
    {
        if (tracker != null)
        {
            final HitBuilders.EventBuilder builder =
                    new HitBuilders.EventBuilder()
                            .a("Speaker")
                            .b("Event tapped in speaker")
                            .c(name);

            applyParams(builder);

            tracker.a(builder.a());
        }
    }

    @Override
    public void trackSearch(final Attendee.Role role)
    {
        if (tracker != null)
        {
            // Callers must pass SPEAKER or ATTENDEE; labelsFor throws for anything else.
            final RoleLabels.LabelSet labels = labelsFor(role);

            final HitBuilders.EventBuilder builder =
                    new HitBuilders.EventBuilder()
                            .a(labels.getCategory())
                            .b(labels.getSearchAction());

            applyParams(builder);

            tracker.a(builder.a());
        }
    }

    @Override
    public void trackFavoriteAdded(final Attendee.Role role, final String id, final String name)
    {
        if (tracker != null)
        {
            // Same role rule as trackSearch; the label joins id and name with a space, as for
            // events.
            final RoleLabels.LabelSet labels = labelsFor(role);

            final HitBuilders.EventBuilder builder =
                    new HitBuilders.EventBuilder()
                            .a(labels.getCategory())
                            .b(labels.getAddedAction())
                            .c(String.format("%s %s", id, name));

            applyParams(builder);

            tracker.a(builder.a());
        }
    }

    @Override
    public void trackFavoriteRemoved(final Attendee.Role role, final String id, final String name)
    {
        if (tracker != null)
        {
            final RoleLabels.LabelSet labels = labelsFor(role);

            final HitBuilders.EventBuilder builder =
                    new HitBuilders.EventBuilder()
                            .a(labels.getCategory())
                            .b(labels.getRemovedAction())
                            .c(String.format("%s %s", id, name));

            applyParams(builder);

            tracker.a(builder.a());
        }
    }

    @Override
    public void trackGotIdTapped()
    {
        sendAuthEvent("Got ID tapped");
    }

    @Override
    public void trackNoIdTapped()
    {
        sendAuthEvent("No ID tapped");
    }

    @Override
    public void trackNotNowTapped()
    {
        sendAuthEvent("Not now tapped");
    }

    @Override
    public void trackExistingUserSelected()
    {
        sendAuthEvent("Existing user selected");
    }

    @Override
    public void trackNotInListTapped()
    {
        sendAuthEvent("Not in list tapped");
    }

    @Override
    public void trackByEmailTapped()
    {
        sendAuthEvent("By email tapped");
    }

    @Override
    public void trackByPhoneTapped()
    {
        sendAuthEvent("By phone tapped");
    }

    @Override
    public void trackSendAgainTapped()
    {
        sendAuthEvent("Send again tapped");
    }

    @Override
    public void trackInvalidIdEntered()
    {
        sendAuthEvent("Invalid ID entered");
    }

    @Override
    public void trackLogin(final int source, final int method)
    {
        if (tracker != null)
        {
            // The label is built from the two code lookups, with a comma added only when both are
            // non-empty. Source 2 with method 6 gives "fromQuestions,foundUser,byEmail", an
            // unknown source with method 1 gives "byPhone", and two unknown codes give an empty
            // label.
            String label = "";

            final String sourceLabel = AnalyticsLabels.sourceLabel(source);

            if (!TextUtils.isEmpty(sourceLabel))
            {
                label = label + sourceLabel;
            }

            final String methodLabel = AnalyticsLabels.methodLabel(method);

            if (!TextUtils.isEmpty(methodLabel))
            {
                if (!TextUtils.isEmpty(sourceLabel))
                {
                    label = label + ",";
                }

                label = label + methodLabel;
            }

            final HitBuilders.EventBuilder builder =
                    new HitBuilders.EventBuilder()
                            .a("Auth")
                            .b("Logged in")
                            .c(label);

            applyParams(builder);

            tracker.a(builder.a());
        }
    }

    @Override
    public void trackLoggedOut()
    {
        sendAuthEvent("Logged out");
    }

    @Override
    public void trackAnotherAttendeeTapped()
    {
        sendAuthEvent("Another attendee tapped");
    }

    @Override
    public void trackSignInAsTapped()
    {
        sendAuthEvent("Sign in as tapped");
    }

    @Override
    public void trackEditTapped()
    {
        sendAuthEvent("Edit tapped");
    }

    /**
     * Shared by the authorization callbacks that carry no label; each one goes under the "Auth"
     * category with the given action.
     */
    private void sendAuthEvent(final String action)
    {
        if (tracker != null)
        {
            final HitBuilders.EventBuilder builder =
                    new HitBuilders.EventBuilder()
                            .a("Auth")
                            .b(action);

            applyParams(builder);

            tracker.a(builder.a());
        }
    }

    /**
     * Called on every builder before it is built. The attendee id goes to custom dimension 2
     * unless it is still -1, and the user id goes to dimension 1 unless it is null or empty.
     * Values are read at call time, so hits built before the setters ran carry neither.
     */
    private void applyParams(final HitBuilders.HitBuilder builder)
    {
        if (attendeeId != -1)
        {
            builder.setCustomDimension(2, String.valueOf(attendeeId));
        }

        if (!TextUtils.isEmpty(userId))
        {
            builder.setCustomDimension(1, userId);
        }
    }

    /**
     * A null role makes the switch throw NullPointerException, and any role other than SPEAKER or
     * ATTENDEE reaches the default and throws IllegalArgumentException.
     */
    private RoleLabels.LabelSet labelsFor(final Attendee.Role role)
    {
        switch (role)
        {
            case SPEAKER:
                return RoleLabels.speakerLabels;

            case ATTENDEE:
                return RoleLabels.attendeeLabels;

            default:
                throw new IllegalArgumentException("Illegal attendee role");
        }
    }

    /**
     * Interface fields are implicitly static and final, so the two label sets are created once and
     * shared by every tracker instance.
     */
    private interface RoleLabels
    {
        interface LabelSet
        {
            String getCategory();

            String getSearchAction();

            String getAddedAction();

            String getRemovedAction();
        }

        LabelSet attendeeLabels = new LabelSet()
        {
            @Override
            public String getCategory()
            {
                return "Attendee";
            }

            @Override
            public String getSearchAction()
            {
                return "Search activated in attendees";
            }

            @Override
            public String getAddedAction()
            {
                return "Attendee added to favorites";
            }

            @Override
            public String getRemovedAction()
            {
                return "Attendee removed from favorites";
            }
        };

        LabelSet speakerLabels = new LabelSet()
        {
            @Override
            public String getCategory()
            {
                return "Speaker";
            }

            @Override
            public String getSearchAction()
            {
                return "Search activated in speakers";
            }

            @Override
            public String getAddedAction()
            {
                return "Speaker added to favorites";
            }

            @Override
            public String getRemovedAction()
            {
                return "Speaker removed from favorites";
            }
        };
    }
}
