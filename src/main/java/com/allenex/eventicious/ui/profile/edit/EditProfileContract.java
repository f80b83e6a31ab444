package com.allenex.eventicious.ui.profile.edit;

import android.os.Bundle;

import com.allenex.eventicious.services.analytics.AnalyticsTracker;
import com.allenex.eventicious.ui.profile.edit.field.ProfileChanges;
import com.allenex.eventicious.ui.profile.edit.field.ProfileField;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;
import io.reactivex.Completable;

/**
 * Contract between the profile editor presenter, its data source, its view and its navigator.
 */
interface EditProfileContract {
    interface ProfileDataSource {
        /**
         * @return a sequence of items to display on the user interface.
         */
        Single<List<ProfileCategory>> getItems();

        /**
         * @return the {@link ChangeAction actions} to update UI in accord to the updated field.
         */
        List<ChangeAction> getActions(ProfileField field);

        /**
         * Set the user changes.
         */
        void setChanges(ProfileChanges changes);

        /**
         * Set the user select country.
         */
        void setCountry(Country2 country);

        /**
         * @return the user changes.
         */
        ProfileChanges getChanges();

        /**
         * Save the user changes.
         */
        Completable saveProfile();

        /**
         * Logout the user.
         */
        Completable logout();

        /**
         * @return the name and value to open the notifications settings.
         */
        Single<SettingsPair> getNotificationTarget();

        /**
         * @return the selected country provider.
         */
        Single<Country2> getCountry();

        /**
         * The presenter shows the back button only when this is exactly 1.
         */
        int getBackStackSize();

        /**
         * When true, back presses are consumed and the view is asked to close.
         */
        boolean isCloseRequested();

        /**
         * Records the logout once the model's logout completes.
         */
        AnalyticsTracker getSession();
    }

    interface Presenter {
        /**
         * Attach to the view.
         */
        void attach(View2 view);

        /**
         * Remove subscriptions.
         */
        void clearSubscriptions();

        /**
         * Handle the back button click.
         *
         * @return true if the event is consumed.
         */
        boolean onBackPressed();

        /**
         * Handle back navigation.
         *
         * @return true if back navigation is handled.
         */
        boolean canGoBack();

        /**
         * Handle the button action of the form field.
         *
         * @param field the field whose action is triggered.
         */
        void onFieldAction(ProfileField field);

        /**
         * Handle click on the country field.
         */
        void onCountryClick();

        /**
         * Save user changes to the state bundle.
         */
        void saveState(Bundle outState);

        /**
         * Restore user changes from the state bundle.
         */
        void restoreState(Bundle savedState);

        /**
         * Start profile saving.
         */
        void onSaveClicked();

        /**
         * Confirm logout and start the user session termination.
         */
        void onLogoutConfirmed();
    }

    /**
     * Calls the presenter makes on the screen. Each value from fieldChanges runs change actions
     * and refreshes progress.
     */
    interface View2 {
        void showProgress();

        void setBackButtonVisible(boolean visible);

        void hideProgress();

        /**
         * A percentage in 0..100 based on filled categories.
         */
        void setProfileProgress(int profileProgress);

        /**
         * Takes a string resource id.
         */
        void showError(int messageRes);

        void requestClose();

        Observable<ProfileField> fieldChanges();

        void setCountryCode(Country2 country);

        void showLogoutConfirmation();

        void showItems(List<com.cuttingedge.adapter2recycler.a_2> items);
    }

    /**
     * Screen transitions requested by the presenter.
     */
    interface Navigator {
        void openCountrySelector();

        /**
         * Called after a successful save.
         */
        void goBack();

        void openNotificationsSettings(String name, String value);

        void openHideProfile();

        /**
         * Opened when the profile items fail to load.
         */
        void openMenu();

        /**
         * Decides whether a back press is consumed when no close is requested.
         */
        boolean hasBackStack();
    }
}
