/*
 * A list row holding an event and its TimePosition, with two levels of equality: isSameItem
 * matches by position type and event title, while isSameContent requires an equal position and an
 * equal event.
 */
package com.allenex.eventicious.ui.events.adapter.item;

import com.allenex.eventicious.db.entities.EventInfo;
import com.allenex.eventicious.ui.events.TimePosition;
import com.minyushov.android.adapter2recyclerx.d;
import com.minyushov.android.adapter2recyclerx.e;

import java.util.Objects;

public final class ClickedItem implements d {
    public final EventInfo info;
    public final TimePosition position;

    public ClickedItem(EventInfo info, TimePosition position) {
        this.info = info;
        this.position = position;
    }

    public boolean isSameItem(ClickedItem clickedItem) {
        // Null titles on both sides count as equal because Objects.equals is used.
        return position.getType() == clickedItem.position.getType()
                && Objects.equals(info.getTitle(), clickedItem.info.getTitle());
    }

    @Override
    public boolean a() {
        return e.a(this);
    }

    /**
     * Both comparison overrides cast their argument, so passing any other item type throws
     * ClassCastException.
     */
    @Override
    public boolean a(d o) {
        return isSameContent((ClickedItem) o);
    }

    @Override
    public boolean b(d o) {
        return isSameItem((ClickedItem) o);
    }

    @Override
    public Object c(d o) {
        return e.a(this, o);
    }

    public boolean isSameContent(ClickedItem clickedItem) {
        return Objects.equals(position, clickedItem.position) &&
                Objects.equals(info, clickedItem.info);
    }
}
