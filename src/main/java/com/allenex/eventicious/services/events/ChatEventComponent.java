/*
 * Ties an event's chat component to the chats screen and to a live state stream. createKey returns
 * a new ChatsKey on every call. createStateSource takes the advertisement and chat DAOs from the
 * app-wide database, passes them with this event's id to a ChatStateSource, and returns that
 * source's observe() stream.
 */
package com.allenex.eventicious.services.events;

import android.content.Context;

import com.allenex.eventicious.App;
import com.allenex.eventicious.api.events.components.ChatComponent;
import com.allenex.eventicious.db.EventDataStore;
import com.allenex.eventicious.services.app.badge.AppEvent;
import com.allenex.eventicious.services.app.badge.ChatStateSource;
import com.allenex.eventicious.ui.chat.ChatsKey;
import com.allenex.eventicious.ui.common.ViewFactory;

import io.reactivex.Observable;

public final class ChatEventComponent extends EventComponent<ChatComponent> {
    public ChatEventComponent(long eventId, ChatComponent component) {
        super(eventId, component);
    }

    @Override
    public ViewFactory createKey() {
        return new ChatsKey();
    }

    @Override
    protected Observable<AppEvent> createStateSource(final Context context) {
        final App.AppComponent component = App.from(context).getComponent();

        // Both DAOs come from the one database reached through the App component of the given
        // context.
        final EventDataStore.AdvertisementDao adsTab = component
                .getDatabase()
                .getAdvertisementDao();
        final EventDataStore.ChatDao chats = component
                .getDatabase()
                .getChatDao();

        return new ChatStateSource(adsTab, chats, eventId).observe();
    }
}
