package com.allenex.eventicious.api.events.components;

import com.allenex.eventicious.api.events.EventSettings;

/**
 * An extension for an event content fragment which provides information needed to render Chat component.
 */
public final class ChatComponent extends EventSettings.Component {
}
