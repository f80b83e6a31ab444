/*
 * Builds a speakers view key from this component's key.
 */
package com.allenex.eventicious.services.events;

import com.allenex.eventicious.api.events.components.SpeakersComponent;
import com.allenex.eventicious.ui.common.ViewFactory;
import com.allenex.eventicious.ui.speakers.SpeakersKey;

public final class SpeakersKeyFactory extends EventComponent<SpeakersComponent> {

    public SpeakersKeyFactory(long eventId, SpeakersComponent component) {
        super(eventId, component);
    }

    @Override
    public ViewFactory createKey() {
        // The key is passed through unchecked, so it may be null here.
        return new SpeakersKey(getKey());
    }
}
