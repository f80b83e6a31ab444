/*
 * Base pager tab that only holds a title, fixed in the constructor and returned unchanged by
 * getTitle.
 */
package com.allenex.eventicious.ui.contacts;

import com.allenex.eventicious.ui.pager.PagerTab;

public abstract class ContactsTab implements PagerTab {
    private final String title;

    public ContactsTab(final String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
