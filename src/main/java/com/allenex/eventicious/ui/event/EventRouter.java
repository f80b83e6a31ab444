/*
 * Sends Flow navigation commands from the event screen. openMenu replaces the history with the
 * menu. openPersonalInfo and openWelcome build a two-entry history with the menu below the target.
 * openRegistration pushes a web screen for the given URL, and goBack passes through to Flow.
 */
package com.allenex.eventicious.ui.event;

import android.content.Context;

import com.allenex.eventicious.ui.menu.MenuKey;
import com.allenex.eventicious.ui.profile.info.PersonalInfoKey;
import com.allenex.eventicious.ui.registration.welcome.WelcomeKey;
import com.allenex.eventicious.ui.web.WebKey;
import com.allenex.eventicious.ui.web.resources.WebResourceFactory;

import flow.Direction;
import flow.Flow;
import flow.History;

/**
 * Navigation out of the event screen: the opened event's menu, with the profile screens above it
 * when the profile is to be completed, and the event's registration page.
 */
final class EventRouter implements Event.EventNavigator {

    private final Context context;

    EventRouter(final Context context) {
        this.context = context;
    }

    @Override
    public void openMenu() {
        // The whole history is replaced, so back from the menu does not return to the event.
        Flow.get(context).replaceHistory(new MenuKey(), Direction.FORWARD);
    }

    @Override
    public void openPersonalInfo() {
        openOverMenu(new PersonalInfoKey(0));
    }

    @Override
    public void openWelcome() {
        openOverMenu(new WelcomeKey());
    }

    @Override
    public void openRegistration(final String url) {
        // set adds the web screen on top of the current history, so back returns to the event
        // screen.
        Flow.get(context).set(new WebKey(WebResourceFactory.createUrl(url, null)));
    }

    @Override
    public boolean goBack() {
        return Flow.get(context).goBack();
    }

    private void openOverMenu(final Object key) {
        final History history = History.emptyBuilder()
                .push(new MenuKey())
                .push(key)
                .build();
        // The history becomes exactly [menu, target]: the event and everything before it are
        // dropped, and back from the target leads to the menu.
        Flow.get(context).setHistory(history, Direction.FORWARD);
    }
}
