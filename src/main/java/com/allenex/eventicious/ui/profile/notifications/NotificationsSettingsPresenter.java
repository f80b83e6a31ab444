/*
 * Mediates between the settings view and the repository: attaching stores the view and starts a
 * load, and saving starts a write. Both run on the IO scheduler and deliver results on the main
 * thread. A successful save triggers a back navigation, and failures go to the view. detach clears
 * the view and disposes both subscriptions, so callbacks cannot reach a detached view.
 */
package com.allenex.eventicious.ui.profile.notifications;

import com.allenex.eventicious.api.user.NotificationsSettings;
import com.allenex.eventicious.ui.profile.notifications.NotificationsSettingsContract.FlowNavigation;
import com.allenex.eventicious.ui.profile.notifications.NotificationsSettingsContract.SettingsPresenter;
import com.allenex.eventicious.ui.profile.notifications.NotificationsSettingsContract.SettingsRepository;
import com.allenex.eventicious.ui.profile.notifications.NotificationsSettingsContract.SettingsView;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.schedulers.Schedulers;

final class NotificationsSettingsPresenter implements SettingsPresenter {

    private final FlowNavigation navigation;

    private SettingsView view;

    /**
     * Both start as empty disposables so that detach works even when no load or save was ever
     * started.
     */
    private Disposable loadDisposable = Disposables.empty();
    private Disposable saveDisposable = Disposables.empty();
    private final SettingsRepository repository;

    NotificationsSettingsPresenter(SettingsRepository repository, FlowNavigation navigation) {
        this.repository = repository;
        this.navigation = navigation;
    }

    @Override
    public void attach(SettingsView view) {
        this.view = view;
        loadDisposable = repository.loadSettings()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showSettings, this::showLoadError);
    }

    @Override
    public void detach() {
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
        saveDisposable = repository.saveSettings(settings)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSaved, this::showSaveError);
    }

    private void showSettings(NotificationsSettings settings) {
        view.displayNotificationsSettings(settings);
    }

    private void showLoadError(Throwable throwable) {
        view.onGetNotificationsSettingsError(throwable);
    }

    private void onSaved(NotificationsSettings settings) {
        // After a successful save the screen navigates back through the same policy as the back
        // button; the returned flag is not used.
        navigation.canGoBack();
    }

    private void showSaveError(Throwable throwable) {
        view.onSaveNotificationsSettingsError(throwable);
    }
}
