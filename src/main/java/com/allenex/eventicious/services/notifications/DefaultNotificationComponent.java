/*
 * Builds the notification subsystem once from app-level services. The tag and token stores are
 * created before the router because the router receives both; the dispatcher comes last. Each
 * store reads its saved state from the StateStore in its constructor, so constructing this
 * component performs preference reads. The getters return the same instances on every call, so all
 * callers share one tag set and one token.
 */
package com.allenex.eventicious.services.notifications;

import android.content.Context;

import com.allenex.eventicious.config.AppConfig;
import com.allenex.eventicious.services.StateStore;
import com.allenex.eventicious.services.auth.AuthApi;
import com.allenex.eventicious.services.events.EventServiceApi;
import com.allenex.eventicious.services.locale.LocaleManager;

public final class DefaultNotificationComponent implements NotificationComponents.NotificationComponent {
    /**
     * The same instance is given to the router and returned by getTagStore.
     */
    private final NotificationTagStore tagStore;
    private final NotificationTokenStore tokenStore;
    private final NotificationComponents.NotificationDispatcher dispatcher;
    private final NotificationManager2 router;

    public DefaultNotificationComponent(
            final Context context,
            final AppConfig config,
            final LocaleManager localeManager,
            final StateStore preferences,
            final EventServiceApi.CurrentEventService currentEvent,
            final AuthApi.AuthService authService
    ) {
        tagStore = new NotificationTagStore(preferences);
        tokenStore = new NotificationTokenStore(preferences);
        router = new NotificationManager2(
                context,
                config,
                localeManager,
                currentEvent,
                tokenStore,
                tagStore,
                authService
        );
        dispatcher = new DefaultNotificationDispatcher();
    }

    @Override
    public NotificationTagStore getTagStore() {
        return tagStore;
    }

    @Override
    public NotificationTokenStore getTokenStore() {
        return tokenStore;
    }

    @Override
    public NotificationComponents.NotificationDispatcher getDispatcher() {
        return dispatcher;
    }
}
