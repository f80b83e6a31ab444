/*
 * Handles back presses on the session screen by popping the Flow history tied to the context, and
 * returns whether Flow went back.
 */
package com.allenex.eventicious.ui.session;

import android.content.Context;

import flow.Flow;

final class SessionNavigator implements SessionContract.BackHandler {
    private final Context context;

    SessionNavigator(Context context) {
        this.context = context;
    }

    @Override
    public boolean handleBackPress() {
        return Flow.get(context).goBack();
    }
}
