package com.allenex.eventicious.ui.auth;

import io.reactivex.Completable;
import io.reactivex.Single;

/**
 * Contains contracts for the auth screens and {@link AuthToolbarView}
 */
public interface AuthContract {
    /**
     * Chooses and performs the first navigation at startup.
     */
    interface StartupSource {
        /**
         * Completes once the chosen navigator call completes.
         */
        Completable getStartupAction();

        interface StartupNavigator {
            Completable goToRegInfo();
            /**
             * StartupRouteResolver calls this only with an id other than -1.
             */
            Completable goToQuickstart(long eventId);
        }
    }
    /**
     * Contract for {@link AuthToolbarView}
     */
    interface ToolbarContract {

        /**
         * An object retaining state for {@link AuthToolbarView}.
         */
        interface ToolbarState {
            /**
             * false hides the toolbar with GONE, not INVISIBLE.
             */
            boolean isVisible();

            boolean isNavigationVisible();

            /**
             * -1 means no navigation button.
             */
            int getNavigationIcon();

            /**
             * -1 means no menu items.
             */
            int getMenu();

            /**
             * A colour value used to tint the navigation icon, not a resource id.
             */
            int getColor();
        }

        /**
         * Contract for {@link ToolbarState} source object.
         */
        interface ToolbarStateSource {

            /**
             * @return a {@link ToolbarState} object.
             */
            Single<ToolbarState> getToolbarState();
        }

        /**
         * Contract for {@link AuthToolbarView} view.
         */
        interface ToolbarView {

            /**
             * Updates current navigation button on the toolbar.
             *
             * @param navigationIcon Icon resource or -1 if no navigation button required
             */
            void setNavigationButton(int navigationIcon);

            /**
             * Sets the presenter of the view.
             *
             * @param presenter {@link ToolbarPresenter}
             */
            void setPresenter(ToolbarPresenter presenter);

            /**
             * Sets the color of toolbar elements.
             *
             * @param color Any color
             */
            void setToolbarColor(int color);

            /**
             * Updates menu of current toolbar.
             *
             * @param menu Menu resource or -1 if no items
             */
            void setToolbarMenu(int menu);

            /**
             * Change the visibility of toolbar navigation
             *
             * @param visible If the view should be visible or not.
             */
            void setToolbarNavigationVisible(boolean visible);

            /**
             * Change the visibility of the toolbar layout.
             *
             * @param visible If the view should be visible or not.
             */
            void setToolbarVisible(boolean visible);

        }

        /**
         * Contract for {@link AuthToolbarView} presenter.
         */
        interface ToolbarPresenter {

            /**
             * Starts listening to {@link ToolbarStateSource} object on attached view.
             *
             * @param view {@link ToolbarView}
             */
            void attach(ToolbarView view);

            /**
             * Stops listening to {@link ToolbarStateSource} object and clears resources.
             */
            void detach();
        }
    }

}
