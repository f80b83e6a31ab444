/*
 * Base for the tabs of a session screen, each holding the screen's SessionData. Two tabs are equal
 * when they are of the same class and report the same type, and the hash uses only the type. Tab
 * lists are therefore compared by kind, not by their data.
 */
package com.allenex.eventicious.ui.session;

import com.allenex.eventicious.ui.pager.PagerTab;
import com.allenex.eventicious.ui.session.SessionContract.SessionRepository.SessionData;

import java.util.Objects;

/**
 * Tab for session.
 */
public abstract class SessionTab
    implements PagerTab {

    /**
     * Session tab type.
     */
    public enum Type {
        INFO,
        SURVEYS,
        QUESTIONS
    }

    protected final SessionData state;

    public SessionTab(SessionData state) {
        this.state = state;
    }

    public abstract Type type();

    @Override
    public boolean equals(Object o) {
        boolean result;

        if (this != o) {
            if (o == null || getClass() != o.getClass()) {
                result = false;
            } else {
                result = Objects.equals(type(), ((SessionTab) o).type());
            }
        } else {
            result = true;
        }

        return result;
    }

    @Override
    public int hashCode() {
        return Objects.hash(type());
    }
}
