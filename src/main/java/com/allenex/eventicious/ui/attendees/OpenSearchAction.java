/*
 * Pager navigator whose clearState replaces the current Flow screen with an AttendeeSearchKey
 * built from the key given at construction.
 */
package com.allenex.eventicious.ui.attendees;

import android.content.Context;

import com.allenex.eventicious.ui.attendees.search.AttendeeSearchKey;
import com.allenex.eventicious.ui.pager.PagerNavigatorImpl;

import flow.Flow;

final class OpenSearchAction extends PagerNavigatorImpl {

    /**
     * Key of the screen this action was created from, handed on to the search key.
     */
    private final Object key;

    OpenSearchAction(final Context context, final Object key) {
        super(context);
        this.key = key;
    }

    @Override
    public void clearState() {
        Flow.get(context).set(new AttendeeSearchKey(key));
    }
}
