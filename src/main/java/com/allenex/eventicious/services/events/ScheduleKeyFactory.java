/*
 * Builds a schedule view key from the component's UUID and chooses how sessions are grouped from
 * the component's settings.
 */
package com.allenex.eventicious.services.events;

import com.allenex.eventicious.api.events.components.ScheduleComponent;
import com.allenex.eventicious.ui.common.ViewFactory;
import com.allenex.eventicious.ui.schedule.ScheduleKey;
import com.allenex.eventicious.ui.schedule.sessions.SessionGroupModeHandler;

public final class ScheduleKeyFactory extends EventComponent<ScheduleComponent> {

    public ScheduleKeyFactory(long eventId, ScheduleComponent component) {
        super(eventId, component);
    }

    @Override
    public ViewFactory createKey() {
        return new ScheduleKey(component.getUuid());
    }

    public SessionGroupModeHandler.GroupMode getGroupMode() {
        // SINGLE is chosen only when settings exist and request a single column; missing settings
        // default to HALLS.
        return component.getSettings() != null && component.getSettings().isSingleColumn()
                ? SessionGroupModeHandler.GroupMode.SINGLE
                : SessionGroupModeHandler.GroupMode.HALLS;
    }
}
