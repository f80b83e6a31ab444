/*
 * Describes a calendar entry in a menu list and fills a MenuItemView with the event's title, an
 * icon looked up from the event description, and the badge state.
 */
package com.allenex.eventicious.ui.menu.items;

import com.allenex.eventicious.services.app.badge.AppEvent;
import com.allenex.eventicious.services.assets.IconResources;
import com.allenex.eventicious.services.events.EventComponent;
import com.allenex.powernestle.mercurydevelios.R;

import java.util.Objects;

/**
 * Represents a calendar item in a menu screen.
 */
public final class CalendarMenuItem implements MenuItemBinder {

    public final EventComponent event;
    public final AppEvent badge;

    public CalendarMenuItem(final EventComponent event) {
        // Items built without a badge get the one produced by AppEvent.of(0).
        this(event, AppEvent.of(0));
    }

    public CalendarMenuItem(final EventComponent event, final AppEvent badge) {
        this.event = event;
        this.badge = badge;
    }

    @Override
    public boolean a() {
        return false;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        final CalendarMenuItem that = (CalendarMenuItem) o;
        // Only the event is compared, so two items for the same event with different badges are
        // equal and hash alike.
        return Objects.equals(event, that.event);
    }

    @Override
    public int hashCode() {
        return Objects.hash(event);
    }

    @Override
    public void bind(final MenuItemView view) {
        view.setTitle(event.getTitle());
        view.setIcon(IconResources.getIcon32(event.getDescription(), R.drawable.icon_calendar_32));
        view.setBadge(badge);
    }
}
