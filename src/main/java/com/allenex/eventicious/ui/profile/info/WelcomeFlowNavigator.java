/*
 * Moves the personal-info screen on or back through Flow, which is looked up once from the context
 * at construction.
 */
package com.allenex.eventicious.ui.profile.info;

import android.content.Context;

import com.allenex.eventicious.ui.registration.welcome.WelcomeKey;

import flow.Direction;
import flow.Flow;

final class WelcomeFlowNavigator implements PersonalInfoContract.InfoNavigator {

    private final Flow flow;

    WelcomeFlowNavigator(final Context context) {
        flow = Flow.get(context);
    }

    @Override
    public void proceedToWelcome() {
        // replaceTop swaps this screen's history entry for the welcome key, so going back from the
        // welcome screen does not return here.
        flow.replaceTop(new WelcomeKey(), Direction.FORWARD);
    }

    @Override
    public boolean canGoBack() {
        return flow.goBack();
    }
}
