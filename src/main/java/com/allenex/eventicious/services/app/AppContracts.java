/*
 * Groups the interfaces for app-wide state. AppStateProvider reports whether the app is on screen,
 * both as a stream and as a current value. BadgeProvider streams the badge of the navigation
 * button.
 */
package com.allenex.eventicious.services.app;

import com.allenex.eventicious.services.app.badge.AppEvent;
import com.allenex.eventicious.services.app.state.AppState;

import io.reactivex.Observable;

/**
 * Application-wide state: whether the application is on screen, and the navigation badge.
 */
public interface AppContracts {

    interface AppStateProvider {

        /**
         * Emits the current state on subscription and every change after it.
         */
        Observable<AppState> getState();

        /**
         * Answers from the current state at once, without subscribing to getState.
         */
        boolean isBackground();

        boolean isForeground();
    }

    interface BadgeProvider {

        /**
         * Emits the badge of the navigation button on subscription and every change after it.
         */
        Observable<AppEvent> getBadges();
    }
}
