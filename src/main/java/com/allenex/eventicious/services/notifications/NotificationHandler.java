/*
 * Per-type strategy: display handles a notification inside the UI, and displayInService posts it
 * from the messaging service.
 */
package com.allenex.eventicious.services.notifications;

import android.content.Context;

interface NotificationHandler<T extends Notification> {
    void display(final Context context, final T notification);

    void displayInService(final NotificationService service, final T notification);
}
