/*
 * The two visibility values of the application, as emitted by AppStateTracker.
 */
package com.allenex.eventicious.services.app.state;

/**
 * FOREGROUND while at least one activity of the application is started.
 */
public enum AppState {
    FOREGROUND,
    BACKGROUND
}
