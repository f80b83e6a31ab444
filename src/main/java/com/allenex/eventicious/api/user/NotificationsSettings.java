package com.allenex.eventicious.api.user;

/**
 * Notification settings of the profile screen; it holds no values yet and is never sent.
 */
public final class NotificationsSettings {
}
