/*
 * Picks the notification type from push data. A newChatMessage key wins first. Otherwise a url
 * value that TextUtils2.isEmpty does not report as empty gives a web notification, and anything
 * else becomes an alert.
 */
package com.allenex.eventicious.services.notifications;

import com.allenex.eventicious.l.TextUtils2;

import java.util.Map;

final class NotificationFactory {
    static Notification create(final Map<String, String> data) {
        if (data.containsKey("newChatMessage")) {
            return new NotificationChatMessage(data);
        } else if (data.containsKey("url") && !TextUtils2.isEmpty(data.get("url"))) {
            return new NotificationWeb(data);
        } else {
            return new NotificationAlert(data);
        }
    }
}
