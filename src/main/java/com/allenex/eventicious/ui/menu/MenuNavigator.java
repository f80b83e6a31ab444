/*
 * Turns menu selections into Flow history changes. Component and personal-info screens open with
 * the menu kept beneath them, while the events list replaces the whole history.
 */
package com.allenex.eventicious.ui.menu;

import android.content.Context;

import com.allenex.eventicious.services.events.EventComponent;
import com.allenex.eventicious.ui.common.ViewFactory;
import com.allenex.eventicious.ui.events.EventsKey;
import com.allenex.eventicious.ui.profile.info.PersonalInfoKey;

import flow.Direction;
import flow.Flow;
import flow.History;

final class MenuNavigator implements MenuContract.MenuNavigatorContract {

    private final Object rootKey;
    private final Flow flow;

    MenuNavigator(Context context, Object rootKey) {
        this.flow = Flow.get(context);
        this.rootKey = rootKey;
    }

    @Override
    public void openComponent(EventComponent component) {
        final ViewFactory key = component.createKey();
        // A component with no screen key leaves navigation untouched.
        if (key != null) {
            flow.setHistory(History.emptyBuilder().push(new MenuKey()).push(key).build(), Direction.REPLACE);
        }
    }

    @Override
    public void openPersonalInfo() {
        flow.setHistory(History.emptyBuilder().push(new MenuKey()).push(new PersonalInfoKey(1)).build(), Direction.REPLACE);
    }

    @Override
    public void openEvents() {
        // Nothing stays below the events screen, including the menu.
        flow.replaceHistory(new EventsKey(), Direction.REPLACE);
    }
}
