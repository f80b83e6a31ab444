/*
 * Base pager tab that keeps the event component it was built with and hands it out through
 * getItem.
 */
package com.allenex.eventicious.ui.schedule;

import com.allenex.eventicious.services.events.EventComponent;
import com.allenex.eventicious.ui.pager.PagerTab;

public abstract class ScheduleTab implements PagerTab {
    private final EventComponent item;

    public ScheduleTab(EventComponent item) {
        this.item = item;
    }

    public EventComponent getItem() {
        return item;
    }
}
