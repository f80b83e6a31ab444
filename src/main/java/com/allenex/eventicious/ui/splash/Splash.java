/*
 * Declares the splash screen's contract: the model yields one startup Command, the router maps
 * commands to screens, and the presenter is attached and detached together with the view.
 */
package com.allenex.eventicious.ui.splash;

import io.reactivex.Single;

interface Splash {

    interface Model {

        enum Command {
            SHOW_USER_POLICY,
            SHOW_EVENTS,
            SHOW_MENU,
            SHOW_REGISTRATION
        }

        Single<Command> getCommands();
    }

    interface SplashKeyView {

    }

    interface SplashRouter {

        void showMenu();

        void showEvents();

        void showTerms();
    }

    interface SplashPresenter {

        void attach(SplashKeyView view);

        void detach();
    }
}
