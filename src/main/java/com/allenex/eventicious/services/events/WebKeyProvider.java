/*
 * Wraps an event's networking component and builds web screen keys for it. createWebKey returns
 * null unless the inherited key, the component's settings and their base URL are all present.
 * Otherwise it wraps a networking resource for the given attendee and thread, with the full-screen
 * flag and the default link policy.
 */
package com.allenex.eventicious.services.events;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.allenex.eventicious.api.events.components.NetworkingComponent;
import com.allenex.eventicious.ui.common.ViewFactory;
import com.allenex.eventicious.ui.web.WebKey;
import com.allenex.eventicious.ui.web.WebLinksHandlingPolicy;
import com.allenex.eventicious.ui.web.resources.WebResourceFactory;

public final class WebKeyProvider extends EventComponent<NetworkingComponent> {
    public WebKeyProvider(long eventId, NetworkingComponent component) {
        super(eventId, component);
    }

    @Override
    public ViewFactory createKey() {
        // The component's own screen uses -1 for both attendee and thread, opens full screen and
        // is titled with the component name. It can be null.
        return createWebKey(-1L, -1L, true, component.getName());
    }

    @Nullable
    public WebKey createWebKey(long attendeeId, long threadId, boolean isFullScreen, @NonNull String name) {
        final WebKey key;
        if (getKey() == null) {
            key = null;
        } else {
            final NetworkingComponent.Settings settings = component.getSettings();
            if (settings == null) {
                key = null;
            } else {
                if (settings.getBaseUrl() == null) {
                    key = null;
                } else {
                    key = new WebKey(
                            WebResourceFactory.createNetworking(component, attendeeId, threadId, name),
                            isFullScreen,
                            WebLinksHandlingPolicy.createDefaultPolicy()
                    );
                }
            }
        }
        return key;
    }
}
