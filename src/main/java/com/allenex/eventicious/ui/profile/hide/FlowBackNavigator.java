/*
 * Handles back presses on the hide-profile screen by asking the Flow reached through the given
 * context to go back.
 */
package com.allenex.eventicious.ui.profile.hide;

import android.content.Context;

import flow.Flow;

final class FlowBackNavigator implements HideProfileContract.BackNavigator {

    private final Context context;

    FlowBackNavigator(final Context context) {
        this.context = context;
    }

    @Override
    public boolean canGoBack() {
        // Flow.goBack() both performs the navigation and reports whether it handled the press.
        return Flow.get(context).goBack();
    }
}
