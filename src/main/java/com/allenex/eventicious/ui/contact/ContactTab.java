package com.allenex.eventicious.ui.contact;

import com.allenex.eventicious.ui.pager.PagerTab;

import java.util.Objects;

/**
 * A tab in a pager which is opened when a contact screen is opened.
 */
public abstract class ContactTab implements PagerTab {
    public enum Type {
        INFO, CHAT, NETWORKING
    }

    public abstract Type getType();

    /**
     * Two tabs are equal when they have the same concrete class and Type. Any other state is
     * ignored.
     */
    @Override
    public boolean equals(Object o) {
        if(this == o) {
            return true;
        } else if(o == null || getClass() != o.getClass()) {
            return false;
        }
        ContactTab that = (ContactTab) o;
        return Objects.equals(getType(), that.getType());
    }

    /**
     * Uses only Type, which keeps it consistent with equals.
     */
    @Override
    public int hashCode() {
        return Objects.hash(getType());
    }
}
