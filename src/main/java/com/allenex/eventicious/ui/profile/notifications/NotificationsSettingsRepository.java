/*
 * Supplies notification settings to the presenter as single-value results. Loading yields a
 * freshly constructed settings object, and saving emits the given settings back unchanged. The
 * constructor takes the user service from the app component's API client.
 */
package com.allenex.eventicious.ui.profile.notifications;

import com.allenex.eventicious.App;
import com.allenex.eventicious.api.rx.ApiContract.UserService;
import com.allenex.eventicious.api.user.NotificationsSettings;

import io.reactivex.Single;

final class NotificationsSettingsRepository implements
        NotificationsSettingsContract.SettingsRepository {

    private final UserService userService;

    NotificationsSettingsRepository(App.AppComponent appComponent) {
        userService = appComponent.getApiClient().getUserService();
    }

    @Override
    public Single<NotificationsSettings> loadSettings() {
        return Single.just(new NotificationsSettings());
    }

    @Override
    public Single<NotificationsSettings> saveSettings(NotificationsSettings settings) {
        return Single.just(settings);
    }
}
