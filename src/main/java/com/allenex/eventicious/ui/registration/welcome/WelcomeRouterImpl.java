/*
 * Routes welcome screen actions through the Flow found on the given context.
 */
package com.allenex.eventicious.ui.registration.welcome;

import android.content.Context;

import com.allenex.eventicious.ui.profile.edit.EditProfileKey;

import flow.Direction;
import flow.Flow;

final class WelcomeRouterImpl implements WelcomeContract.WelcomeRouter {
    private final Flow flow;

    WelcomeRouterImpl(Context context) {
        flow = Flow.get(context);
    }

    @Override
    public void openEditProfile() {
        // replaceTop swaps the welcome screen for profile editing, so going back from there does
        // not return to the welcome screen.
        flow.replaceTop(new EditProfileKey(0), Direction.FORWARD);
    }

    @Override
    public boolean goBack() {
        return flow.goBack();
    }
}
