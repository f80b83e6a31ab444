/*
 * Answers back navigation by asking the Flow bound to the context to go back, and reports whether
 * Flow handled it.
 */
package com.allenex.eventicious.ui.profile.notifications;

import android.content.Context;

import flow.Flow;

final class FlowBackPolicy implements
        NotificationsSettingsContract.FlowNavigation {

    private final Context context;

    FlowBackPolicy(Context context) {
        this.context = context;
    }


    @Override
    public boolean canGoBack() {
        return Flow.get(context).goBack();
    }
}
