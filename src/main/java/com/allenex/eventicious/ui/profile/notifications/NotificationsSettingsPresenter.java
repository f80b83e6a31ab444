package com.allenex.eventicious.ui.profile.notifications;

import com.allenex.eventicious.api.user.NotificationsSettings;
import com.allenex.eventicious.ui.profile.notifications.NotificationsSettingsContract.FlowNavigation;
import com.allenex.eventicious.ui.profile.notifications.NotificationsSettingsContract.SettingsPresenter;
import com.allenex.eventicious.ui.profile.notifications.NotificationsSettingsContract.SettingsRepository;
import com.allenex.eventicious.ui.profile.notifications.NotificationsSettingsContract.SettingsView;

/**
 * Holds at most one view at a time. The load and save callbacks dereference view, so they are only
 * valid while a view is attached.
 */
final class NotificationsSettingsPresenter implements SettingsPresenter {

    private final FlowNavigation navigation;

    private SettingsView view;

    /**
     * Both fields hold a value from the start, so detach can dispose them even if no load or save
     * was ever started.
     */
    private io.reactivex.disposables.b loadDisposable = io.reactivex.disposables.c.a();
    private io.reactivex.disposables.b saveDisposable = io.reactivex.disposables.c.a();
    private final SettingsRepository repository;

    NotificationsSettingsPresenter(SettingsRepository repository, FlowNavigation navigation) {
        this.repository = repository;
        this.navigation = navigation;
    }

    @Override
    public void attach(SettingsView view) {
        this.view = view;
        // Loading starts on every attach, so re-attaching a view reloads the settings.
        loadDisposable = repository.loadSettings()
                .b(io.reactivex.f.a.b())
                .a(io.reactivex.a.b.a.a())
                .a(this::showSettings, this::showLoadError);
    }

    @Override
    public void detach() {
        // Both subscriptions are disposed here because their callbacks use view, which is now
        // null.
        view = null;
        loadDisposable.dispose();
        saveDisposable.dispose();
    }

    @Override
    public boolean onBackPressed() {
        return navigation.canGoBack();
    }

    @Override
    public void saveSettings(NotificationsSettings settings) {
        // Each call replaces saveDisposable. Detach disposes only the most recent save.
        saveDisposable = repository.saveSettings(settings)
                .b(io.reactivex.f.a.b())
                .a(io.reactivex.a.b.a.a())
                .a(this::onSaved, this::showSaveError);
    }

    private void showSettings(NotificationsSettings settings) {
        view.displayNotificationsSettings(settings);
    }

    private void showLoadError(Throwable throwable) {
        view.onGetNotificationsSettingsError(throwable);
    }

    private void onSaved(NotificationsSettings settings) {
        navigation.canGoBack();
    }

    private void showSaveError(Throwable throwable) {
        view.onSaveNotificationsSettingsError(throwable);
    }
}
