/*
 * Opens the notification's url in the app's web screen via Flow, or posts a plain system
 * notification from the messaging service.
 */
package com.allenex.eventicious.services.notifications;

import android.content.Context;

import com.allenex.eventicious.ui.web.WebKey;
import com.allenex.eventicious.ui.web.resources.WebResourceFactory;

import flow.Flow;

final class WebNotificationHandler implements NotificationHandler<NotificationWeb> {
    @Override
    public void display(final Context context, final NotificationWeb notification) {
        // With a null url the in-app path does nothing; otherwise the url goes through
        // WebResourceFactory.createUrl with null as its second argument.
        if (notification.getUrl() != null) {
            Flow.get(context).set(new WebKey(WebResourceFactory.createUrl(notification.getUrl(), null)));
        }
    }

    @Override
    public void displayInService(final NotificationService service, final NotificationWeb notification) {
        service.showNotification(notification, NotificationService.emptyConfigurer);
    }
}
