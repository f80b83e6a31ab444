/*
 * Routes notifications to one of three handlers fixed at construction, keyed by the runtime class
 * of the notification. Both display paths use the same lookup and do nothing but log a warning
 * when no handler is found.
 */
package com.allenex.eventicious.services.notifications;

import android.content.Context;

import com.allenex.eventicious.logging.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands each notification to the handler registered for its exact class.
 */
final class DefaultNotificationDispatcher implements NotificationComponents.NotificationDispatcher {
    /**
     * Keys are exact classes: because the lookup uses getClass() and not instanceof, a subclass of
     * NotificationAlert finds no entry.
     */
    private final Map<Class<? extends Notification>, NotificationHandler<? extends Notification>> handlers = new HashMap<>();

    DefaultNotificationDispatcher() {
        handlers.put(NotificationAlert.class, new AlertNotificationHandler());
        handlers.put(NotificationWeb.class, new WebNotificationHandler());
        handlers.put(NotificationChatMessage.class, new ChatMessageHandler());
    }

    @Override
    public <T extends Notification> void display(final Context context, final T notification) {
        final NotificationHandler<T> handler = findHandler(notification);
        // Unknown notification classes are dropped here, after findHandler has logged them.
        if (handler != null) {
            handler.display(context, notification);
        }
    }

    @Override
    public <T extends Notification> void displayInService(final NotificationService service, final T notification) {
        final NotificationHandler<T> handler = findHandler(notification);
        if (handler != null) {
            handler.displayInService(service, notification);
        }
    }

    /**
     * Returns null, after a warning, for a notification class with no handler.
     */
    @SuppressWarnings("unchecked")
    private <T extends Notification> NotificationHandler<T> findHandler(final T notification) {
        final NotificationHandler<T> handler = (NotificationHandler<T>) handlers.get(notification.getClass());
        if (handler == null) {
            Logger.warn("NotificationDispatcher", "No handler for notification %s", notification.getClass().getName());
        }
        return handler;
    }
}
