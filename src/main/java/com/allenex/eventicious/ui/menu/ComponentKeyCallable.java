/*
 * Wraps an event component as a Callable that returns its screen key. MenuAuthBehaviour hands it
 * to Maybe.fromCallable, so a null key becomes an empty Maybe and falls back to the profile card
 * screen.
 */
package com.allenex.eventicious.ui.menu;

import com.allenex.eventicious.services.events.EventComponent;
import com.allenex.eventicious.ui.common.ViewFactory;

import java.util.concurrent.Callable;

final class ComponentKeyCallable implements Callable<ViewFactory> {

    private final EventComponent component;

    private ComponentKeyCallable(EventComponent component) {
        this.component = component;
    }

    static Callable<ViewFactory> create(EventComponent component) {
        return new ComponentKeyCallable(component);
    }

    @Override
    public ViewFactory call() {
        return component.createKey();
    }
}
