/*
 * Declares the grouping modes for the session list and a setter.
 */
package com.allenex.eventicious.ui.schedule.sessions;

public interface SessionGroupModeHandler {

    enum GroupMode {
        NONE, SINGLE, HALLS, TRACKS
    }

    void setGroupMode(final GroupMode groupMode);

}
