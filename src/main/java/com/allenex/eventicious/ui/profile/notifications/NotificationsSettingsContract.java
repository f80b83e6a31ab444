/*
 * Declares the view, presenter, repository and navigation roles of the notification settings
 * screen. The presenter sits between the others: it loads and saves settings through the
 * repository as single-value Rx results and reports the outcomes to the view.
 */
package com.allenex.eventicious.ui.profile.notifications;

import com.allenex.eventicious.api.user.NotificationsSettings;

import io.reactivex.Single;

interface NotificationsSettingsContract {

    interface SettingsView {

        void displayNotificationsSettings(NotificationsSettings notificationsSettings);

        void onGetNotificationsSettingsError(Throwable e);

        void onSaveNotificationsSettingsError(Throwable e);
    }

    interface SettingsPresenter {

        void attach(SettingsView view);
        void detach();

        boolean onBackPressed();

        void saveSettings(NotificationsSettings settings);
    }

    interface SettingsRepository {
        Single<NotificationsSettings> loadSettings();

        Single<NotificationsSettings> saveSettings(NotificationsSettings settings);
    }

    interface FlowNavigation {
        
        boolean canGoBack();
    }
}
