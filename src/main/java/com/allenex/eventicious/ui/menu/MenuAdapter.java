/*
 * Recycler adapter for the menu grid that also tracks one highlighted entry as a position and item
 * pair. Binding marks a row activated when its position matches the pair. setActivatedItem moves
 * the highlight and refreshes the affected rows. swap finds the highlighted entry in the new list
 * before handing that list to the parent adapter, matching calendar entries by event key and other
 * entries by list equality.
 */
package com.allenex.eventicious.ui.menu;

import android.support.v7.widget.RecyclerView;

import com.cuttingedge.adapter2recycler.Adapter.ModularAdapter;
import com.cuttingedge.adapter2recycler.a_2;
import com.allenex.eventicious.ui.menu.items.CalendarMenuItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

final class MenuAdapter extends ModularAdapter<RecyclerView.ViewHolder, a_2> {
    private ActivatedItem activatedItem;

    MenuAdapter(RecyclerView recyclerView) {
        super(new com.cuttingedge.adapter2recycler.Adapter.a<>(recyclerView, new ArrayList<>()));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        // The match is by stored position, which is why swap must update the pair whenever the
        // list changes.
        boolean activated = activatedItem != null && activatedItem.position == position;
        holder.itemView.setActivated(activated);
    }

    ActivatedItem getActivatedItem() {
        return activatedItem;
    }

    void setActivatedItem(a_2 item) {
        // -1 means no highlight: a null item, or an item that is not in the list, clears
        // activatedItem below.
        int pos = item != null ? getList().indexOf(item) : -1;
        int oldPos = activatedItem != null ? activatedItem.position : -1;

        if (oldPos != pos) {
            notifyItemChanged(oldPos);
        }
        if (pos >= 0) {
            activatedItem = new ActivatedItem(pos, item);
            notifyItemChanged(pos);
        } else {
            activatedItem = null;
        }
    }

    @Override
    public void swap(List<a_2> items, boolean callNotify) {
        if (activatedItem != null) {
            int oldPos = activatedItem.position;
            int newPos = getActivatedItemIndex(items);

            if (oldPos != newPos) {
                if (newPos == -1) {
                    activatedItem = null;
                } else {
                    activatedItem = new ActivatedItem(newPos, activatedItem.item);
                }
                // When the caller dispatches a diff instead of a full notify, the row that held
                // the highlight is refreshed here so that it drops its activated state.
                if (!callNotify) {
                    notifyItemChanged(oldPos);
                }
            }
        }

        super.swap(items, callNotify);
    }

    private int getActivatedItemIndex(List<a_2> items) {
        final int result;
        if (activatedItem != null) {
            // Calendar entries are found by event key, so a rebuilt calendar item for the same
            // event keeps the highlight; a highlighted calendar at 3 whose event now sits at 5
            // moves to 5, and a list with no match gives -1.
            if (activatedItem.item instanceof CalendarMenuItem) {
                final CalendarMenuItem activeCalendar = (CalendarMenuItem) activatedItem.item;

                int i = 0;
                int newPos = -1;
                for (a_2 item : items) {
                    if (item instanceof CalendarMenuItem
                        && Objects.equals(((CalendarMenuItem) item).event.getKey(),
                        activeCalendar.event.getKey())) {
                        newPos = i;
                        break;
                    }
                    i++;
                }
                result = newPos;
            } else {
                result = items.indexOf(activatedItem.item);
            }
        } else {
            result = -1;
        }
        return result;
    }

    static class ActivatedItem {
        final int position;

        final a_2 item;

        ActivatedItem(int position, a_2 item) {
            this.position = position;
            this.item = item;
        }
    }
}
