/*
 * Declares the menu's model, presenter, navigator and view roles. The model streams snapshots and
 * answers auth questions, and the presenter binds a view to that stream and turns taps into
 * navigator calls. The view renders items, highlights a selection and shows whether the menu is
 * closeable.
 */
package com.allenex.eventicious.ui.menu;

import com.cuttingedge.adapter2recycler.a_2;
import com.allenex.eventicious.db.entities.Advertisement2;
import com.allenex.eventicious.services.analytics.AnalyticsTracker;
import com.allenex.eventicious.services.events.EventComponent;
import com.allenex.eventicious.ui.auth.AuthContract;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

interface MenuContract {

    interface MenuModel {
        /**
         * Pairs the rendered item list with the attendee profile record; MenuModelImpl passes a
         * null profile when none is stored for the event.
         */
        class MenuModelSnapshot {
            final List<a_2> items;
            final Advertisement2 profile;

            MenuModelSnapshot(List<a_2> items, Advertisement2 profile) {
                this.items = items;
                this.profile = profile;
            }
        }

        Observable<MenuModelSnapshot> menuData();

        /**
         * The level is the integer source that MenuAuthBehaviour switches on to pick the screen
         * shown after authorization.
         */
        Single<AuthContract.StartupSource> createAuthBehaviour(int level);

        Single<Boolean> isAuthorized();

        AnalyticsTracker analytics();
    }

    interface MenuPresenterContract {
        void attach(MenuView2 view);

        void detach();

        void resume();

        void selectItem(a_2 item);
    }

    interface MenuNavigatorContract {
        void openComponent(EventComponent component);

        void openPersonalInfo();

        void openEvents();
    }

    interface MenuView2 {
        void setItemSelected(a_2 item);
        void setCloseable(boolean isCloseable);
        void showData(List<a_2> items);
    }
}
