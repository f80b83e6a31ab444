/*
 * Opens a web key by setting it as the current Flow key, looked up from the Context this object
 * was built with.
 */
package com.allenex.eventicious.ui.contact.meetings;

import android.content.Context;

import com.allenex.eventicious.ui.contact.meetings.MeetingsContract.WebKeyNavigator;
import com.allenex.eventicious.ui.web.WebKey;

import flow.Flow;

final class FlowNavigator implements WebKeyNavigator {
    private final Context context;

    FlowNavigator(Context context) {
        this.context = context;
    }

    @Override
    public void openWebKey(WebKey key) {
        Flow.get(context).set(key);
    }
}
