/*
 * Tells a list diff which old and new menu rows are the same row and whether their content
 * changed. The top header row, calendar rows and all other rows each get their own rules, and a
 * kind-specific rule applies only when both rows have that kind.
 */
package com.allenex.eventicious.ui.menu;

import com.cuttingedge.adapter2recycler.a_2;
import com.allenex.eventicious.services.events.EventComponent;
import com.allenex.eventicious.ui.common.utils.ListDiffCallback;
import com.allenex.eventicious.ui.menu.items.CalendarMenuItem;
import com.allenex.eventicious.ui.menu.top.MenuTopAdapter;

import java.util.List;
import java.util.Objects;

final class MenuDiffCallback extends ListDiffCallback<a_2> {

    MenuDiffCallback(List<a_2> old, List<a_2> newItems) {
        super(old, newItems);
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        final a_2 oldItem = getOldItems().get(oldItemPosition);
        final a_2 newItem = getNewItems().get(newItemPosition);

        final boolean result;
        // Two header rows match only if both lists have the same length, so adding or removing any
        // row makes the header be replaced rather than updated.
        if (oldItem instanceof MenuTopAdapter.MenuTopItem && newItem instanceof MenuTopAdapter.MenuTopItem) {
            result = getOldListSize() == getNewListSize();
        } else if (oldItem instanceof CalendarMenuItem && newItem instanceof CalendarMenuItem) {
            final EventComponent oldComponent = ((CalendarMenuItem) oldItem).event;
            final EventComponent newComponent = ((CalendarMenuItem) newItem).event;
            // Calendar rows match on component key alone, so a renamed component or a new badge
            // counts as a change to the same row, not a new row.
            result = Objects.equals(oldComponent.getKey(), newComponent.getKey());
        } else {
            // All other pairs, including rows of different kinds, match only through the old row's
            // equals.
            result = Objects.equals(oldItem, newItem);
        }
        return result;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        final a_2 oldItem = getOldItems().get(oldItemPosition);
        final a_2 newItem = getNewItems().get(newItemPosition);

        final boolean result;
        if (oldItem instanceof MenuTopAdapter.MenuTopItem && newItem instanceof MenuTopAdapter.MenuTopItem) {
            result = Objects.equals(oldItem, newItem);
        } else if (oldItem instanceof CalendarMenuItem && newItem instanceof CalendarMenuItem) {
            final EventComponent oldComponent = ((CalendarMenuItem) oldItem).event;
            final EventComponent newComponent = ((CalendarMenuItem) newItem).event;
            // Contents compare key, title, description and badge, so a badge change alone rebinds
            // the row.
            result = Objects.equals(oldComponent.getKey(), newComponent.getKey()) &&
                    Objects.equals(oldComponent.getTitle(), newComponent.getTitle()) &&
                    Objects.equals(oldComponent.getDescription(), newComponent.getDescription()) &&
                    Objects.equals(((CalendarMenuItem) oldItem).badge, ((CalendarMenuItem) newItem).badge);
        } else {
            // Rows already matched by equals are taken as unchanged.
            result = true;
        }
        return result;
    }
}
