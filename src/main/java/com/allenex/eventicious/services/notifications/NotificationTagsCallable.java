/*
 * Lets Maybe.fromCallable read a chat push's tags only when subscribed. Null tags make that Maybe
 * complete empty, which ChatMessageHandler treats as no user match.
 */
package com.allenex.eventicious.services.notifications;

import java.util.concurrent.Callable;

final class NotificationTagsCallable implements Callable<NotificationTags> {
    private final NotificationChatMessage message;

    private NotificationTagsCallable(final NotificationChatMessage message) {
        this.message = message;
    }

    static Callable<NotificationTags> create(final NotificationChatMessage message) {
        return new NotificationTagsCallable(message);
    }

    @Override
    public NotificationTags call() {
        return message.getTags();
    }
}
