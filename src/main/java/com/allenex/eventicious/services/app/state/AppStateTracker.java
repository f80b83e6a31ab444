/*
 * Tracks whether the app is on screen by counting activity starts and stops through lifecycle
 * callbacks registered when it is created. Changes of the count push FOREGROUND or BACKGROUND into
 * a BehaviorRelay. getState streams that relay, and isBackground and isForeground read it
 * directly.
 */
package com.allenex.eventicious.services.app.state;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.allenex.eventicious.services.app.AppContracts;
import com.jakewharton.rxrelay2.BehaviorRelay;

import io.reactivex.Observable;

/**
 * Counts the started activities of the application: the application is in the foreground from the
 * first onStart to the last onStop. It starts in the background.
 */
public final class AppStateTracker implements AppContracts.AppStateProvider, Application.ActivityLifecycleCallbacks {

    private final BehaviorRelay<AppState> state = BehaviorRelay.createDefault(AppState.BACKGROUND);
    /**
     * Activities started before this tracker was constructed are never counted. Their stops hit
     * the guard in onActivityStopped instead of driving the count below zero.
     */
    private int startedActivities;

    public AppStateTracker(Application application) {
        // Callbacks arrive only from this point on, so the tracker must exist before the
        // activities it should count are started.
        application.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public Observable<AppState> getState() {
        // A stop at zero pushes BACKGROUND again, and distinctUntilChanged keeps such repeats from
        // reaching subscribers.
        return state.distinctUntilChanged();
    }

    @Override
    public boolean isBackground() {
        return state.getValue() == AppState.BACKGROUND;
    }

    @Override
    public boolean isForeground() {
        return state.getValue() == AppState.FOREGROUND;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivities++;
        // Only the change from 0 to 1 pushes FOREGROUND. For example, starting a second activity
        // before the first stops leaves the state as it is.
        if (startedActivities == 1) {
            state.accept(AppState.FOREGROUND);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (startedActivities > 0) {
            startedActivities--;
        }
        if (startedActivities == 0) {
            state.accept(AppState.BACKGROUND);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
