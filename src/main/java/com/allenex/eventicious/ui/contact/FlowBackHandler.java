/*
 * Answers a back press by calling Flow's goBack on the view's context, so canGoBack itself
 * performs the navigation when Flow can go back.
 */
package com.allenex.eventicious.ui.contact;

import android.content.Context;

import flow.Flow;

/**
 * An implementation of {@link ContactContract.BackHandler}.
 */
final class FlowBackHandler implements ContactContract.BackHandler {
    private final Context context;

    FlowBackHandler(Context context) {
        this.context = context;
    }

    @Override
    public boolean canGoBack() {
        return Flow.get(context).goBack();
    }
}
