package com.allenex.eventicious.api.events.components;

import com.allenex.eventicious.api.events.EventSettings;

/**
 * An extension for an event content fragment which provides information needed to render Attendees component.
 */
public final class AttendeesComponent extends EventSettings.Component {
}
