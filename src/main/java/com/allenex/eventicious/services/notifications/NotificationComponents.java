/*
 * Contracts for the notification subsystem. A component exposes the tag store, token store and
 * dispatcher. A dispatcher shows any Notification subtype either in-app or from the messaging
 * service.
 */
package com.allenex.eventicious.services.notifications;

import android.content.Context;

public interface NotificationComponents {
    interface NotificationComponent {
        NotificationTagStore getTagStore();

        NotificationTokenStore getTokenStore();

        NotificationDispatcher getDispatcher();
    }

    interface NotificationDispatcher {
        <T extends Notification> void display(final Context context, final T notification);

        <T extends Notification> void displayInService(final NotificationService service, final T notification);
    }
}
