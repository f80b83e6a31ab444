/*
 * Defines the analytics calls the app makes: identity setters, screen and app lifecycle,
 * navigation, favorites and authorization events. CompositeTracker implements it by forwarding
 * each call to its list of trackers, and GoogleAnalyticsTracker turns each call into a screen view
 * or event hit.
 */
package com.allenex.eventicious.services.analytics;

import com.allenex.eventicious.db.entities.Attendee;

public interface AnalyticsTracker
{
    /**
     * The value is attached to every later hit as a custom dimension; null or empty leaves it off.
     */
    void setUserId(String userId);

    /**
     * -1 means no id, and the dimension is left off.
     */
    void setAttendeeId(long attendeeId);

    //region Screens

    String getScreenName();

    /**
     * The name becomes the current screen that resumeScreen, closeScreen and getScreenName refer
     * to.
     */
    void trackScreen(String screen);

    void resumeScreen();

    void closeScreen();

    void trackAppOpened();

    void trackAppMinimized();

    void trackAppMaximized();

    void trackContentUpdated(String screen);

    //endregion

    //region Navigation

    void trackMenuItemTapped(String item);

    void trackStreamTapped();

    void trackDateTapped();

    void trackEventFavoriteAdded(String id, String name);

    void trackEventFavoriteRemoved(String id, String name);

    void trackSpeakerInEvent(String name);

    void trackEventInSpeaker(String name);

    //endregion

    //region User interaction

    void trackSearch(Attendee.Role role);

    void trackFavoriteAdded(Attendee.Role role, String id, String name);

    void trackFavoriteRemoved(Attendee.Role role, String id, String name);

    //endregion

    //region Authorization

    void trackGotIdTapped();

    void trackNoIdTapped();

    void trackNotNowTapped();

    void trackExistingUserSelected();

    void trackNotInListTapped();

    void trackByEmailTapped();

    void trackByPhoneTapped();

    void trackSendAgainTapped();

    void trackInvalidIdEntered();

    /**
     * Both arguments are raw codes that AnalyticsLabels turns into label text; unknown codes add
     * nothing.
     */
    void trackLogin(int source, int method);

    void trackLoggedOut();

    void trackAnotherAttendeeTapped();

    void trackSignInAsTapped();

    void trackEditTapped();

    //endregion
}
