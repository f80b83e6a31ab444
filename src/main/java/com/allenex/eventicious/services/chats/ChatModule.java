/*
 * Wires the chat feature. The constructor builds one ChatSessionManager from the given config,
 * event, storage, locale and app-state dependencies. getSessionFactory hands out that same
 * instance on every call, and the inherited getSessions returns it as well.
 */
package com.allenex.eventicious.services.chats;

import com.allenex.eventicious.config.ServerConfig;
import com.allenex.eventicious.db.EventDataStore;
import com.allenex.eventicious.services.StateStore;
import com.allenex.eventicious.services.app.AppContracts;
import com.allenex.eventicious.services.events.EventServiceApi;
import com.allenex.eventicious.services.locale.LocaleManager;

public final class ChatModule implements Chats.SessionFactoryProvider {

    /**
     * Created once per module, so every caller shares the same session factory.
     */
    private final Chats.SessionFactory chats;

    public ChatModule(ServerConfig serverConfig,
                      EventServiceApi.CurrentEventService eventService,
                      EventServiceApi.EventSettingsStorage eventSettingsStorage,
                      EventDataStore.ChatRoomDao chatRoomDao,
                      EventDataStore.AdvertisementDao advertisementDao,
                      EventDataStore.ChatDao chatDao,
                      LocaleManager localeManager, StateStore stateStore, AppContracts.AppStateProvider appStateProvider) {
        this.chats = new ChatSessionManager(serverConfig, eventService, eventSettingsStorage, chatRoomDao, advertisementDao, chatDao, localeManager, stateStore, appStateProvider);
    }

    @Override
    public Chats.SessionFactory getSessionFactory() {
        return chats;
    }
}
