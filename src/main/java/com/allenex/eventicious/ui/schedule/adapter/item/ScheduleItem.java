/*
 * Common contract for every schedule list row: a start and end date, a title, a highlight flag,
 * and the entities the row is grouped under for a given grouping mode.
 */
package com.allenex.eventicious.ui.schedule.adapter.item;

import com.cuttingedge.adapter2recycler.a_2;
import com.allenex.eventicious.db.entities.Entity;
import com.allenex.eventicious.ui.schedule.sessions.SessionGroupModeHandler;

import java.util.Date;
import java.util.List;

public interface ScheduleItem extends a_2 {

    Date getStartDate();

    Date getEndDate();

    String getTitle();

    boolean isHighlighted();

    List<? extends Entity> getItems(SessionGroupModeHandler.GroupMode mode);

}
